/*
 * Drives the image-search screen with fixture photos under Robolectric. Each case starts the
 * screen with a temporary copy of an image and waits on the main looper until the spinner stops
 * and the list holds the expected count. It then works the screen's controls and checks the
 * intents started, the toasts shown and the list contents.
 */
package lnkj.com.csnhw;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

import lnkj.com.csnhw.ui.camer.SeachImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    @Test
    public void imageSearch() throws Exception {
        SeachImgActivity a = open("g3.png");
        final RecyclerView list = a.findViewById(R.id.mRecyclerView);
        final SwipeRefreshLayout swipe = a.findViewById(R.id.id_swipe_ly);
        shown(list, swipe, 1);
        // Runs the main-looper tasks due in the next 50 ms so the first row is bound before its
        // holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Summer dress", ((TextView) row.findViewById(R.id.mTextView)).getText().toString());
        assertEquals("¥69.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.performClick();
        assertOpens(a, "https://m.shop.example/app/mitem/1003.htm");

        // A refresh empties the adapter at once, so the count is 0 straight after it; the single
        // result then comes back.
        refresh(swipe);
        assertEquals(0, list.getAdapter().getItemCount());
        shown(list, swipe, 1);

        // The empty keyword goes first and must only raise a toast and start nothing. "a b&c" then
        // checks percent-encoding in the search URL: space becomes %20 and & becomes %26.
        for (String text : new String[]{"", "a b&c"}) {
            a.findViewById(R.id.tv_shear).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            find(d.getWindow().getDecorView(), EditText.class).setText(text);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertOpens(a, "https://m.shop.example/app/search.htm?keywords=a%20b%26c");
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.iv_1).performClick();
        // Replays the crop as the framework would: UCropActivity is built from the captured
        // request, and its result code and data are fed back through onActivityResult.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        a.onActivityResult(UCrop.REQUEST_CROP, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The crop result starts a new search at once.
        assertTrue(swipe.isRefreshing());
        assertTrue(new File(UCrop.getOutput(crop).getPath()).length() > 0);
        shown(list, swipe, 0);

        a.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goods", home.getStringExtra("type"));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noMatchOrMalformedAnswer() throws Exception {
        try {
            for (String pic : new String[]{"b1.png", "g3.png"}) {
                // b1.png runs with useDoor(false) and g3.png with useDoor(true); both must end
                // with an empty list, and still be empty after a refresh.
                GoodsTest.useDoor(pic.equals("g3.png"));
                SeachImgActivity a = open(pic);
                RecyclerView list = a.findViewById(R.id.mRecyclerView);
                SwipeRefreshLayout swipe = a.findViewById(R.id.id_swipe_ly);
                shown(list, swipe, 0);
                // Only g3.png may raise the search-error toast; b1.png must end with no toast at
                // all.
                assertEquals(pic.equals("g3.png") ? "搜索数据异常，请重新再试" : null, ShadowToast.getTextOfLatestToast());
                refresh(swipe);
                shown(list, swipe, 0);
            }
        } finally {
            // Restores shop.server to the server's base URL even when an assertion fails, so later
            // tests use that address.
            System.setProperty("shop.server", server.baseUrl());
        }
    }

    private static SeachImgActivity open(String pic) throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // REPLACE_EXISTING is required because createTempFile has already created the target file.
        // The screen gets this copy, so the fixture itself is never handed to it.
        Files.copy(new File("stubs/shopserver/upload", pic).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SeachImgActivity.class).putExtra("path", photo.getAbsolutePath());
        return Robolectric.buildActivity(SeachImgActivity.class, i).setup().get();
    }

    // Waits until the search answer is in and n goods are listed.
    private static void shown(final RecyclerView list, final SwipeRefreshLayout swipe, final int n) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both parts are needed: the count alone would already match the empty list left
                // right after a refresh, before the answer is in.
                return !swipe.isRefreshing() && list.getAdapter().getItemCount() == n;
            }
        });
    }
}
