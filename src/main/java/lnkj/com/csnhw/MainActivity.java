/*
 * Hosts the app's four bottom-navigation tabs as fragments in one container and tracks the visible
 * tab in fragment. A tab switch hides the current tab, then shows the chosen one, or adds it
 * first. The home tab also has a search bar that opens a web search and a camera button that asks
 * for permission first. On creation the activity compares the installed version code with one
 * fetched from the server and, if the server's is newer, hands the stored response fields to the
 * update manager. It also registers a push listener with the IM kit that opens a message screen,
 * and removes it in onDestroy.
 */
package lnkj.com.csnhw;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.util.List;

import lnkj.com.csnhw.message.MessageActivity;
import lnkj.com.csnhw.sample.LoginSampleHelper;
import lnkj.com.csnhw.ui.FramgmentClass;
import lnkj.com.csnhw.ui.FramgmentMine;
import lnkj.com.csnhw.ui.camer.CamerActivity;
import lnkj.com.csnhw.ui.home.HomeFragment;
import lnkj.com.csnhw.ui.hotgoods.HotGoodsFragment;
import lnkj.com.csnhw.ui.web.WebActivity;
import lnkj.com.csnhw.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnGoHome, OnDismiss {


    public BottomNavigationView navigation;
    private HomeFragment homeFragment;
    private FramgmentClass classFramgent;
    private HotGoodsFragment goodsFragment;
    private FramgmentMine mine;
    /**
     * The tab currently shown. Every switch hides this one before showing the next, so it has to
     * be set before the first tab change, which onCreate does.
     */
    Fragment fragment;
    /**
     * Installed versionCode read in onCreate. checkVersion offers an update only when the server's
     * code is strictly greater.
     */
    int clientVersionCode;
    @BindView(R.id.mEditText)
    EditText mEditText;
    private PackageManager packageManager;
    @BindView(R.id.imageView)
    TextView tv_search;
    @BindView(R.id.rl_seach)
    RelativeLayout rl_seach;
    @BindView(R.id.iv_seach)
    ImageView iv_seach;
    /**
     * Request code that ties the camera permission prompt to its answer in
     * onRequestPermissionsResult.
     */
    int MY_PERMISSIONS_REQUEST_CAMERA = 2;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true lets the bottom bar mark the item as selected; an unknown id falls
            // through to false and leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    rl_seach.setVisibility(View.VISIBLE);
                    // Home was added in onCreate, so it is only shown here; the bar is made
                    // visible again in case a tab hid it through onDismissMain.
                    getSupportFragmentManager().beginTransaction().hide(fragment).show(homeFragment).commit();
                    fragment = homeFragment;
                    navigation.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_dashboard:

                    getSupportFragmentManager().beginTransaction().hide(fragment).show(classFramgent).commit();
                    if (classFramgent != null) {
                        // The class tab reloads its content on every visit to this tab.
                        classFramgent.loadUrl();
                    }
                    // The search bar shows only on the home tab; every other branch hides it.
                    rl_seach.setVisibility(View.GONE);
                    fragment = classFramgent;
                    return true;
                case R.id.navigation_notifications:

                    // Goods is added on its first visit under the tag "goods"; later visits find
                    // the tag and only show it, so it is added once.
                    if (getSupportFragmentManager().findFragmentByTag("goods") != null) {
                        getSupportFragmentManager().beginTransaction().hide(fragment).show(goodsFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(fragment).add(R.id.main_container, goodsFragment, "goods").commit();
                    }
                    rl_seach.setVisibility(View.GONE);
                    fragment = goodsFragment;
                    return true;
                case R.id.navigation_me:


                    // Same add-once pattern as the goods tab, under the tag "mine".
                    if (getSupportFragmentManager().findFragmentByTag("mine") != null) {
                        getSupportFragmentManager().beginTransaction().hide(fragment).show(mine).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(fragment).add(R.id.main_container, mine, "mine").commit();
                    }
                    rl_seach.setVisibility(View.GONE);
                    fragment = mine;
                    return true;

            }
            return false;
        }

    };
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE3 = 3;
    /**
     * Fields of the last version response, filled by checkVersion's callback and read later by the
     * parser in check. All are kept as strings and parsed to numbers where needed.
     */
    String content, version, url, md5, size, version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Takes focus off the search field when the screen opens.
        mEditText.clearFocus();

        // A recreated activity gets its tabs back from the fragment manager under their tags. Those
        // are kept, and a new one is made only for a tag that isn't there.
        mine = (FramgmentMine) getSupportFragmentManager().findFragmentByTag("mine");
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        classFramgent = (FramgmentClass) getSupportFragmentManager().findFragmentByTag("class");
        goodsFragment = (HotGoodsFragment) getSupportFragmentManager().findFragmentByTag("goods");
        if (mine == null) mine = new FramgmentMine();
        if (homeFragment == null) homeFragment = HomeFragment.newInstance();
        if (classFramgent == null) classFramgent = new FramgmentClass();
        if (goodsFragment == null) goodsFragment = new HotGoodsFragment();
        // The three non-home tabs get this activity as both callbacks, so they can send the user
        // home or show and hide the bottom bar.
        mine.setGoHome(this);
        classFramgent.setGoHome(this);
        goodsFragment.setGoHome(this);

        mine.setOnonDismiss(this);
        classFramgent.setOnonDismiss(this);
        goodsFragment.setOnonDismiss(this);

        // Home and class start in the container under the tags "home" and "class", with class
        // hidden. The listener relies on both being present. After a recreation they are already
        // there, and the tab left shown is the current one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, homeFragment, "home").add(R.id.main_container, classFramgent, "class").show(homeFragment).hide(classFramgent).commit();
            fragment = homeFragment;
        } else {
            for (Fragment tab : new Fragment[]{homeFragment, classFramgent, goodsFragment, mine}) {
                // Ends on the added, non-hidden tab, which is the one left visible before
                // recreation; the search bar then follows that tab.
                if (tab.isAdded() && !tab.isHidden()) fragment = tab;
            }
            rl_seach.setVisibility(fragment == homeFragment ? View.VISIBLE : View.GONE);
        }
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keywords = mEditText.getText().toString();
                // An empty field runs no search and shows a toast; text made only of spaces still
                // passes.
                if (TextUtils.isEmpty(keywords)) {
                    Toast.makeText(MainActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                // Uri.encode escapes the keywords for the query string, so for example "red shoes"
                // is sent as red%20shoes.
                intent.putExtra("url", "https://m.store.example/app/search.htm?keywords=" + Uri.encode(keywords));
                // The field is cleared before leaving, so the old text is gone when the user comes
                // back.
                mEditText.setText("");
                startActivity(intent);
            }
        });

        iv_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only CAMERA decides whether to ask. The request also asks for storage, and the
                // answer arrives in onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_CAMERA.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CAMERA);

                } else {
                    // Permission already granted: the camera screen opens with no prompt.
                    Intent intent = new Intent(MainActivity.this, CamerActivity.class);
                    startActivity(intent);
                }

            }
        });

        packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // The versionCode of this package is the number later compared with the server's
            // version_code.
            packageInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        clientVersionCode = packageInfo.versionCode;
        // The update check and the chat listener setup run on every creation of the activity,
        // recreations included.
        checkVersion();

        initChatDialog();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Only the first result decides, and it is CAMERA because CAMERA leads the requested
            // array; the storage answers are not checked. An empty array from a cancelled prompt
            // shows the no-permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CamerActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
            }

        }
        // The base class still gets every result, including ones for other request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void checkVersion() {
        // The request is tagged with this activity and answers later in onSuccess; nothing happens
        // if it fails.
        OkGo.get("https://m.store.example/App/handler/GetAppVersion.ashx?app_type=1")
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, okhttp3.Call call, okhttp3.Response response) {
                        try {
                            // A missing key throws JSONException, which is caught, so no update is
                            // shown; fields set before the missing key keep their new values.
                            JSONObject jsonObject = new JSONObject(body);
                            content = jsonObject.getString("content");
                            version = jsonObject.getString("version_code");
                            url = jsonObject.getString("url");
                            md5 = jsonObject.getString("md5");
                            size = jsonObject.getString("size");
                            version_name = jsonObject.getString("version_name");
                            // Example: a server version_code of "12" with an installed code of 11
                            // calls check(true, true, false, false, false, 12), so the
                            // notification id is the server's version code.
                            if (Integer.parseInt(version) > clientVersionCode) {
                                check(true, true, false, false, false, Integer.parseInt(version));
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }

    /**
     * Builds and runs an update check from the fields checkVersion stored. The checker fetches
     * nothing and hands an empty string to the agent, and the parser ignores its source. It fills
     * UpdateInfo from content, version, url, md5, size and version_name, plus the flags passed in,
     * so checkVersion's fields must be set before this runs.
     */
    void check(boolean manual, boolean hasUpdate, boolean force, boolean silent, boolean ignorable, int notifyId) {
        // 使用构造器模式生成器，按需设置
        UpdateManager.create(this).setChecker(new IUpdateChecker() {
            @Override
            public void check(ICheckAgent agent, String url) {
                Log.e("ezy.update", "checking");
                agent.setInfo("");     // 通知内部核心，请求后端接口成功，传递info
            }
        }).setUrl("https://m.store.example/App/handler/GetAppVersion.ashx?app_type=1")
                .setManual(manual)            // 手动检查
                .setNotifyId(notifyId)      // 设置 notify id，处理通知栏
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        UpdateInfo info = new UpdateInfo();
                        // hasUpdate, force, ignorable and silent come straight from the call;
                        // checkVersion passes true only for hasUpdate.
                        info.hasUpdate = hasUpdate;
                        info.updateContent = content;
                        info.versionCode = Integer.parseInt(version);
                        info.versionName = version_name;
                        info.url = url;
                        info.md5 = md5;
                        info.size = Integer.parseInt(size);
                        info.isForce = force;
                        info.isIgnorable = ignorable;
                        info.isSilent = silent;
                        return info;
                    }
                }).check();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a "type" extra equal to "goods" acts. A missing extra gives null, and
        // TextUtils.isEmpty stops that before equals is called.
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.equals("goods")) {
            // Selecting the home item runs the navigation listener, which switches the fragments.
            navigation.setSelectedItemId(R.id.navigation_home);
            navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goHome() {
        rl_seach.setVisibility(View.VISIBLE);
        // Selecting the item runs the listener's home branch; onDismissMain(1) then makes sure the
        // bottom bar is shown.
        navigation.setSelectedItemId(R.id.navigation_home);
        onDismissMain(1);


    }


    @Override
    public void onDismissMain(int type) {
        // 1 shows the bottom bar; 0 or any other value hides it.
        if (type == 1) {
            navigation.setVisibility(View.VISIBLE);
        } else {
            navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes to the current tab's cancleSelect and is consumed. super runs only for
        // other keys, or when fragment is none of the four tab types, such as null.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragment instanceof FramgmentClass) {
                ((FramgmentClass) fragment).cancleSelect();
                return true;//注意这里一定要return一个true，不然super.onKeyDown(keyCode, event);方法又被掉用了
            } else if (fragment instanceof HotGoodsFragment) {
                ((HotGoodsFragment) fragment).cancleSelect();
                return true;//注意这里一定要return一个true，不然super.onKeyDown(keyCode, event);方法又被掉用了
            } else if (fragment instanceof FramgmentMine) {
                ((FramgmentMine) fragment).cancleSelect();
                return true;//注意这里一定要return一个true，不然super.onKeyDown(keyCode, event);方法又被掉用了
            } else if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).cancleSelect();
                return true;//注意这里一定要return一个true，不然super.onKeyDown(keyCode, event);方法又被掉用了
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kept so onDestroy can unregister the listener from the same service.
     */
    IYWConversationService conversationService;
    private void initChatDialog() {
        try {

            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();

            // If the IM kit isn't ready yet, the SDK is set up with the application and the kit is
            // fetched again.
            if(imKit==null) {
                LoginSampleHelper.getInstance().initSDK_Sample(MyApplication.getInstance());
                imKit = LoginSampleHelper.getInstance().getIMKit();
            }
            conversationService = imKit.getConversationService();
            // Removing before adding keeps the listener registered once even when this runs again.
            if (listener != null){
                conversationService.removeP2PPushListener(listener);
            }
            conversationService.addP2PPushListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created along with the activity object, before onCreate runs, so initChatDialog finds it
     * non-null.
     */
    IYWP2PPushListener listener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {

                // Opens MessageActivity only while the app is in the foreground and the chat
                // screen isn't on top, passing the first pushed message and the sender's user id.
                if (Utils.isAppForeground(MyApplication.mContext)) {
                    if (!Utils.isForeground(MainActivity.this, WxChattingActvity.class.getName())) {
                        Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                        intent.putExtra("ywMessage", list.get(0));//消息内容
                        intent.putExtra("uid", iywContact.getUserId());//发送方ID
                        startActivity(intent);
                    }
                }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the IM service from calling this destroyed activity. The service is null when
        // initChatDialog failed before fetching it.
        if (conversationService != null) {
            conversationService.removeP2PPushListener(listener);
        }
        super.onDestroy();
    }
}
