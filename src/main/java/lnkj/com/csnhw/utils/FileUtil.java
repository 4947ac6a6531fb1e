package lnkj.com.csnhw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Downloaded and cropped pictures; emptied when GoodsActivity closes.
     */
    private static final String SDPATH = Environment.getExternalStorageDirectory() + "/csnhw/";
    /**
     * Pictures the user saves, and WebActivity's camera shots.
     */
    public static String SDPATHIMG = Environment.getExternalStorageDirectory() + "/csnhwimg/";

    public static String getSDPath() {
        return SDPATH;
    }

    /**
     * Creates the folder, since WebActivity hands a file in it to the camera.
     */
    public static String getSDPathImg() {
        new File(SDPATHIMG).mkdirs();
        return SDPATHIMG;
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Null when the file is missing or can't be decoded.
     */
    public static Bitmap getDiskBitmap(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap as a JPEG into SDPATHIMG under a new unique name and returns that name only.
     */
    public static String saveBitmapPath(Bitmap bitmap) {
        File dir = new File(SDPATHIMG);
        dir.mkdirs();
        File file = null;
        try {
            file = File.createTempFile("IMG_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file == null ? null : file.getName();
    }

    /**
     * Deletes everything in dir, then dir itself.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteDirWihtFile(file);
            } else {
                file.delete();
            }
        }
        dir.delete();
    }
}
