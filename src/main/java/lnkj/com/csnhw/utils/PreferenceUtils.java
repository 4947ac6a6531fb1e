package lnkj.com.csnhw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import lnkj.com.csnhw.MyApplication;

/**
 * String settings kept in the app's shared preferences. Needs MyApplication.mContext set.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        return MyApplication.mContext.getSharedPreferences("csnhw", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never set.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }
}
