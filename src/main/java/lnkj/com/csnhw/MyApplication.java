/*
 * Sets up process-wide state when the app starts. It stores itself in static fields for global
 * access, starts the OkGo HTTP client with caching off, and, in the main process only, starts the
 * IM SDK and its custom message setup. It also holds a current item and item id for other code to
 * share.
 */
package lnkj.com.csnhw;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.alibaba.wxlib.util.SysUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import lnkj.com.csnhw.sample.CustomSampleHelper;
import lnkj.com.csnhw.sample.LoginSampleHelper;

public class MyApplication extends MultiDexApplication {
    public static final String APP_KEY = "YOUR_APP_KEY";
    static MyApplication instance;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);//初始化网络请求框架
        instance = this;
        mContext = this;
        initOkGo();
        SysUtil.setApplication(this);
        // A TCMS service process stops after the shared setup, so only instance, mContext, OkGo
        // and SysUtil are set there.
        if (SysUtil.isTCMSServiceProcess(this)) {
            return;
        }


        if (SysUtil.isMainProcess()) {
            // 初始阿里百川SDK
            LoginSampleHelper.getInstance().initSDK_Sample(this);


            /**
             * 自定义消息设置
             */
            CustomSampleHelper.initCustom();
        }
    }

    @Override
    public void onTerminate() {
        LoginSampleHelper.getInstance().loginOut_Sample();
        super.onTerminate();
    }

    /**
     * 必须在初始化后才可以使用
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    private void initOkGo() {

        try {
            // With NO_CACHE, requests go to the network; a failure while setting this is only
            // printed.
            OkGo.getInstance().setCacheMode(CacheMode.NO_CACHE).setCacheTime(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults are 0 and -1 until set; the setters and getters only store and return these values.
     */
    private int currentItem = 0;
    private int currentItemId = -1;

    public void setCurrentItem(int item) {
        currentItem = item;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItemId(int item) {
        currentItemId = item;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

}
