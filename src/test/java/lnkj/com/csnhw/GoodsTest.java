/*
 * Drives GoodsActivity under Robolectric against a local shop server: loading an item's text and
 * pictures, picking gallery pictures into a selection grid, cropping, copying, saving and sharing
 * them, and how bad answers and denied permissions end. Tests that must watch or spoil traffic go
 * through a proxy, door, which is started once, notes each query in hits, and answers non-JSON
 * while garbage is set; codes() turns those notes into share codes. ShadowMedia takes over
 * MediaStore image inserts so a share's insert can be refused or held mid-call by two latches.
 * These statics and the shop.server property outlive a test, so restore() resets them after each
 * one.
 */
package lnkj.com.csnhw;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lnkj.com.csnhw.ui.goods.GoodsActivity;
import lnkj.com.csnhw.utils.FileUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installing the shadow class-wide means every insertImage in these tests is answered by
 * ShadowMedia instead of the platform.
 */
@Config(shadows = GoodsTest.ShadowMedia.class)
public class GoodsTest extends AppTest {
    // Robolectric's ImageDecoder can't decode the file that MediaStore.insertImage reads first
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        // refuse: the store answers null, as when storage is full; entered/proceed hold the share's
        // first insert until the test lets it go
        static volatile boolean refuse;
        /**
         * Both latches start at count zero, so await returns at once and an insert never blocks
         * unless a test swaps in count-one latches; they are volatile because the test thread
         * replaces them while the insert runs on another thread.
         */
        static volatile CountDownLatch entered = new CountDownLatch(0), proceed = new CountDownLatch(0);

        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            // Counted down before blocking, so a test waiting on entered learns that the insert
            // has started and is now parked on proceed.
            entered.countDown();
            try {
                proceed.await();
            } catch (InterruptedException e) {
                // The shadowed signature declares no checked exception, so an interrupt is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
            // For a path ending in b3.png this returns the external images content URI followed by
            // /b3.png; while refuse is set it returns null instead.
            return refuse ? null : MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + new File(path).getName();
        }
    }

    /**
     * Granted to the application in open() before each activity is built, and passed back as the
     * denied request in deniedStorageCloses.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Copy-on-write because the door's handler adds entries on server threads while codes()
     * iterates on the test thread.
     */
    private static final List<String> hits = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the door's handler thread reads it after the test thread sets it.
     */
    private static volatile boolean garbage;
    /**
     * Created by the first useDoor call and kept for later tests; later calls only change garbage
     * and point shop.server at it again.
     */
    private static HttpServer door;

    @After
    public void restore() {
        garbage = false;
        ShadowMedia.refuse = false;
        ShadowMedia.entered = new CountDownLatch(0);
        ShadowMedia.proceed = new CountDownLatch(0);
        // Undoes any useDoor redirect so the next test talks to the shop server directly.
        System.setProperty("shop.server", server.baseUrl());
    }

    @Test
    public void sharingScreen() throws Exception {
        final GoodsActivity a = open("1002");
        final GridView grid = a.findViewById(R.id.mGridView);
        final TextView text = a.findViewById(R.id.tv_context);
        // Text and pictures arrive asynchronously, so the test waits until the grid holds both
        // preloaded pictures and the text is filled.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == 2 && text.length() > 0;
            }
        });
        assertEquals("Classic denim jacket", text.getText().toString());
        // Grid entries are local file paths; pics maps each one to the server file with the same
        // bytes and sorts the names, so download order does not matter.
        assertEquals(Arrays.asList("b3.png", "g2.png"), pics(grid));
        RecyclerView gallery = a.findViewById(R.id.id_recyclerview_horizontal);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Gallery size per tab as served for item 1002: tabs 0 and 2 hold one picture, tab 1 holds
        // two.
        assertEquals(1, gallery.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        assertEquals(1, gallery.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        assertEquals(2, gallery.getAdapter().getItemCount());
        // Tapping tab 1's second picture grows the selection from 2 to 3, and it is appended at
        // index 2.
        tap(gallery, 1, grid, 3);
        assertEquals("b3.png", pic((String) grid.getItemAtPosition(2)));
        assertEquals("已经选择3张图片", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        // Entry 1 is remembered so the test can check that deleting entry 0 shifts it to index 0
        // and the count text drops to 2.
        String first = (String) grid.getItemAtPosition(1);
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals(2, grid.getCount());
        assertEquals(first, grid.getItemAtPosition(0));
        assertEquals("已经选择2张图片", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        // Clicking a grid entry starts a crop for result; Robolectric does not run that activity
        // on its own, so the test builds UCropActivity from the captured intent and hands its
        // result back to onActivityResult.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        a.onActivityResult(UCrop.REQUEST_CROP, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        String cropped = (String) grid.getItemAtPosition(0);
        // The crop output path replaces entry 0 in place, while entry 1 keeps its b3.png picture.
        assertEquals(UCrop.getOutput(crop).getPath(), cropped);
        assertTrue(new File(cropped).length() > 0);
        assertEquals("b3.png", pic((String) grid.getItemAtPosition(1)));

        a.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Classic denim jacket", cm.getText().toString());

        // count() yields 0 when the save folder does not exist yet, so the +2 check also holds on
        // a first run; 2 is the number of grid pictures saved.
        final File saved = new File(FileUtil.SDPATHIMG);
        final int before = count(saved);
        a.findViewById(R.id.tv_dow).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(before + 2, count(saved));
    }

    @Test
    public void selectionRules() throws Exception {
        GoodsActivity a = open("1002");
        GridView grid = a.findViewById(R.id.mGridView);
        RecyclerView gallery = a.findViewById(R.id.id_recyclerview_horizontal);
        // The grid starts with 2 pictures, so seven taps (n = 3 through 9) fill it to 9.
        for (int n = 3; n <= 9; n++) {
            tap(gallery, 0, grid, n);
        }
        // A tenth pick at 9 is refused with a toast and the grid stays at 9.
        tap(gallery, 0, grid, 9);
        settle();
        assertEquals("图片已经超就9张", ShadowToast.getTextOfLatestToast());
        assertEquals(9, grid.getCount());

        // Deleting the file behind entry 4 makes the save stop with the deleted-source toast and
        // leave the loading dialog hidden.
        new File((String) grid.getItemAtPosition(4)).delete();
        a.findViewById(R.id.tv_dow).performClick();
        assertEquals("原始文件被删除，请重新打开页面", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyOrMalformedAnswers() throws Exception {
        // 9999 goes through the door untouched, while 1001 gets the door's non-JSON reply; both
        // must leave gallery, grid and text empty and the loading dialog closed.
        for (String id : new String[]{"9999", "1001"}) {
            useDoor(id.equals("1001"));
            GoodsActivity a = open(id);
            settle();
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.id_recyclerview_horizontal)).getAdapter().getItemCount());
            assertEquals(0, ((GridView) a.findViewById(R.id.mGridView)).getCount());
            assertEquals("", ((TextView) a.findViewById(R.id.tv_context)).getText().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void shareTargets() throws Exception {
        useDoor(false);
        // logged() itself records one share, so the count after six panel shares plus the second
        // logged() call is logged + 7.
        final int logged = logged("1001");
        final GoodsActivity a = open("1001");
        final GridView grid = a.findViewById(R.id.mGridView);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == 1;
            }
        });
        List<String> targets = new ArrayList<>();
        // Panel positions 0 to 5 are tapped in turn; each share sends exactly one forwardtype
        // query, so the wait counts recorded codes up to i + 1.
        for (int i = 0; i < 6; i++) {
            share(a, i);
            final int n = i + 1;
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return codes().size() == n;
                }
            });
            // The started activity carries the real share intent in EXTRA_INTENT; its explicit
            // component class or, failing that, its package names the target.
            Intent in = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // String.valueOf turns a missing package into the text null, which is what the last
            // target yields.
            targets.add(in.getComponent() != null ? in.getComponent().getClassName() : String.valueOf(in.getPackage()));
            // Item 1001 has one grid picture, so each share attaches one stream.
            assertEquals(1, in.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        }
        // Two targets send code 1 and two send code 3, so codes alone cannot tell those pairs
        // apart; the target list does.
        assertEquals(Arrays.asList("5", "1", "1", "3", "3", "9"), codes());
        assertEquals(Arrays.asList("com.sina.weibo", "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI",
                "com.tencent.mobileqq", "com.qzone", "null"), targets);
        assertEquals(logged + 7, logged("1001"));
    }

    @Test
    public void failedRequestsHideTheLoadingDialog() throws Exception {
        // The description endpoint answers with a picture URL on a host the test does not serve,
        // and every other request gets 404, so both the picture fetch and the item requests fail.
        HttpServer h = serve(new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                if (ex.getRequestURI().getPath().endsWith("GetGoodsImg_Desc.ashx")) {
                    reply(ex, "{\"goodsimg_desc\":\"https://m.shop.example/upload/gone.png\"}");
                    return;
                }
                ex.sendResponseHeaders(404, -1);
                ex.close();
            }
        });
        try {
            open("1001");
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally so a failing assertion does not leave the server bound; restore()
            // then puts shop.server back.
            h.stop(0);
        }
    }

    @Test
    public void shareWhileADownloadEndsAndTheMediaStoreRefuses() throws Exception {
        useDoor(false);
        final GoodsActivity a = open("1001");
        final GridView grid = a.findViewById(R.id.mGridView);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == 1;
            }
        });
        // The first insert of the share will park until proceed opens and then return null.
        ShadowMedia.refuse = true;
        ShadowMedia.entered = new CountDownLatch(1);
        ShadowMedia.proceed = new CountDownLatch(1);
        share(a, 5);
        // While the insert is parked, a finished download is reported on the test thread, racing
        // the share; only then is the insert released.
        assertTrue(ShadowMedia.entered.await(5, TimeUnit.SECONDS));
        a.downloadSuccreed((String) grid.getItemAtPosition(0));
        ShadowMedia.proceed.countDown();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return codes().size() == 1;
            }
        });
        Intent in = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The refused insert gives no URI, so the share still starts, with one logged code but
        // zero streams.
        assertEquals(0, in.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void deniedStorageCloses() {
        // Built without open(), so no storage permission is granted and hits keeps whatever the
        // last test left.
        GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class, intent("1001")).setup().get();
        // Request code 2 with a denied result makes the activity finish and show the no-permission
        // toast.
        a.onRequestPermissionsResult(2, PERMS, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
    }

    private static Intent intent(String id) {
        // The activity reads the item id from the goods_id extra.
        return new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("goods_id", id);
    }

    private static GoodsActivity open(String id) {
        // Granting first lets setup proceed without a permission prompt, and clearing hits limits
        // codes() to this activity's queries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        hits.clear();
        return Robolectric.buildActivity(GoodsActivity.class, intent(id)).setup().get();
    }

    // Opens the share panel and taps target i.
    private static void share(GoodsActivity a, int i) {
        a.findViewById(R.id.mTetView).performClick();
        // The panel is the latest popup window; performItemClick passes no view, with position and
        // id both set to i.
        GridView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mGridView);
        pop.performItemClick(null, i, i);
    }

    // Taps gallery item i and waits until the selection holds n pictures.
    private static void tap(RecyclerView gallery, int i, final GridView grid, final int n) throws Exception {
        // Advances the paused main looper 50 ms so delayed tasks due by then run before the click;
        // the condition advances it again on each poll so work posted after the click keeps
        // moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        gallery.findViewHolderForAdapterPosition(i).itemView.performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return grid.getCount() == n;
            }
        });
    }

    private static void settle() throws Exception {
        final OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both halves are needed: a call can finish in OkGo's client while its callback is
                // still queued on the main looper.
                return client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    // Name of the server picture with the bytes of the file at path.
    private static String pic(String path) throws IOException {
        byte[] b = Files.readAllBytes(new File(path).toPath());
        // Compared byte for byte with each served file under stubs/shopserver/upload, relative to
        // the working directory; null means no served file matches.
        for (File f : new File("stubs/shopserver/upload").listFiles()) {
            if (Arrays.equals(b, Files.readAllBytes(f.toPath()))) {
                return f.getName();
            }
        }
        return null;
    }

    private static List<String> pics(GridView grid) throws IOException {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            l.add(pic((String) grid.getItemAtPosition(i)));
        }
        Collections.sort(l);
        return l;
    }

    private static int count(File dir) {
        String[] l = dir.list();
        return l == null ? 0 : l.length;
    }

    private static List<String> codes() {
        List<String> l = new ArrayList<>();
        for (String q : hits) {
            // Queries without forwardtype, including the text null stored for requests with no
            // query, are skipped.
            Matcher m = Pattern.compile("forwardtype=(\\d+)").matcher(String.valueOf(q));
            if (m.find()) {
                l.add(m.group(1));
            }
        }
        return l;
    }

    // Shares logged for the item, read from the server's reply to one more share.
    private static int logged(String id) throws IOException {
        // A fresh OkHttpClient goes straight to the shop server, bypassing both the door and
        // OkGo's client, so this request is never recorded in hits.
        String s = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()
                + "/app/handler/friendcircle/AddFriendsCircleLog.ashx?itemid=" + id).build()).execute().body().string();
        return com.alibaba.fastjson.JSON.parseObject(s).getIntValue("count");
    }

    // Points the app at a door to the shop server that notes each query, or answers garbage.
    static void useDoor(boolean bad) throws IOException {
        garbage = bad;
        if (door == null) {
            door = serve(new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    // The query is recorded before the garbage check, so even spoiled answers
                    // count in codes().
                    hits.add(String.valueOf(ex.getRequestURI().getQuery()));
                    if (!garbage) {
                        // Forwards the exchange unchanged to the shop server's own handler.
                        server.handle(ex);
                        return;
                    }
                    reply(ex, "<html>");
                }
            });
        }
        // The door listens on the loopback address at whatever port it was given when created.
        System.setProperty("shop.server", "http://127.0.0.1:" + door.getAddress().getPort());
    }
}
