/*
 * Downloads a link on a new thread into a cache file named after the link's hash. On success the
 * listener receives the file on the main thread. On an I/O error or a non-2xx status it logs the
 * error and shows the shared failure toast instead. Each execute call starts its own thread and
 * cannot be cancelled.
 */
package com.solnevex.community.helper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solnevex.community.request.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF into the app's cache on a background thread and hands the file to the listener
 * on the main thread.
 */
public class PdfDownload {

    private static final String TAG = "PdfDownload";

    private final Activity activity;
    /**
     * The listener is read when the result arrives on the main thread, so it may also be set after
     * execute, as long as this happens before the download finishes.
     */
    private SetPdfListenerCallback listener;

    public PdfDownload(Activity activity) {
        this.activity = activity;
    }

    public void setPdfListener(SetPdfListenerCallback listener) {
        this.listener = listener;
    }

    public void execute(String link) {
        // A new named thread is created for each call; there is no queue and no limit on parallel
        // downloads.
        new Thread(() -> {
            try {
                File file = download(link);
                activity.runOnUiThread(() -> {
                    if (listener != null) {
                        // A missing listener means the downloaded file is kept but nobody is told.
                        listener.onPdfReady(file);
                    }
                });
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + link, e);
                // The toast has to be posted to the main thread because this code runs on the
                // download thread.
                activity.runOnUiThread(() -> Toast.makeText(activity, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show());
            }
        }, "pdf-download").start();
    }

    private File download(String link) throws IOException {
        // The same link always maps to the same file, so a later download of it overwrites the
        // earlier copy.
        File target = new File(activity.getCacheDir(), "pdf_" + Integer.toHexString(String.valueOf(link).hashCode()) + ".pdf");
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            // Statuses outside 200..299 become an IOException and take the failure toast path in
            // execute.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            // Both streams are closed before target is returned, so the file is complete when the
            // listener gets it.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return target;
        } finally {
            // The connection is released on success and on every exception.
            connection.disconnect();
        }
    }

    /**
     * Receives the downloaded file on the main thread.
     */
    public interface SetPdfListenerCallback {
        /**
         * Called on the main thread, only after a successful download.
         */
        void onPdfReady(File file);
    }
}
