// Stand-in for ezy.boost.update.UpdateManager: runs checker then parser, and offers the update
// in a dialog whose confirm button opens the download URL.
package ezy.boost.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class UpdateManager {

    private static final String TAG = "ezy.update";

    private final Context context;
    private IUpdateChecker checker;
    private IUpdateParser parser;
    private String url;

    private UpdateManager(Context context) {
        this.context = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setChecker(IUpdateChecker checker) {
        this.checker = checker;
        return this;
    }

    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    // The check always runs and offers the update in a dialog, so neither of these changes anything.
    public UpdateManager setManual(boolean manual) {
        return this;
    }

    public UpdateManager setNotifyId(int notifyId) {
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        this.parser = parser;
        return this;
    }

    public void check() {
        checker.check(new ICheckAgent() {
            @Override
            public void setInfo(String source) {
                UpdateInfo info;
                try {
                    info = parser.parse(source);
                } catch (Exception e) {
                    Log.e(TAG, "parse failed", e);
                    return;
                }
                if (info.hasUpdate) {
                    show(info);
                }
            }
        }, url);
    }

    /**
     * isForce, isIgnorable, isSilent, md5 and size go unread: the dialog always has a later button
     * and opens the URL. The library can instead force the update, offer to skip the version, and
     * download and check the file itself.
     */
    private void show(final UpdateInfo info) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.updateContent)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
