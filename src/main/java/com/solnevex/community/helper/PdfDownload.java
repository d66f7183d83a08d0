package com.solnevex.community.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a PDF into the app's cache on a background thread and hands the file to the listener
 * on the main thread. The listener may be set before or after execute(): a file that arrives
 * before a listener is kept and delivered when the listener is set.
 */
public class PdfDownload {

    private static final String TAG = "PdfDownload";
    private static final int TIMEOUT_MS = 30000;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SetPdfListenerCallback listener;
    private File downloaded;

    public PdfDownload(Activity activity) {
        this.activity = activity;
    }

    public void setPdfListener(SetPdfListenerCallback listener) {
        this.listener = listener;
        if (listener != null && downloaded != null) {
            listener.onPdfReady(downloaded);
        }
    }

    public void execute(String link) {
        if (link == null || link.trim().isEmpty() || link.equalsIgnoreCase("null")) {
            fail("no link");
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                File file = download(link.trim());
                mainHandler.post(() -> deliver(file));
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + link, e);
                mainHandler.post(() -> fail(e.getMessage()));
            }
        });
        executor.shutdown();
    }

    private File download(String link) throws IOException {
        File target = new File(activity.getCacheDir(), "pdf_" + Integer.toHexString(link.hashCode()) + ".pdf");
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            File partial = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!partial.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            return target;
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(File file) {
        downloaded = file;
        if (listener != null && !activity.isFinishing()) {
            listener.onPdfReady(file);
        }
    }

    private void fail(String reason) {
        Log.e(TAG, "PDF not available: " + reason);
        if (!activity.isFinishing()) {
            Toast.makeText(activity, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the downloaded file on the main thread.
     */
    public interface SetPdfListenerCallback {
        void onPdfReady(File file);
    }
}
