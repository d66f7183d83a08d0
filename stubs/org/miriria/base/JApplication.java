// Stand-in for the in-house org.miriria helper library (not served by any registry): the app's
// Application, with one shared progress dialog and the picture cache.
package org.miriria.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;

public class JApplication extends Application {
    private static JApplication instance;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static JApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (RuntimeException e) {
            // A context without a window (not an activity) cannot show a dialog.
            Log.w("JApplication", "progress dialog not shown", e);
            progressDialog = null;
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The dialog's activity is already gone.
            Log.w("JApplication", "progress dialog not dismissed", e);
        }
        progressDialog = null;
    }

    public void clearPicCache() {
        try {
            Glide.get(this).clearMemory();
        } catch (RuntimeException e) {
            Log.w("JApplication", "picture cache not cleared", e);
        }
    }
}
