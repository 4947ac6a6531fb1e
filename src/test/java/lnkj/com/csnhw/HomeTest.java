/*
 * Starts MainActivity under Robolectric and checks the home fragment, tagged home, built from the
 * shop server's banners, menu and two goods lists: what the lists show, where taps lead,
 * pull-to-refresh, and bodies the app cannot parse. Views are looked up again through home() on
 * every use rather than kept, because lists and adapters are replaced as answers arrive. start()
 * sets main and then waits on a caller-given condition, so every helper here needs start() to have
 * run first.
 */
package lnkj.com.csnhw;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.concurrent.Callable;


import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * Filled with an item id, for example 1003, to give the page URL a tap must open.
     */
    private static final String ITEM = "https://m.shop.example/app/mitem/%s.htm";
    private MainActivity main;

    private View home() {
        return main.getSupportFragmentManager().findFragmentByTag("home").getView();
    }

    private GridView grid(int id) {
        return (GridView) home().findViewById(id);
    }

    private ViewPager pager() {
        // The pager is the first child of the mCb container; its adapter stays null until banners
        // load.
        return (ViewPager) ((ViewGroup) home().findViewById(R.id.mCb)).getChildAt(0);
    }

    private SwipeRefreshLayout swipe() {
        return (SwipeRefreshLayout) home().findViewById(R.id.id_swipe_ly);
    }

    private void start(Callable<Boolean> loaded) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(loaded);
    }

    private final Callable<Boolean> goodsLoaded = new Callable<Boolean>() {
        public Boolean call() {
            // The refresh indicator is checked as well, since it can still be on after both grids
            // have filled.
            return grid(R.id.mGridView).getCount() > 0 && grid(R.id.mGridView_hot).getCount() > 0 && !swipe().isRefreshing();
        }
    };

    // Visibility of the service icons iv_in, iv_wu, iv_tu of a hot grid row.
    private static void assertIcons(View row, int in, int wu, int tu) {
        assertEquals(in, row.findViewById(R.id.iv_in).getVisibility());
        assertEquals(wu, row.findViewById(R.id.iv_wu).getVisibility());
        assertEquals(tu, row.findViewById(R.id.iv_tu).getVisibility());
    }

    private static View row(GridView g, int position) {
        // A null convertView makes the adapter build a fresh row, so icon visibility comes only
        // from binding that position, never from a recycled view.
        return g.getAdapter().getView(position, null, g);
    }

    @Test
    public void homeShowsServerListsAndTapsOpenPages() throws Exception {
        start(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return pager().getAdapter() != null && ((ViewGroup) home().findViewById(R.id.linLayout)).getChildCount() > 0
                        && goodsLoaded.call();
            }
        });
        // Server data gives 3 banners and 4 menu entries; the second child of a menu entry holds
        // its label.
        assertEquals(3, pager().getAdapter().getCount());
        ViewGroup menu = (ViewGroup) home().findViewById(R.id.linLayout);
        assertEquals(4, menu.getChildCount());
        assertEquals("Women", ((TextView) ((ViewGroup) menu.getChildAt(1)).getChildAt(1)).getText().toString());
        // 6 goods on the server: the recommended grid stops at 4, the hot grid shows all
        assertEquals(4, grid(R.id.mGridView).getCount());
        assertEquals(6, grid(R.id.mGridView_hot).getCount());
        View first = row(grid(R.id.mGridView_hot), 0);
        assertEquals("Summer dress", ((TextView) first.findViewById(R.id.mTextView)).getText().toString());
        assertEquals("¥ 69.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        // Rows 0, 1 and 5 show three different icon patterns, each following that item's service
        // ids as served.
        assertIcons(first, View.VISIBLE, View.GONE, View.VISIBLE);
        assertIcons(row(grid(R.id.mGridView_hot), 1), View.VISIBLE, View.GONE, View.GONE);
        assertIcons(row(grid(R.id.mGridView_hot), 5), View.GONE, View.GONE, View.GONE);

        // The same position 1 opens item 1002 in the recommended grid and 1004 in the hot grid,
        // because the two lists come from separate answers.
        pager().getChildAt(0).performClick();
        assertOpens(main, String.format(ITEM, "1003"));
        menu.getChildAt(1).performClick();
        assertOpens(main, "https://m.shop.example/app/search.htm?keywords=women");
        grid(R.id.mGridView).performItemClick(null, 1, 1);
        assertOpens(main, String.format(ITEM, "1002"));
        grid(R.id.mGridView_hot).performItemClick(null, 1, 1);
        assertOpens(main, String.format(ITEM, "1004"));
    }

    @Test
    public void pullToRefreshReloadsBothGoodsListsAndEnds() throws Exception {
        start(goodsLoaded);
        // The first items are kept by identity so the wait can see that refresh replaced them with
        // new objects, not just that the data still matches.
        final Object recommended = grid(R.id.mGridView).getAdapter().getItem(0);
        final Object hot = grid(R.id.mGridView_hot).getAdapter().getItem(0);
        refresh(swipe());
        // The indicator is on right after the gesture, before any answer returns.
        assertTrue(swipe().isRefreshing());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid(R.id.mGridView).getAdapter().getItem(0) != recommended
                        && grid(R.id.mGridView_hot).getAdapter().getItem(0) != hot && !swipe().isRefreshing();
            }
        });
        assertNotSame(recommended, grid(R.id.mGridView).getAdapter().getItem(0));
    }

    @Test
    public void malformedBodiesLeaveListsEmptyAndHotGridStopsAtTen() throws Exception {
        final StringBuilder rows = new StringBuilder("[");
        // Eleven rows, itemid 0 to 10, all with service_ids 0, are served to the hot list only.
        for (int i = 0; i < 11; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"itemid\":\"").append(i)
                    .append("\",\"title\":\"t\",\"pic_url\":\"p.png\",\"pprice\":\"1\",\"service_ids\":\"0\"}");
        }
        rows.append("]");
        HttpServer bad = serve(new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                boolean hot = ex.getRequestURI().getPath().contains("GetSearchGoodsList");
                // Any path without GetSearchGoodsList gets a non-JSON body, so banners, menu and
                // the recommended list all fail to parse.
                reply(ex, hot ? rows.toString() : "<html>busy");
            }
        });
        try {
            start(new Callable<Boolean>() {
                public Boolean call() {
                    // The condition only sees calls finish; the following idle delivers callbacks
                    // still queued on the main looper.
                    return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Put back in finally so later tests reach the shared server even when startup fails.
            System.setProperty("shop.server", server.baseUrl());
            bad.stop(0);
        }
        assertNull(pager().getAdapter());
        assertEquals(0, ((ViewGroup) home().findViewById(R.id.linLayout)).getChildCount());
        assertEquals(0, grid(R.id.mGridView).getCount());
        // The hot grid stops at 10 of the 11 rows, and service_ids 0 shows only the iv_wu icon.
        assertEquals(10, grid(R.id.mGridView_hot).getCount());
        assertIcons(row(grid(R.id.mGridView_hot), 0), View.GONE, View.VISIBLE, View.GONE);
        // The indicator is cleared even though most answers failed to parse.
        assertFalse(swipe().isRefreshing());
    }
}
