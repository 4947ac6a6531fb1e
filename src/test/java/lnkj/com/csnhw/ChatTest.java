/*
 * Robolectric tests of the page script bridge, the IM chat page, the incoming-message popup and IM
 * notifications, run against the server that AppTest starts. Most tests open a WebActivity through
 * page(), take the object registered as myObj on its WebView, and call that object's methods the
 * way page script would. chat() then waits for the WxChattingActvity launch, which arrives
 * asynchronously. receive injects incoming text through the IM kit held by LoginSampleHelper, so
 * the popup, chat and notification checks all go through that kit's conversation service. The web
 * field set by page() is where started activities are read from.
 */
package lnkj.com.csnhw;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import lnkj.com.csnhw.message.MessageActivity;
import lnkj.com.csnhw.sample.LoginSampleHelper;
import lnkj.com.csnhw.sample.NotificationInitSampleHelper;
import lnkj.com.csnhw.ui.goods.GoodsActivity;
import lnkj.com.csnhw.ui.web.WebActivity;
import lnkj.com.csnhw.ui.web.WebActivity2;
import lnkj.com.csnhw.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {
    /**
     * The page address given to every WebActivity; the chat tests expect it back as the URL extra
     * and as the text of the sent goods link.
     */
    private static final String URL = "https://m.shop.example/app/mitem/1001.htm";
    /**
     * Set by page(); chat() and the assertions read started activities from it, so page() must run
     * first.
     */
    private WebActivity web;

    // The object the page script sees as myObj on a web screen.
    private AndroidInterface page() {
        Intent i = new Intent(app(), WebActivity.class).putExtra("url", URL);
        web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        // The WebView is looked up inside lineary_item, and the bridge is whatever object was
        // registered on it under the name myObj.
        return (AndroidInterface) shadowOf(find(web.findViewById(R.id.lineary_item), WebView.class)).getJavascriptInterface("myObj");
    }

    private Intent chat(AndroidInterface js, String service, String itemId) throws Exception {
        // Only service and itemId vary between tests; the other arguments are fixed.
        js.enterServiceChat(7, "shop1", service, "0", itemId, URL);
        final Intent[] got = new Intent[1];
        // Each getNextStartedActivity call removes one entry, so launches before the chat, such as
        // a sign-in page, are consumed and skipped while the loop waits.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                got[0] = shadowOf(web).getNextStartedActivity();
                return got[0] != null && got[0].getComponent().getClassName().equals(WxChattingActvity.class.getName());
            }
        });
        return got[0];
    }

    /**
     * Delivers a text message to the current IM kit's conversation service as if the contact from
     * had sent it.
     */
    private static void receive(String from, String text) {
        LoginSampleHelper.getInstance().getIMKit().getConversationService()
                .receiveMessage(new EServiceContact(from, 0), YWMessageChannel.createTextMessage(text));
    }

    @Test
    public void pageOpensGoodsSharing() {
        // Expected to open GoodsActivity at once, with the id passed on as goods_id.
        page().callWithDict("1002");
        Intent i = shadowOf(web).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1002", i.getStringExtra("goods_id"));
    }

    @Test
    public void pageReportsLogin() {
        // Expected effects: the three values stored under uid, upw and userIdentity, the IM kit
        // signed in, and a later incoming message raising MessageActivity for its sender.
        page().loginSuccess("2", "u1", "pw1");
        assertEquals("u1", PreferenceUtils.getString("uid"));
        assertEquals("pw1", PreferenceUtils.getString("upw"));
        assertEquals("2", PreferenceUtils.getString("userIdentity"));
        assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
        receive("shop1", "hi");
        Intent i = shadowOf(web).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("shop1", i.getStringExtra("uid"));
    }

    @Test
    public void pageOpensServiceChatWithGoodsCard() throws Exception {
        AndroidInterface js = page();
        js.loginSuccess("2", "u1", "pw1");
        // The goods card extras expected below are the values the test server holds for item 1001.
        Intent i = chat(js, "true", "1001");
        assertEquals("shop1", i.getStringExtra(WxChattingActvity.EXTRA_USER_ID));
        assertTrue(i.getBooleanExtra(WxChattingActvity.EXTRA_SHOP, false));
        assertEquals("upload/g1.png", i.getStringExtra("Pic_url"));
        assertEquals("29.00", i.getStringExtra("Pprice"));
        assertEquals("Cotton T-shirt", i.getStringExtra("goodsname"));
        assertEquals("1001", i.getStringExtra("Itemid"));
        assertEquals(URL, i.getStringExtra("URL"));
        assertEquals("v", i.getStringExtra("type"));
    }

    @Test
    public void serviceChatBranches() throws Exception {
        AndroidInterface js = page();
        final String[] error = new String[1];
        // Reports a login with an empty password, so the stored upw is empty.
        js.loginSuccess("2", "u1", "");
        LoginSampleHelper.getInstance().login_Sample("u1", "", "k", new IWxCallback() {
            public void onSuccess(Object... r) {
            }

            public void onError(int code, String info) {
                error[0] = info;
            }

            public void onProgress(int p) {
            }
        });
        // Checked right after the call, so the failure is expected to arrive synchronously through
        // onError, with the kit left idle.
        assertNotNull(error[0]);
        assertEquals(YWLoginState.idle, LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginState());
        // With IM offline and no stored password, a WebActivity2 on the user-centre address opens
        // with a toast, and no chat opens.
        js.enterServiceChat(7, "shop1", "true", "0", "1001", URL);
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity2.class.getName(), login.getComponent().getClassName());
        assertEquals("https://m.shop.example/app/usercenter/", login.getStringExtra("url"));
        assertEquals("IM账号不在线，请重新登录", ShadowToast.getTextOfLatestToast());
        // Stored from an earlier session, IM offline: signs in, then opens the chat.
        PreferenceUtils.putString("upw", "pw1");
        assertEquals("v", chat(js, "true", "1001").getStringExtra("type"));
        assertEquals("正在连接...", ShadowToast.getTextOfLatestToast());
        // Item 9999 with service false opens a chat that has neither the type extra nor
        // EXTRA_SHOP.
        Intent unknown = chat(js, "false", "9999");
        assertNull(unknown.getStringExtra("type"));
        assertFalse(unknown.hasExtra(WxChattingActvity.EXTRA_SHOP));
        WxChattingActvity page = Robolectric.buildActivity(WxChattingActvity.class, unknown).setup().get();
        // Without a goods card, the parent of tv_btn, which is the card row, stays hidden.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.tv_btn).getParent()).getVisibility());
        String server = System.getProperty("shop.server");
        // Port 1 on localhost is expected to refuse connections, so the goods lookup fails; the
        // chat must still open as a shop chat for shop1.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            Intent failed = chat(js, "false", "1001");
            assertTrue(failed.getBooleanExtra(WxChattingActvity.EXTRA_SHOP, false));
            assertEquals("shop1", failed.getStringExtra(WxChattingActvity.EXTRA_USER_ID));
        } finally {
            // Restored in finally, so later tests reach the server again even when an assertion
            // fails.
            System.setProperty("shop.server", server);
        }
    }

    @Test
    public void incomingMessagePopup() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup launch is read from MainActivity's started activities.
        receive("shop1", "hello");
        Intent i = next(main, MessageActivity.class);
        MessageActivity popup = Robolectric.buildActivity(MessageActivity.class, i).setup().get();
        assertEquals("shop1", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("hello", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the popup finishes it and opens a chat with the sender.
        popup.findViewById(R.id.ll_message).performClick();
        assertTrue(popup.isFinishing());
        assertEquals("shop1", next(popup, WxChattingActvity.class).getStringExtra(WxChattingActvity.EXTRA_USER_ID));
        // A second, untouched popup must still be open after 4.9 seconds and closed by 5.1
        // seconds.
        popup = Robolectric.buildActivity(MessageActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(popup.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void popupOnlyInForegroundOutsideChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), WxChattingActvity.class);
        // With the chat page as the top task, no popup is expected.
        shadowOf(am).setTasks(Collections.singletonList(task));
        receive("shop1", "in chat");
        assertNull(next(main, MessageActivity.class));
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        // With no tasks and this package's process at cached importance, the app counts as in the
        // background, so again no popup is expected.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        receive("shop1", "in background");
        assertNull(next(main, MessageActivity.class));
    }

    @Test
    public void chatPageGoodsCard() throws Exception {
        AndroidInterface js = page();
        js.loginSuccess("2", "u1", "pw1");
        final WxChattingActvity page = Robolectric.buildActivity(WxChattingActvity.class, chat(js, "true", "1001")).setup().get();
        View btn = page.findViewById(R.id.tv_btn);
        // The goods card row is visible because the chat was opened with goods id 1001.
        assertEquals(View.VISIBLE, ((View) btn.getParent()).getVisibility());
        assertEquals("Cotton T-shirt", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // The price appears with a ¥ prefix in front of the raw value 29.00.
        assertEquals("¥29.00", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        // Loaded, or no_pic while the picture host is out of reach.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) page.findViewById(R.id.iv_goods)).getDrawable() != null;
            }
        });
        // Tapping sends the goods link: the row hides, and the page address becomes the first
        // message, in the right-hand bubble.
        btn.performClick();
        assertEquals(View.GONE, ((View) btn.getParent()).getVisibility());
        ScrollView list = find(page.findViewById(android.R.id.content), ScrollView.class);
        // The message list is the first ScrollView under the content view, and its first child
        // holds the messages in order.
        TextView sent = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(URL, sent.getText().toString());
        assertEquals(R.mipmap.rc_ic_bubble_no_right, shadowOf(sent.getBackground()).getCreatedFromResId());
        // The contact's reply shows on its open page: its name in a SHOP conversation, the left bubble.
        receive("shop1", "hello");
        TextView got = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        // In a shop conversation, incoming text is prefixed by the sender's name and a newline.
        assertEquals("shop1\nhello", got.getText().toString());
        assertEquals(R.mipmap.rc_ic_bubble_no_left, shadowOf(got.getBackground()).getCreatedFromResId());
        // A second chat opened with service false on item 9999; here the incoming text shows
        // without the name.
        WxChattingActvity p2p = Robolectric.buildActivity(WxChattingActvity.class, chat(js, "false", "9999")).setup().get();
        receive("shop1", "hi");
        ScrollView p2pList = find(p2p.findViewById(android.R.id.content), ScrollView.class);
        assertEquals("hi", ((TextView) ((ViewGroup) p2pList.getChildAt(0)).getChildAt(0)).getText().toString());
        // Queries the UI advice bound to the chat pointcut directly; tribe conversations are
        // expected to show names.
        IMChattingPageUI ui = (IMChattingPageUI) AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        assertTrue(ui.needShowName(new YWConversation(YWConversationType.Tribe, "u1"), false));
    }

    @Test
    public void imNotifications() {
        // Sound and vibration are first turned off on the advice. With nothing stored yet, both
        // settings default to 1 (on), so after sign-in both must read true again.
        NotificationInitSampleHelper advice = (NotificationInitSampleHelper) AdviceBinder.createAdvice(PointCutEnum.NOTIFICATION_POINTCUT);
        advice.setNeedSound(false);
        advice.setNeedVibrator(false);
        advice.setNeedQuiet(true);
        AndroidInterface js = page();
        js.loginSuccess("2", "u1", "pw1");
        assertTrue(advice.needSound(null, null));
        assertTrue(advice.needVibrator(null, null));
        // need_sound 2 is not 1, so after the next sign-in sound must be off while vibration stays
        // on.
        app().getSharedPreferences("demo_kv_store", 0).edit().putInt("need_sound", 2).putInt("need_vibration", 1).commit();
        js.loginSuccess("2", "u1", "pw1");
        assertFalse(advice.needSound(null, null));
        assertTrue(advice.needVibrator(null, null));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        receive("shop1", "hello");
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(R.mipmap.app_icon, n.getSmallIcon().getResId());
        // With quiet on, the notification uses the app icon and its defaults are 0, meaning no
        // default sound or vibration.
        assertEquals(0, n.defaults);
        advice.setNeedQuiet(false);
        receive("shop1", "hello");
        // With quiet off, vibration on and sound off, defaults carries only the vibrate flag.
        assertEquals(Notification.DEFAULT_VIBRATE, shadowOf(nm).getAllNotifications().get(0).defaults);
        // Set back to the quiet value this test began with.
        advice.setNeedQuiet(true);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Drains started activities until it finds one of class c; the others are consumed, and null
     * means none was started.
     */
    private static Intent next(android.app.Activity a, Class<?> c) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        return null;
    }
}
