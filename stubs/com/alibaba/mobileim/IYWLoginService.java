// In-process stand-in for the IM SDK's sign-in: no server, any non-empty uid and password sign in.
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class IYWLoginService {
    private final YWIMKit kit;

    IYWLoginService(YWIMKit kit) {
        this.kit = kit;
    }

    public void login(String userId, String password, IWxCallback callback) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            callback.onError(1, "empty uid or password");
            return;
        }
        kit.userId = userId;
        kit.getIMCore().loginState = YWLoginState.success;
        callback.onSuccess();
    }

    public void logout() {
        kit.getIMCore().loginState = YWLoginState.idle;
    }
}
