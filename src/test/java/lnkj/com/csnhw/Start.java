/*
 * Starts the main screen and pumps the main looper until the home fragment has banner pages, menu
 * entries, recommended and hot goods, and a dialog is showing. It then prints each of these and
 * whether the dialog is up.
 */
package lnkj.com.csnhw;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import lnkj.com.csnhw.bean.HotGoodsBean;
import lnkj.com.csnhw.bean.RecommendGoodsBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

// Runs the app on the stand-in shop server and prints what its home screen shows.
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        // Counted rounds (about 20 s), not the clock: Robolectric fakes System.currentTimeMillis.
        for (int i = 0; i < 200 && !(loaded(home) && dialogShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives background threads time to deliver server answers, which reach
            // the views only when the looper is idled again.
            Thread.sleep(100);
            // Read again each round because the fragment's view does not exist until the fragment
            // has been created.
            home = activity.getSupportFragmentManager().findFragmentByTag("home").getView();
        }
        System.out.println("banner pages: " + pages(home));
        ViewGroup row = (ViewGroup) home.findViewById(R.id.linLayout);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Prints the first TextView found inside each menu entry.
            System.out.println("menu: " + find(row.getChildAt(i), TextView.class).getText());
        }
        Adapter recommend = grid(home, R.id.mGridView), hot = grid(home, R.id.mGridView_hot);
        for (int i = 0; i < recommend.getCount(); i++) {
            RecommendGoodsBean b = (RecommendGoodsBean) recommend.getItem(i);
            System.out.println("recommended: " + b.getTitle() + " " + b.getPprice());
        }
        for (int i = 0; i < hot.getCount(); i++) {
            HotGoodsBean b = (HotGoodsBean) hot.getItem(i);
            System.out.println("hot: " + b.getTitle() + " " + b.getPprice());
        }
        System.out.println("update dialog shown: " + dialogShown());
    }

    private static boolean loaded(View home) {
        // The null check must come first; each later part then demands a non-empty banner, menu
        // row and both grids.
        return home != null && pages(home) > 0 && ((ViewGroup) home.findViewById(R.id.linLayout)).getChildCount() > 0
                && grid(home, R.id.mGridView).getCount() > 0 && grid(home, R.id.mGridView_hot).getCount() > 0;
    }

    private static int pages(View home) {
        ViewPager pager = find(home.findViewById(R.id.mCb), ViewPager.class);
        // A pager or adapter not yet set counts as zero pages rather than failing.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static Adapter grid(View home, int id) {
        return ((AdapterView<?>) home.findViewById(id)).getAdapter();
    }

    private static boolean dialogShown() {
        // getLatestDialog is null until a dialog has been created.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
