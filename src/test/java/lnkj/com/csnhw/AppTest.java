package lnkj.com.csnhw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lnkj.com.csnhw.ui.web.WebActivity;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Base of the app's tests: the stand-in shop server runs in-process and `shop.server` points at it.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server", server.baseUrl());
        }
    }

    /** Idles the main looper until done holds: OkHttp answers arrive from other threads. */
    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Points shop.server at a server of the test's own; the test points it back at the end. */
    protected static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        h.createContext("/", handler);
        h.start();
        System.setProperty("shop.server", "http://127.0.0.1:" + h.getAddress().getPort());
        return h;
    }

    protected static void reply(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** The next screen a started is WebActivity on url. */
    protected static void assertOpens(Activity a, String url) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
    }

    /** The pull-to-refresh listener, called as the pull gesture would. */
    protected static void refresh(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** The first view of type c in v's tree, v included, or null. */
    protected static <T> T find(View v, Class<T> c) {
        T t = c.isInstance(v) ? c.cast(v) : null;
        for (int i = 0; t == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            t = find(((ViewGroup) v).getChildAt(i), c);
        }
        return t;
    }
}
