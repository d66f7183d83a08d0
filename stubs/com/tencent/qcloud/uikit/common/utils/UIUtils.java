// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): toasts from any thread.
package com.tencent.qcloud.uikit.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.uipojo.PojoApplication;

public class UIUtils {
    public static void toastLongMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PojoApplication.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
