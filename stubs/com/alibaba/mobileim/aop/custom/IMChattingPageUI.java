// In-process stand-in for the IM SDK's chat page UI advice; the defaults change nothing.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;

import java.util.List;

public class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    // -1: no custom bubble.
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isSendByMe) {
        return -1;
    }

    public boolean needShowName(YWConversation conversation, boolean isSendByMe) {
        return false;
    }

    public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
        return null;
    }

    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        return false;
    }

    public float getRoundRadiusDps() {
        return 0;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    public void onInitFinished(IMChattingBizService bizService) {
    }

    public int getSendButtonBgId() {
        return 0;
    }

    public int getFaceViewBgResId() {
        return 0;
    }

    public int getVoiceViewBgResId() {
        return 0;
    }

    public int getKeyboardViewBgResId() {
        return 0;
    }

    public int getExpandViewUnCheckedBgResId() {
        return 0;
    }

    public int getExpandViewCheckedBgResId() {
        return 0;
    }

    public int getDefaultHeadImageResId() {
        return 0;
    }

    public int getChattingBackgroundResId() {
        return 0;
    }

    public boolean needHideChattingReplyBar(YWConversation conversation) {
        return false;
    }

    public boolean needAlignReplyBar() {
        return false;
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater,
            YWConversation conversation) {
        return null;
    }

    public boolean onlySupportAudio() {
        return false;
    }

    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public String getImageSavePath(Fragment fragment, YWMessage message) {
        return null;
    }

    public void onSetAudioContentImage(ImageView audioImageView, int direction, int imageViewWidth) {
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    public int getRoundRectRadius() {
        return 0;
    }

    public void onCustomDrawRecordButton(Canvas canvas, RecordButton recordButton) {
    }

    public boolean needHideVoiceView() {
        return false;
    }

    public boolean needHideFaceView() {
        return false;
    }

    public boolean needHideChattingReplyBar() {
        return false;
    }

    public int getCustomChattingReplyBarHeight() {
        return 0;
    }

    public int getCustomChattingInputEditTextHeight() {
        return 0;
    }

    public void modifyLeftItemParentViewAfterSetValue(YWMessage message, RelativeLayout parentLeftRL,
            Fragment fragment, YWConversation conversation) {
    }

    public void modifyRightItemParentViewAfterSetValue(YWMessage message, RelativeLayout parentRightRL,
            Fragment fragment, YWConversation conversation) {
    }

    public int getCustomTextColor(YWConversation conversation, boolean isSendByMe, int subType) {
        return 0;
    }

    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment,
            YWConversation conversation, List<YWInputViewPlugin> presetPlugins) {
        return presetPlugins;
    }

    public void onStart(Fragment chattingFragment, Intent intent, ChattingDetailPresenter presenter) {
    }

    public List<String> getMenuList(IYWContact contact, YWMessage message) {
        return null;
    }

    public void onItemClick(IYWContact contact, YWMessage message, Bitmap bitmap, String item) {
    }
}
