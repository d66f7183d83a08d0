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

    public List<TIMConversation> getConversationList() {
        return conversations;
    }

    public int getTotalUnread() {
        long total = 0;
        for (TIMConversation c : conversations) {
            total += c.getUnreadMessageNum();
        }
        return (int) total;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier) {
        loginUser = identifier;
    }

    public void logout() {
        loginUser = "";
    }
}
