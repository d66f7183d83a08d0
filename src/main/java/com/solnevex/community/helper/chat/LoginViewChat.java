package com.solnevex.community.helper.chat;

import android.app.Activity;
import android.util.Log;

import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uipojo.login.view.ILoginView;

/**
 * The chat login's view: after the chat SDK has signed the user in it follows the SDK's total of
 * unread chat messages and passes every new total to the count listener on the main thread. It
 * stops following once its activity is gone.
 */
public class LoginViewChat implements ILoginView {

    private static final String TAG = "LoginViewChat";

    private final Activity activity;
    private SetCountListenerCallback countListener;

    private final SessionManager.MessageUnreadWatcher unreadWatcher = new SessionManager.MessageUnreadWatcher() {
        @Override
        public void updateUnread(int count) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                SessionManager.getInstance().removeUnreadWatcher(this);
                return;
            }
            activity.runOnUiThread(() -> {
                if (countListener != null) {
                    countListener.onCount(count);
                }
            });
        }
    };

    public LoginViewChat(Activity activity) {
        this.activity = activity;
    }

    public void setCountListener(SetCountListenerCallback countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onLoginSuccess(String identifier) {
        Log.d(TAG, "chat login ok: " + identifier);
        // Adding again is harmless: the watcher is kept once and told the current total.
        SessionManager.getInstance().addUnreadWatcher(unreadWatcher);
    }

    @Override
    public void onLoginFailed(int code, String message) {
        Log.e(TAG, "chat login failed " + code + ": " + message);
    }

    /**
     * Receives the total of unread chat messages.
     */
    public interface SetCountListenerCallback {
        void onCount(int count);
    }
}
