package lnkj.com.csnhw.sample;

import android.content.Context;
import android.content.SharedPreferences;

import lnkj.com.csnhw.MyApplication;

/**
 * Stored notification settings: 1 means on, and on is the value until something is stored.
 */
public class DemoSimpleKVStore {
	private static final String PREFS_NAME = "demo_kv_store";

	public static int getNeedSound() {
		return prefs().getInt("need_sound", 1);
	}

	public static int getNeedVibration() {
		return prefs().getInt("need_vibration", 1);
	}

	private static SharedPreferences prefs() {
		return MyApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
