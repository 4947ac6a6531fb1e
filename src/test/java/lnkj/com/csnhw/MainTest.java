/*
 * Runs MainActivity and the screens it starts under Robolectric: instant-messaging setup at
 * startup, the update dialog fed by the server, the four tab fragments found by tag and shown or
 * hidden, back-key handling, keyword search, and camera picture search through CamerActivity. Two
 * small checks at the end cover SimpleResponse conversion and logging out of IM when the
 * application terminates. Tests that swap in their own server set shop.server back to the shared
 * one in finally so later tests are unaffected.
 */
package lnkj.com.csnhw;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import lnkj.com.csnhw.net.LazyResponse;
import lnkj.com.csnhw.net.SimpleResponse;
import lnkj.com.csnhw.sample.ChattingUICustomSample;
import lnkj.com.csnhw.sample.LoginSampleHelper;
import lnkj.com.csnhw.ui.camer.CamerActivity;
import lnkj.com.csnhw.ui.camer.SeachImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    // Robolectric has no media provider; the platform asks it to scan a camera's file:// output
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the method name and returns the given path as a file URI under EXTRA_STREAM;
         * query, getType, insert, delete and update only return null or 0.
         */
        public Bundle call(String method, String path, Bundle in) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume, so startup requests are
        // already under way on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(MainActivity a, int item, String tag) {
        // Selecting the item runs the activity's navigation listener; its fragment transaction is
        // queued on the main looper, hence the idle before the tag lookup.
        a.navigation.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void back(MainActivity a) {
        // onKeyDown is called directly with a single down event, with no up event and no dispatch
        // through the view tree.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void appStart() {
        MainActivity a = start();
        assertSame(RuntimeEnvironment.getApplication(), YWChannel.getApplication());
        assertNotNull(LoginSampleHelper.getInstance().getIMKit());
        assertTrue(AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT) instanceof ChattingUICustomSample);
        // The class tab fragment already exists at startup but starts hidden behind home.
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("home").isHidden());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("class").isHidden());
    }

    @Test
    public void updateDialogShowsServerContent() throws Exception {
        start();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The dialog message is the content field of the server's update answer.
        assertEquals("Faster home page; picture search fixes.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noUpdateDialogOnEqualVersionOrMalformedBody() throws Exception {
        // The first body is complete; the second has only content and version_code, without
        // version_name, url, md5 or size.
        String[] bodies = {
                "{\"content\":\"c\",\"version_code\":\"1\",\"version_name\":\"1.0\",\"url\":\"u\",\"md5\":\"\",\"size\":\"0\"}",
                "{\"content\":\"c\",\"version_code\":\"9\"}"};
        for (final String body : bodies) {
            HttpServer http = serve(new HttpHandler() {
                public void handle(HttpExchange ex) throws java.io.IOException {
                    reply(ex, body);
                }
            });
            try {
                final MainActivity a = start();
                idleUntil(new Callable<Boolean>() {
                    public Boolean call() {
                        // content being set shows the answer was read, so a missing dialog
                        // afterwards means no dialog was chosen rather than no answer arrived yet.
                        return a.content != null;
                    }
                });
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
            } finally {
                System.setProperty("shop.server", server.baseUrl());
                http.stop(0);
            }
        }
    }

    @Test
    public void tabsShowTheirPageAndHideThePreviousOne() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        Fragment home = a.getSupportFragmentManager().findFragmentByTag("home");
        Fragment cls = tab(a, R.id.navigation_dashboard, "class");
        assertFalse(cls.isHidden());
        assertTrue(home.isHidden());
        // The search bar rl_seach is hidden on every tab except home.
        assertEquals(View.GONE, a.findViewById(R.id.rl_seach).getVisibility());
        Fragment goods = tab(a, R.id.navigation_notifications, "goods");
        assertFalse(goods.isHidden());
        assertTrue(cls.isHidden());
        Fragment mine = tab(a, R.id.navigation_me, "mine");
        assertFalse(mine.isHidden());
        assertTrue(goods.isHidden());
        tab(a, R.id.navigation_home, "home");
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());

        // a tab page's home icon returns home with the page hidden
        tab(a, R.id.navigation_dashboard, "class");
        // The class page's mImageView2 goes back to home, hides the class page and shows the
        // search bar again.
        cls.getView().findViewById(R.id.mImageView2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cls.isHidden());
        assertFalse(home.isHidden());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_seach).getVisibility());

        // the mine page's title shows or hides the bar
        tab(a, R.id.navigation_me, "mine");
        WebView web = find(mine.getView(), WebView.class);
        // The first title leaves the bottom navigation visible, and the second title hides it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户中心");
        assertEquals(View.VISIBLE, a.navigation.getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "订单");
        assertEquals(View.GONE, a.navigation.getVisibility());

        // A new intent with type goods brings back home, not the goods tab, hides mine and shows
        // the navigation again.
        c.newIntent(new Intent(a, MainActivity.class).putExtra("type", "goods"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
        assertEquals(View.VISIBLE, a.navigation.getVisibility());
    }

    @Test
    public void recreatedActivityKeepsOneCopyOfEachTabAndSwitchesFromTheRestoredOne() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tab(c.get(), R.id.navigation_me, "mine");
        // recreate saves state and rebuilds the activity; the fragment manager restores its
        // fragments, so a single home tag shows startup did not add a second copy.
        c.recreate();
        MainActivity a = c.get();
        int homes = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            homes += "home".equals(f.getTag()) ? 1 : 0;
        }
        assertEquals(1, homes);
        Fragment mine = a.getSupportFragmentManager().findFragmentByTag("mine");
        assertFalse(mine.isHidden());
        assertEquals(View.GONE, a.findViewById(R.id.rl_seach).getVisibility());
        // Switching tabs must hide the restored mine instance, not a fresh one.
        assertFalse(tab(a, R.id.navigation_home, "home").isHidden());
        assertTrue(mine.isHidden());
    }

    @Test
    public void backOnHomeNeedsASecondPressWithinTwoSeconds() throws Exception {
        MainActivity a = start();
        back(a);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // the app reads the real clock: SystemClock is faked for android classes only
        Thread.sleep(2000);
        back(a);
        // After the two-second gap the second press toasts again instead of exiting, so the count
        // is 2; only the third press, within the window, finishes.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnWebTabsGoesBackWhileItCan() {
        MainActivity a = start();
        int[] items = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_me};
        String[] tags = {"class", "goods", "mine"};
        for (int i = 0; i < 3; i++) {
            WebView web = find(tab(a, items[i], tags[i]).getView(), WebView.class);
            shadowOf(web).setCanGoBack(true);
            back(a);
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            // The toast count runs across the loop: a press that can go back adds no toast, while
            // the next one adds one, ending at i + 1 for tab i.
            assertEquals(i, ShadowToast.shownToastCount());
            shadowOf(web).setCanGoBack(false);
            back(a);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void keywordSearchOpensEncodedUrlOrToastsWhenEmpty() {
        MainActivity a = start();
        EditText text = a.findViewById(R.id.mEditText);
        a.findViewById(R.id.imageView).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The search URL encodes the space as %20 and & as %26, and the box is cleared after
        // opening.
        text.setText("red dress&1");
        a.findViewById(R.id.imageView).performClick();
        assertOpens(a, "https://m.store.example/app/search.htm?keywords=red%20dress%261");
        assertEquals("", text.getText().toString());
    }

    @Test
    public void imageSearchAsksForCameraThenOpensCamerActivity() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.iv_seach).performClick();
        // Drains any earlier started activity so later checks see only what the permission results
        // start.
        shadowOf(a).getNextStartedActivity();
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] p = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, p[0]);
        // Request code 2 with CAMERA denied shows the no-permission toast and starts nothing; all
        // three granted then starts CamerActivity.
        a.onRequestPermissionsResult(2, p, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onRequestPermissionsResult(2, p, new int[]{0, 0, 0});
        assertEquals(CamerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA already granted to the application, the click starts CamerActivity without
        // asking.
        a.findViewById(R.id.iv_seach).performClick();
        assertEquals(CamerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Registered under MediaStore.AUTHORITY so the platform's scan of the captured file
        // reaches Media.call.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        CamerActivity cam = Robolectric.buildActivity(CamerActivity.class).setup().get();
        Intent shot = shadowOf(cam).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        String path = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Three bytes stand in for a photo at the EXTRA_OUTPUT path, as a camera app would write
        // it.
        FileOutputStream out = new FileOutputStream(path);
        out.write(new byte[]{1, 2, 3});
        out.close();
        shadowOf(cam).receiveResult(shot, Activity.RESULT_OK, null);
        Intent next = shadowOf(cam).getNextStartedActivity();
        // A successful capture opens SeachImgActivity with the same path in the path extra and
        // finishes the camera screen.
        assertEquals(SeachImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("path"));
        assertTrue(cam.isFinishing());
        cam = Robolectric.buildActivity(CamerActivity.class).setup().get();
        // A cancelled capture starts nothing but still finishes the camera screen.
        shadowOf(cam).receiveResult(shadowOf(cam).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(cam).getNextStartedActivity());
        assertTrue(cam.isFinishing());
    }

    @Test
    public void toLazyResponseCopiesStatusAndInfo() {
        SimpleResponse s = new SimpleResponse();
        s.status = 3;
        s.info = "ok";
        // Conversion copies status and info into the LazyResponse.
        LazyResponse<String> l = s.toLazyResponse();
        assertEquals(3, l.status);
        assertEquals("ok", l.info);
    }

    @Test
    public void terminateLogsOutOfIm() {
        // The callback does nothing; the login state is read straight after the call returns and
        // is already success.
        LoginSampleHelper.getInstance().login_Sample("u1", "p1", MyApplication.APP_KEY, new IWxCallback() {
            public void onSuccess(Object... result) {
            }

            public void onError(int code, String info) {
            }

            public void onProgress(int progress) {
            }
        });
        assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
        ((MyApplication) RuntimeEnvironment.getApplication()).onTerminate();
        // onTerminate moves the IM login state from success back to idle.
        assertEquals(YWLoginState.idle, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
    }
}
