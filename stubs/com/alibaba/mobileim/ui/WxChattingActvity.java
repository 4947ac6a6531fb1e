// In-process stand-in for the IM SDK's chat page: one contact's conversation, shaped by the UI advice.
package com.alibaba.mobileim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;

import java.util.List;

public class WxChattingActvity extends FragmentActivity {
    public static final String EXTRA_USER_ID = "ywChatUserId";
    public static final String EXTRA_SELF_ID = "ywChatSelfId";
    public static final String EXTRA_SHOP = "ywChatShop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChattingFragment()).commit();
        }
    }

    public static class ChattingFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intent intent = getActivity().getIntent();
            IMChattingPageUI advice = (IMChattingPageUI) AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            if (advice == null) {
                advice = new IMChattingPageUI(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            }
            YWConversationType type = intent.getBooleanExtra(EXTRA_SHOP, false)
                    ? YWConversationType.SHOP : YWConversationType.P2P;
            final YWConversation conversation = new YWConversation(type, intent.getStringExtra(EXTRA_SELF_ID));
            advice.onStart(this, intent, new ChattingDetailPresenter());

            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            if (!advice.needHideTitleView(this, conversation)) {
                TextView title = new TextView(getActivity());
                title.setText(intent.getStringExtra(EXTRA_USER_ID));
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
                    list.addView(itemView(ui, conversation, messages.get(messages.size() - 1)));
                }
            });
            return page;
        }

        // Every message here was sent by this user.
        private View itemView(IMChattingPageUI ui, YWConversation conversation, YWMessage message) {
            TextView item = new TextView(getActivity());
            if (ui.needShowName(conversation, true)) {
                item.setText(message.getAuthorUserName() + "\n" + message.getContent());
            } else {
                item.setText(message.getContent());
            }
            int background = ui.getMsgBackgroundResId(conversation, message, true);
            if (background != -1) {
                item.setBackgroundResource(background);
            }
            return item;
        }
    }
}
