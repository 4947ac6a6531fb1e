// In-process stand-in for the IM SDK's chat page presenter.
package com.alibaba.mobileim.kit.chat.presenter;

public class ChattingDetailPresenter {
}
