// In-process stand-in for the IM SDK's SysUtil: tells the app's processes apart by process name.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class SysUtil {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static boolean isMainProcess() {
        return sApplication.getPackageName().equals(processName(sApplication));
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String name = processName(context);
        return name != null && name.endsWith(":TcmsService");
    }

    private static String processName(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (name == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    name = info.processName;
                }
            }
        }
        return name;
    }
}
