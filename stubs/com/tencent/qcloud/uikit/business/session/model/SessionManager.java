// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): tells watchers the total unread count of the in-memory conversations.
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final List<MessageUnreadWatcher> watchers = new ArrayList<>();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** Adds the watcher and tells it the current total at once. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
        watcher.updateUnread(TIMManager.getInstance().getTotalUnread());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    public void notifyUnread() {
        int total = TIMManager.getInstance().getTotalUnread();
        for (MessageUnreadWatcher watcher : new ArrayList<>(watchers)) {
            watcher.updateUnread(total);
        }
    }
}
