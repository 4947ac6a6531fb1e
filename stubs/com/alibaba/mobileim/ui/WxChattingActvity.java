// In-process stand-in for the IM SDK's chat page: one contact's conversation, shaped by the UI advice.
package com.alibaba.mobileim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one contact's messages as plain text rows in a scroll view, with no input bar, unlike the
 * SDK's chat page. Rows appear only when a message is sent through the conversation's
 * MessageSender or delivered by IYWConversationService.receiveMessage while the page is open.
 */
public class WxChattingActvity extends FragmentActivity {
    public static final String EXTRA_USER_ID = "ywChatUserId";
    public static final String EXTRA_SELF_ID = "ywChatSelfId";
    public static final String EXTRA_SHOP = "ywChatShop";
    public static final String EXTRA_KIT = "ywChatKit";
    // The conversation services of the kits that opened pages: an intent names its kit's by index.
    private static final List<IYWConversationService> SERVICES = new ArrayList<>();

    public static int indexOf(IYWConversationService service) {
        if (!SERVICES.contains(service)) {
            SERVICES.add(service);
        }
        return SERVICES.indexOf(service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChattingFragment()).commit();
        }
    }

    public static class ChattingFragment extends Fragment {
        private IYWConversationService service;
        private String contactId;
        private YWConversation conversation;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intent intent = getActivity().getIntent();
            IMChattingPageUI advice = (IMChattingPageUI) AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            if (advice == null) {
                advice = new IMChattingPageUI(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            }
            YWConversationType type = intent.getBooleanExtra(EXTRA_SHOP, false)
                    ? YWConversationType.SHOP : YWConversationType.P2P;
            final String selfId = intent.getStringExtra(EXTRA_SELF_ID);
            contactId = intent.getStringExtra(EXTRA_USER_ID);
            conversation = new YWConversation(type, selfId);
            advice.onStart(this, intent, new ChattingDetailPresenter());

            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            if (!advice.needHideTitleView(this, conversation)) {
                TextView title = new TextView(getActivity());
                title.setText(contactId);
                page.addView(title);
            }
            if (advice.isUseChattingCustomViewAdvice(this, intent)) {
                page.addView(advice.getChattingFragmentCustomViewAdvice(this, intent));
            }
            final LinearLayout list = new LinearLayout(getActivity());
            list.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(list);
            page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            final IMChattingPageUI ui = advice;
            conversation.setOnMessageAdded(new Runnable() {
                @Override
                public void run() {
                    List<YWMessage> messages = conversation.getMessages();
                    YWMessage message = messages.get(messages.size() - 1);
                    list.addView(itemView(ui, conversation, message, TextUtils.equals(selfId, message.getAuthorUserName())));
                }
            });
            service = SERVICES.get(intent.getIntExtra(EXTRA_KIT, -1));
            service.openChat(contactId, conversation);
            return page;
        }

        @Override
        public void onDestroyView() {
            service.closeChat(contactId, conversation);
            super.onDestroyView();
        }

        private View itemView(IMChattingPageUI ui, YWConversation conversation, YWMessage message, boolean isSendByMe) {
            TextView item = new TextView(getActivity());
            if (ui.needShowName(conversation, isSendByMe)) {
                item.setText(message.getAuthorUserName() + "\n" + message.getContent());
            } else {
                item.setText(message.getContent());
            }
            int background = ui.getMsgBackgroundResId(conversation, message, isSendByMe);
            if (background != -1) {
                item.setBackgroundResource(background);
            }
            return item;
        }
    }
}
