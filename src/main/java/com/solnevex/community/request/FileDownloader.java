/*
 * Fetches one URL with HttpURLConnection and streams the body into the file given as directory,
 * creating its missing parent folders first. Only a 2xx reply is written. Other codes and any
 * exception are logged and the method just returns, so callers get no result and must check the
 * file themselves.
 */
package com.solnevex.community.request;

import android.content.Context;
import android.util.Log;

import org.miriria.base.utils.JTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of a URL into a file. Call it off the main thread (the callers use AsyncTask).
 * Requests to the app's own server carry the stored bearer token.
 */
public class FileDownloader {

    /**
     * Copy chunk size; memory use stays at this one buffer whatever the size of the download.
     */
    private static final int BUFFER_SIZE = 8192;

    public static void downloadFile(String fileUrl, File directory, Context context) {
        if (fileUrl == null || directory == null) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // The token and language headers go only to URLs that begin with the app's server
            // prefix, and only when a context is given to read them from storage.
            if (context != null && fileUrl.startsWith(DeviceInfo.SERVER_DOMAIN)) {
                connection.setRequestProperty("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, context));
                connection.setRequestProperty("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, context));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.e("FileDownloader", "HTTP " + code + " for " + fileUrl);
                return;
            }
            File parent = directory.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // FileOutputStream replaces any file already at that path. If the copy fails midway,
            // the part already written stays on disk.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(directory)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            Log.e("FileDownloader", "download failed: " + fileUrl, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
