// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): one chat conversation kept in memory.
package com.tencent.imsdk;

public class TIMConversation {
    private final String peer;
    private long unreadMessageNum;
    private String lastMsg;

    public TIMConversation(String peer, long unreadMessageNum, String lastMsg) {
        this.peer = peer;
        this.unreadMessageNum = unreadMessageNum;
        this.lastMsg = lastMsg;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    /** Marks every message of the conversation read. */
    public void setReadMessage() {
        unreadMessageNum = 0;
    }
}
