/*
 * Gives the IM SDK its notification behaviour. The sound, vibration and quiet flags live in static
 * fields, so the static init and the setters on any instance change what every instance returns.
 * init turns notifications on for the kit and reloads sound and vibration from DemoSimpleKVStore,
 * where a stored 1 means on; with a null kit nothing changes. Most other overrides return null or
 * 0.
 */
package lnkj.com.csnhw.sample;

import android.content.Intent;
import android.os.Build;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

import lnkj.com.csnhw.R;

public class NotificationInitSampleHelper extends IMNotification {
	private static boolean mNeedSound = true;
	private static boolean mNeedVibrator = true;
	/**
	 * Starts true and is changed only by setNeedQuiet; init does not load it from storage.
	 */
	private static boolean mNeedQuiet = true;


	public NotificationInitSampleHelper(Pointcut pointcut) {
		super(pointcut);
	}


	public static void init(){
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		if (imKit != null) {
			imKit.setEnableNotification(true);
			// Any stored value other than 1, such as 0, turns the flag off.
			mNeedSound = DemoSimpleKVStore.getNeedSound()==1?true:false;
			mNeedVibrator = DemoSimpleKVStore.getNeedVibration()==1?true:false;
		}
	}

	public void setNeedQuiet(boolean needQuiet) {
		mNeedQuiet = needQuiet;
	}

	public void setNeedVibrator(boolean needVibrator) {
		mNeedVibrator = needVibrator;
	}

	public void setNeedSound(boolean needSound) {
		mNeedSound = needSound;
	}

	@Override
	public boolean needQuiet(YWConversation conversation, YWMessage message) {
		return mNeedQuiet;
	}

	@Override
	public boolean needVibrator(YWConversation conversation, YWMessage message) {
		return mNeedVibrator;
	}

	@Override
	public boolean needSound(YWConversation conversation, YWMessage message) {
		return mNeedSound;
	}

	@Override
	public String getAppName() {
		// On Lollipop and later this returns null; on earlier versions it returns a fixed app
		// name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return null;
		}
		return "示例商城";
	}

	@Override
	public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int code) {
		return null;
	}

	@Override
	public int getNotificationIconResID() {
		// Small icon drawn on each notification.
		return R.mipmap.app_icon;
	}

	@Override
	public int getNotificationSoundResId(){
		return 0;
		
	}

	@Override
	public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int code, IMSmilyCache smilyCache) {
		return null;
	}

	@Override
	public String getTicker(YWConversation conversation, YWMessage message, int code) {
		return null;
	}


}
