/*
 * Checks how the app's web pages choose between loading a link in place and opening another
 * screen, and how they react to titles, alerts, back presses and file uploads. Tab tests drive one
 * MainActivity by selecting bottom-navigation items, while screen tests build WebActivity or
 * WebActivity2 from a "url" extra. Helpers reach each page's WebView through its container and
 * call its WebViewClient and WebChromeClient directly. Results are read from Robolectric shadows,
 * so no page is actually rendered.
 */
package lnkj.com.csnhw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;

import lnkj.com.csnhw.ui.web.WebActivity;
import lnkj.com.csnhw.ui.web.WebActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTest {
    /**
     * ITEM and CART live on the shop host and CENTER on the store host; the link rules below tell
     * the two hosts apart.
     */
    private static final String ITEM = "https://m.shop.example/app/mitem/1001.htm";
    private static final String CENTER = "https://m.store.example/app/usercenter/";
    private static final String CART = "https://m.shop.example/app/shoppingcart.htm";
    /**
     * Kept so a test can pause and resume the main screen. Both fields start null in each test,
     * since JUnit makes a new instance for every test method.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the main screen on first use only, then selects the navigation item and idles so the
     * fragment switch is committed before the fragment is looked up by its tag.
     */
    private View tab(int item, String tag) {
        if (main == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
        }
        main.navigation.setSelectedItemId(item);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static WebView web(View root) {
        // The page's WebView is the first child of the lineary_item container.
        return (WebView) ((ViewGroup) root.findViewById(R.id.lineary_item)).getChildAt(0);
    }

    private static String loaded(View root) {
        return shadowOf(web(root)).getLastLoadedUrl();
    }

    private static boolean link(View root, String url) {
        // Calls the page's WebViewClient as WebView would: true means the app took the link
        // itself, and false means WebView is left to load it in place.
        return shadowOf(web(root)).getWebViewClient().shouldOverrideUrlLoading(web(root), url);
    }

    private static WebChromeClient chrome(View root) {
        return shadowOf(web(root)).getWebChromeClient();
    }

    private static <T extends Activity> T screen(Class<T> c, String url) {
        // Every web screen reads the address to show from the "url" extra.
        return Robolectric.buildActivity(c, new Intent().putExtra("url", url)).setup().get();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void classTabOpensEveryLinkInWebActivity() throws Exception {
        View page = tab(R.id.navigation_dashboard, "class");
        assertEquals("https://m.store.example/app/category.htm", loaded(page));
        assertTrue(link(page, CENTER));
        assertOpens(main, CENTER);
        assertTrue(link(page, ITEM));
        assertOpens(main, ITEM);
        // Blanking the page first lets the later assertion prove that the category page was loaded
        // again on returning to the tab.
        web(page).loadUrl("about:blank");
        tab(R.id.navigation_home, "home");
        tab(R.id.navigation_dashboard, "class");
        assertEquals("https://m.store.example/app/category.htm", loaded(page));
        page.findViewById(R.id.mImageView2).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("class").isHidden());
    }

    @Test
    public void cartTabKeepsRootLinksAndReloads() throws Exception {
        View page = tab(R.id.navigation_notifications, "goods");
        assertEquals(CART, loaded(page));
        // Login pages, the user center and the cart itself stay inside the cart tab, so none of
        // them may start a screen.
        for (String u : new String[]{"https://m.shop.example/app/login.aspx", "https://m.shop.example/Login.htm", CENTER, CART}) {
            assertFalse(u, link(page, u));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(link(page, ITEM));
        assertOpens(main, ITEM);
        web(page).loadUrl("about:blank");
        // A pause and resume cycle reloads the cart, and so does switching away to the home tab,
        // as the next two checks show.
        controller.pause().resume();
        assertEquals(CART, loaded(page));
        web(page).loadUrl("about:blank");
        tab(R.id.navigation_home, "home");
        assertEquals(CART, loaded(page));
    }

    @Test
    public void mineTabTitleDecidesIconsAndBarAndLinkRules() throws Exception {
        View page = tab(R.id.navigation_me, "mine");
        assertEquals(CENTER, loaded(page));
        // Each round first sets an ordinary title, which shows the back and home icons and hides
        // the bottom bar. It then sets one of the two titles that reverse this, so both switches
        // are checked for each title.
        for (String title : new String[]{"用户登录", "用户中心"}) {
            chrome(page).onReceivedTitle(web(page), "订单");
            assertEquals("订单", text(page, R.id.tv_title));
            assertEquals(View.VISIBLE, page.findViewById(R.id.mImageView).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.mImageView2).getVisibility());
            assertEquals(View.GONE, main.navigation.getVisibility());
            chrome(page).onReceivedTitle(web(page), title);
            assertEquals(View.GONE, page.findViewById(R.id.mImageView).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.mImageView2).getVisibility());
            assertEquals(View.VISIBLE, main.navigation.getVisibility());
        }
        // These all stay inside the tab: the store-host login, user-center and cart pages, and
        // both listed alipay.com addresses.
        for (String u : new String[]{"https://m.store.example/app/login.aspx", "https://m.store.example/Login.htm", CENTER,
                "https://m.store.example/app/shoppingcart.htm", "https://alipay.com/", "https://mapi.alipay.com/gateway.do"}) {
            assertFalse(u, link(page, u));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // xalipay.com contains alipay.com yet is opened, so the rule is not a plain substring
        // match. The user center on the shop host is opened, while the store-host one stays.
        for (String u : new String[]{"https://xalipay.com/", "https://m.shop.example/app/usercenter/", ITEM}) {
            assertTrue(u, link(page, u));
            assertOpens(main, u);
        }
    }

    @Test
    public void webActivityShowsPageAndFollowsLinkRules() throws Exception {
        WebActivity a = screen(WebActivity.class, ITEM);
        View r = root(a);
        assertEquals(ITEM, loaded(r));
        chrome(r).onReceivedTitle(web(r), "Cotton T-shirt");
        assertEquals("Cotton T-shirt", text(r, R.id.tv_title));
        assertTrue(link(r, CART));
        assertOpens(a, CART);
        assertFalse(a.isFinishing());
        // This alipay.com gateway page loads in place, with no new screen.
        assertFalse(link(r, "https://openapi.alipay.com/gateway.do"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // An alipays: address is handed to the system as an ACTION_VIEW intent with the link as
        // its data.
        assertTrue(link(r, "alipays://platformapi/startapp?appId=1"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", out.getDataString());
        assertFalse(link(r, CENTER));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Of the links tried here, only this one also finishes the current screen.
        assertTrue(link(r, ITEM));
        assertOpens(a, ITEM);
        assertTrue(a.isFinishing());
    }

    @Test
    public void webActivityBackHomeAndAlert() throws Exception {
        WebActivity a = screen(WebActivity.class, ITEM);
        View r = root(a);
        r.findViewById(R.id.mImageView2).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goods", home.getStringExtra("type"));

        final boolean[] confirmed = {false};
        // Returning true tells WebView that the app shows the alert itself; the receiver records
        // the page's answer once the dialog's OK confirms it.
        assertTrue(chrome(r).onJsAlert(web(r), ITEM, "库存不足", new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = result.getResult();
            }
        })));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("库存不足", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(confirmed[0]);
        // dismissed with back or a tap outside, the alert still answers the page
        JsResult dismissed = new JsResult(null);
        chrome(r).onJsAlert(web(r), ITEM, "库存不足", dismissed);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(shadowOf(dismissed).wasCancelled());

        // With history, the back icon steps back once in the WebView and keeps the screen open;
        // without history, it closes the screen.
        shadowOf(web(r)).setCanGoBack(true);
        r.findViewById(R.id.mImageView).performClick();
        assertEquals(1, shadowOf(web(r)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web(r)).setCanGoBack(false);
        r.findViewById(R.id.mImageView).performClick();
        assertTrue(a.isFinishing());
    }

    // Answers the permission request RxPermissions made, as the system would.
    private static void answer(Activity a, int result) {
        // Takes the activity's most recent permission request and requires the camera among its
        // permissions.
        ShadowActivity.PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(p.requestedPermissions).contains(Manifest.permission.CAMERA));
        int[] results = new int[p.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, result);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, p.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivers the answer through the activity's result dispatch under the who string the
        // platform uses for permission requests, so the normal onRequestPermissionsResult path
        // runs.
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", p.requestCode, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void webActivityFileUploadAsksPermissionsThenPicks() throws Exception {
        WebActivity a = screen(WebActivity.class, ITEM);
        View r = root(a);
        final Uri[][] picked = {null};
        final int[] answers = {0};
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
                answers[0]++;
            }
        };
        // true means the app owns the chooser and must answer the callback later.
        assertTrue(chrome(r).onShowFileChooser(web(r), callback, null));
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals("您已经拒绝授予权限，请在设置中打开权限!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // On denial, the callback is answered exactly once with null, which releases the page's
        // pending chooser, and no choice dialog appears.
        assertEquals(1, answers[0]);
        assertNull(picked[0]);

        chrome(r).onShowFileChooser(web(r), callback, null);
        answer(a, PackageManager.PERMISSION_GRANTED);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("相机", d.getListView().getAdapter().getItem(0));
        assertEquals("文件选择器", d.getListView().getAdapter().getItem(1));
        // Item 1 is the file chooser, which starts an ACTION_GET_CONTENT pick for a result.
        d.getListView().performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri file = Uri.parse("content://media/external/images/7");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        // The picked content Uri reaches the page as a one-element array.
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    @Test
    public void loginScreenClosesOnUserCenterTitle() throws Exception {
        WebActivity2 a = screen(WebActivity2.class, "https://m.store.example/app/Login.htm");
        View r = root(a);
        assertEquals("https://m.store.example/app/Login.htm", loaded(r));
        // The login title keeps the screen open; only the user-center title closes it.
        chrome(r).onReceivedTitle(web(r), "用户登录");
        assertFalse(a.isFinishing());
        chrome(r).onReceivedTitle(web(r), "用户中心");
        assertTrue(a.isFinishing());
    }
}
