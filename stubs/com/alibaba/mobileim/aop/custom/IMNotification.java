// In-process stand-in for the IM SDK's notification advice.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {

    public IMNotification(Pointcut pointcut) {
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return false;
    }

    public String getAppName() {
        return null;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int code) {
        return null;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int code,
            IMSmilyCache smilyCache) {
        return null;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int code) {
        return null;
    }
}
