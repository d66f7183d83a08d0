// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): what a chat login presenter reports back to.
package com.tencent.qcloud.uipojo.login.view;

public interface ILoginView {
    void onLoginSuccess(String identifier);

    void onLoginFailed(int code, String message);
}
