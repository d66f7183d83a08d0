// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): chat events the app can react to.
package com.tencent.qcloud.uikit;

public class IMEventListener {
    /** Called when the account signs in on another device. */
    public void onForceOffline() {
    }
}
