// In-process stand-in for the IM SDK's kit: one signed-in user's services and chat page.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.WxChattingActvity;

public class YWIMKit {
    String userId;
    private boolean enableNotification;
    private final YWIMCore imCore = new YWIMCore();
    private final IYWLoginService loginService = new IYWLoginService(this);
    private final IYWConversationService conversationService = new IYWConversationService(this);

    YWIMKit(String userId) {
        this.userId = userId;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public Intent getChattingActivityIntent(String userId) {
        return new Intent(YWChannel.getApplication(), WxChattingActvity.class)
                .putExtra(WxChattingActvity.EXTRA_USER_ID, userId)
                .putExtra(WxChattingActvity.EXTRA_SELF_ID, this.userId)
                .putExtra(WxChattingActvity.EXTRA_KIT, WxChattingActvity.indexOf(conversationService));
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return getChattingActivityIntent(contact.getUserId())
                .putExtra(WxChattingActvity.EXTRA_SHOP, true);
    }
}
