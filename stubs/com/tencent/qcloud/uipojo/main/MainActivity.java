// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): the chat screen. It lists the in-memory conversations of the signed-in user and marks
// them read.
package com.tencent.qcloud.uipojo.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;

import java.util.List;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Chat: ").append(TIMManager.getInstance().getLoginUser());
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        if (conversations.isEmpty()) {
            text.append("\nNo conversations");
        }
        for (TIMConversation c : conversations) {
            text.append('\n').append(c.getPeer()).append(": ").append(c.getLastMsg());
            c.setReadMessage();
        }
        TextView view = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
        SessionManager.getInstance().notifyUnread();
    }

    /** Signs the chat user out, so the next chat needs a new login. */
    public static void login(boolean autoLogin) {
        TIMManager.getInstance().logout();
    }
}
