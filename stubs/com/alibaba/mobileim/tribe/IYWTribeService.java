// In-process stand-in for the IM SDK's tribe (group) service: nothing is blocked, so unblocking succeeds.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class IYWTribeService {

    public void unblockTribe(YWTribe tribe, IWxCallback callback) {
        callback.onSuccess();
    }
}
