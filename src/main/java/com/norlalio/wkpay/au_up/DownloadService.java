/*
 * Downloads the file at the static DOWNLOAD_URL on a new thread, into a ".part" file beside the
 * target, and renames it to wkpay.apk in the app's files directory only after the whole stream is
 * copied. On any exception the partial file is deleted. On every path the service stops itself for
 * that start id, and it is not restarted if killed.
 */
package com.norlalio.wkpay.au_up;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norlalio.wkpay.utill.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the new app from DOWNLOAD_URL into the app's files as wkpay.apk.
 */
public class DownloadService extends Service {
    /**
     * Read once at the start of each start command, so it must be set before the service is
     * started.
     */
    public static String DOWNLOAD_URL;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = DOWNLOAD_URL;
        final File apk = new File(getFilesDir(), "wkpay.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(apk.getPath() + ".part");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } catch (Exception e) {
                    L.e("download failed: " + e);
                    part.delete();
                    stopSelf(startId);
                    return;
                }
                part.renameTo(apk);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
