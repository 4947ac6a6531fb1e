// Stand-in for OkGo 2.x FileCallback: saves the response body to destFileDir/destFileName.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Called on the main thread as bytes arrive (at most every 100 ms, and once at the end). */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        long total = body.contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long start = System.currentTimeMillis();
        long last = 0;
        long done = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - last >= 100) {
                    last = now;
                    progress(done, total, start);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        progress(done, total > 0 ? total : done, start);
        return file;
    }

    private void progress(final long done, final long total, long start) {
        final long elapsed = Math.max(1, System.currentTimeMillis() - start);
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, total > 0 ? (float) done / total : 0f, done * 1000 / elapsed);
            }
        });
    }
}
