// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): the signed-in chat user and the conversations held in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMConversation> conversations = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public synchronized void addConversation(TIMConversation conversation) {
        conversations.add(conversation);
    }

    public synchronized int getTotalUnread() {
        long total = 0;
        for (TIMConversation c : conversations) {
            total += c.getUnreadMessageNum();
        }
        return (int) total;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void login(String identifier) {
        loginUser = identifier == null ? "" : identifier;
    }

    public synchronized void logout() {
        loginUser = "";
    }
}
