// In-process stand-in for the IM SDK's entry point: keeps the application and makes kits.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    public static void init(Application application) {
        YWChannel.sApplication = application;
    }

    // The app key only matters to the real service.
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId);
    }
}
