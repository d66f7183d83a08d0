/*
 * Builds a plain-text report and hands it to the system share sheet. Both entry points end in
 * share. share writes the file on a background thread with device facts, the stored language and
 * user id, the server, the optional problem text and then a logcat dump, and afterwards posts send
 * back to the UI thread. send attaches the file through the app's FileProvider when it can, and
 * otherwise shares only the subject and text.
 */
package com.solnevex.community.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solnevex.community.R;

import org.miriria.base.utils.JTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user send the app's log: a file with the device details and this process's logcat,
 * shared through any app that takes a file (mail, chat).
 */
public class ShareLogUtil {

    private static final String TAG = "ShareLogUtil";
    /**
     * A fixed name, so each report overwrites the one before it.
     */
    private static final String LOG_FILE = "community-log.txt";

    /** Asks what went wrong, then shares the log with that text. */
    public static void showReportIssueDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EditText description = new EditText(activity);
        description.setHint(R.string.utils_report_hint);
        description.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        description.setMinLines(3);
        // The description is read when Send is pressed, not when the dialog opens; Cancel shares
        // nothing.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_report_title)
                .setView(description)
                .setPositiveButton(R.string.utils_report_send, (d, w) -> share(activity, description.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void shareLogsFile(Activity activity) {
        share(activity, "");
    }

    private static void share(Activity activity, String description) {
        if (activity == null) {
            return;
        }
        // Writing the file runs a logcat process and does disk I/O, so it stays off the UI thread;
        // the chooser itself is started back on the UI thread.
        new Thread(() -> {
            File file = writeLogFile(activity, description);
            activity.runOnUiThread(() -> send(activity, file, description));
        }, "share-log").start();
    }

    private static void send(Activity activity, File file, String description) {
        // The activity may have closed while the file was being written, and then no chooser is
        // started from it.
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - " + activity.getString(R.string.utils_report_subject));
        intent.putExtra(Intent.EXTRA_TEXT, description);
        if (file != null) {
            try {
                // The authority must match a provider declared for this package whose paths
                // include files/logs. Otherwise getUriForFile throws IllegalArgumentException and
                // the share goes out without an attachment.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The receiving app gets read access to this one Uri only through this flag.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "log file not shareable", e);
            }
        }
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.utils_no_share_app, Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes the report into files/logs/ and returns it, or null when it can not be written. */
    static File writeLogFile(Context context, String description) {
        File dir = new File(context.getFilesDir(), "logs");
        // A folder that can not be created yields null, and send then shares the text alone.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, LOG_FILE);
        try (OutputStream out = new FileOutputStream(file)) {
            // The writer buffers its own text while copyLogcat writes straight to out. So the
            // writer is flushed before the dump to keep the header above the logcat lines, and
            // flushed again after it for a possible "logcat not available" line.
            Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            writer.write("Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH).format(new Date()) + "\n");
            writer.write("App: " + context.getPackageName() + " " + versionName(context) + "\n");
            writer.write("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")\n");
            writer.write("Language: " + JTools.loadData(DeviceInfo.CONST_LANGUAGE, context) + "\n");
            writer.write("User: " + JTools.loadData(DeviceInfo.CONST_USER_ID, context) + "\n");
            writer.write("Server: " + DeviceInfo.SERVER_DOMAIN + "\n");
            if (description != null && !description.isEmpty()) {
                writer.write("Problem: " + description + "\n");
            }
            writer.write("\n");
            writer.flush();
            copyLogcat(out, writer);
            writer.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "log file not written", e);
            return null;
        }
    }

    /**
     * Runs logcat once with -d, which prints the current buffer and exits, in the time format, and
     * appends its raw bytes to the file. If the process can not be started or read, one line with
     * the reason is written instead, so the file is still produced.
     */
    private static void copyLogcat(OutputStream out, Writer writer) throws IOException {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | SecurityException e) {
            writer.write("logcat not available: " + e.getMessage() + "\n");
        }
    }

    private static String versionName(Context context) {
        // An empty string when the package can not be looked up, so the App line is still written.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
