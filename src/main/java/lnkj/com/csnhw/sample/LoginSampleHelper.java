package lnkj.com.csnhw.sample;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

import lnkj.com.csnhw.MyApplication;

/**
 * Holds the IM kit. initSDK_Sample gives an anonymous kit (empty uid) so the conversation
 * service can take listeners before sign-in; initIMKit replaces it with the user's kit.
 */
public class LoginSampleHelper {
	private static LoginSampleHelper sInstance = new LoginSampleHelper();
	private YWIMKit mIMKit;

	public static LoginSampleHelper getInstance() {
		return sInstance;
	}

	public void initSDK_Sample(Application application) {
		YWAPI.init(application);
		mIMKit = YWAPI.getIMKitInstance("", MyApplication.APP_KEY);
	}

	public void initIMKit(String userId, String appKey) {
		mIMKit = YWAPI.getIMKitInstance(userId, appKey);
	}

	public YWIMKit getIMKit() {
		return mIMKit;
	}

	/**
	 * Signs in with the current kit. After a successful sign-in the notification settings are
	 * applied before the callback runs.
	 */
	public void login_Sample(String userId, String password, String appKey, final IWxCallback callback) {
		mIMKit.getLoginService().login(userId, password, new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				NotificationInitSampleHelper.init();
				callback.onSuccess(result);
			}

			@Override
			public void onError(int code, String info) {
				callback.onError(code, info);
			}

			@Override
			public void onProgress(int progress) {
				callback.onProgress(progress);
			}
		});
	}

	public void loginOut_Sample() {
		if (mIMKit != null) {
			mIMKit.getLoginService().logout();
		}
	}
}
