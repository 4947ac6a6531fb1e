/*
 * Static helpers: two foreground checks that ask ActivityManager afresh on each call and keep no
 * state, and a TabLayout adjustment that shrinks each tab to its text width.
 */
package lnkj.com.csnhw.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class Utils {

    /**
     * True when this package's process is in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly after the package counts, and the first match decides
            // the answer.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * True when the top activity of the top task has the given class name.
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the topmost task; on newer systems getRunningTasks may report only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // A null top activity, or any other class, gives false. className must be the fully
        // qualified name, as returned by getName on the activity class.
        return top != null && className.equals(top.getClassName());
    }

    /**
     * Makes each tab as wide as its text, so the indicator matches the text. Posted, so tabs added
     * right after this call are included. Margins keep each tab centred in its old slot.
     */
    public static void showTabTextAdapteIndicator(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Treats the TabLayout's first child as the strip LinearLayout, which holds one
                // ViewGroup per tab.
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    ViewGroup tabView = (ViewGroup) strip.getChildAt(i);
                    TextView text = null;
                    // If a tab holds several TextViews, the last one found is used.
                    for (int j = 0; j < tabView.getChildCount(); j++) {
                        View child = tabView.getChildAt(j);
                        if (child instanceof TextView) {
                            text = (TextView) child;
                        }
                    }
                    if (text == null) {
                        continue;
                    }
                    // Read inside the posted runnable, after layout. Example: a 60px text in a
                    // 120px tab gives a margin of (120-60)/2 = 30 on each side, so the tab still
                    // spans 120px.
                    int width = text.getWidth();
                    // max keeps the margin from going negative when the text is wider than its
                    // tab.
                    int margin = Math.max(0, (tabView.getWidth() - width) / 2);
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    // Weight 0 stops the strip's weight distribution from stretching the fixed
                    // width back out.
                    params.weight = 0;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                }
            }
        });
    }
}
