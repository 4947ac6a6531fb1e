// In-process stand-in for the IM SDK's YWChannel: the application given to YWAPI.init.
package com.alibaba.mobileim;

import android.app.Application;

public class YWChannel {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
