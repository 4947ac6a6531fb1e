/*
 * Asks the system camera for one photo, written to a timestamped file this activity picks, and
 * forwards that file's path to SeachImgActivity under the key path. onCreate prepares the file and
 * starts the camera. onActivityResult starts the search screen only on a successful shot, and it
 * finishes this activity whether or not the shot succeeded.
 */
package lnkj.com.csnhw.ui.camer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

import lnkj.com.csnhw.utils.FileUtil;

/**
 * Takes one photo with the system camera into FileUtil.getSDPath() and opens SeachImgActivity
 * with its path. No layout; it finishes as soon as the camera returns.
 */
public class CamerActivity extends AppCompatActivity {

    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Set in onCreate and read again in onActivityResult, because the camera writes to this file
     * and does not return the image itself.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(FileUtil.getSDPath());
        // Creates the folder if it is missing, so the camera has somewhere to write; the result of
        // mkdirs is not checked.
        dir.mkdirs();
        // A millisecond timestamp as the name keeps shots taken at different moments from
        // overwriting one another.
        file = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, SeachImgActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
        }
        // Also runs when the camera is cancelled, so backing out of the camera returns straight to
        // the previous screen.
        finish();
    }
}
