// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): signs the chat user in locally. A non-empty user id and signature are accepted; the view is
// called back on the main thread, and a login that asks for it opens the chat screen.
package com.tencent.qcloud.uipojo.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uipojo.PojoApplication;
import com.tencent.qcloud.uipojo.login.view.ILoginView;
import com.tencent.qcloud.uipojo.main.MainActivity;

public class PojoLoginPresenter {
    private final ILoginView view;

    public PojoLoginPresenter(ILoginView view) {
        this.view = view;
    }

    public void imLoginForDev(String identifier, String userSig, boolean autoLogin) {
        login(identifier, userSig, false);
    }

    public void imLoginForDev4(String identifier, String userSig, boolean autoLogin, boolean openChat) {
        login(identifier, userSig, openChat);
    }

    private void login(final String identifier, final String userSig, final boolean openChat) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identifier.isEmpty() || userSig.isEmpty()) {
                    view.onLoginFailed(6017, "invalid user id or signature");
                    return;
                }
                TIMManager.getInstance().login(identifier);
                view.onLoginSuccess(identifier);
                if (openChat) {
                    Context context = PojoApplication.getInstance().getContext();
                    context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }
}
