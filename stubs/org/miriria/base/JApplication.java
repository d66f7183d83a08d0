// Stand-in for the in-house org.miriria helper library (not served by any registry): the app's
// Application, with one shared progress dialog and the picture cache.
package org.miriria.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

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

    /** Shows the dialog over the given activity (a fragment's getActivity() may be null). */
    public void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ProgressDialog.show(context, null, null, true, false);
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // Its activity is gone, and its window with it.
        }
        progressDialog = null;
    }

    public void clearPicCache() {
        Glide.get(this).clearMemory();
    }
}
