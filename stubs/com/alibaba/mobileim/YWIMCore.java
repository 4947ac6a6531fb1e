// In-process stand-in for the IM SDK's core: sign-in state and the tribe service.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMCore {
    YWLoginState loginState = YWLoginState.idle;
    private final IYWTribeService tribeService = new IYWTribeService();

    public YWLoginState getLoginState() {
        return loginState;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }
}
