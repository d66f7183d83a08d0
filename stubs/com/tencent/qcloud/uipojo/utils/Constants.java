// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): the chat app id sent by the server.
package com.tencent.qcloud.uipojo.utils;

public class Constants {
    public static Integer SDKAPPID = 0;
}
