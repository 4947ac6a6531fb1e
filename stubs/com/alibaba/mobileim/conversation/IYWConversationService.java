// In-process stand-in for the IM SDK's conversation service; receiveMessage plays the server's part.
package com.alibaba.mobileim.conversation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    private static final String CHANNEL_ID = "im_messages";
    private final YWIMKit kit;
    private final List<IYWP2PPushListener> listeners = new ArrayList<>();
    private final Map<String, YWConversation> openChats = new HashMap<>();

    public IYWConversationService(YWIMKit kit) {
        this.kit = kit;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        listeners.add(listener);
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        listeners.remove(listener);
    }

    // The chat page with contactId shows its conversation from now until it closes.
    public void openChat(String contactId, YWConversation conversation) {
        openChats.put(contactId, conversation);
    }

    public void closeChat(String contactId, YWConversation conversation) {
        openChats.remove(contactId, conversation);
    }

    // A message from contact arrives: every listener gets it, then its open chat page, then the
    // notification if enabled.
    public void receiveMessage(IYWContact contact, YWMessage message) {
        message.authorUserName = contact.getUserId();
        List<YWMessage> list = Collections.singletonList(message);
        for (IYWP2PPushListener listener : listeners) {
            listener.onPushMessage(contact, list);
        }
        YWConversation open = openChats.get(contact.getUserId());
        if (open != null) {
            open.add(message);
        }
        if (kit.isEnableNotification()) {
            notify(contact, message);
        }
    }

    // Built from the advice bound to NOTIFICATION_POINTCUT; none bound means no notification.
    private void notify(IYWContact contact, YWMessage message) {
        IMNotification advice = (IMNotification) AdviceBinder.createAdvice(PointCutEnum.NOTIFICATION_POINTCUT);
        if (advice == null) {
            return;
        }
        Context context = YWChannel.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The advice is handed a fresh, empty P2P conversation with a null self id, not the
        // conversation the message belongs to, so hooks that inspect it see no messages.
        YWConversation conversation = new YWConversation(YWConversationType.P2P, null);
        int defaults = 0;
        if (!advice.needQuiet(conversation, message)) {
            if (advice.needSound(conversation, message)) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (advice.needVibrator(conversation, message)) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
        }
        Notification notification = builder
                .setSmallIcon(advice.getNotificationIconResID())
                .setContentTitle(contact.getUserId())
                .setContentText(message.getContent())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .build();
        manager.notify(contact.getUserId().hashCode(), notification);
    }
}
