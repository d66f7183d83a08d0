// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): the chat demo's application object; here it hands out the app's own Application.
package com.tencent.qcloud.uipojo;

import android.content.Context;

import org.miriria.base.JApplication;

public class PojoApplication {
    private static final PojoApplication instance = new PojoApplication();

    public static PojoApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return JApplication.getInstance().getContext();
    }
}
