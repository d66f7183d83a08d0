// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): the UI kit's settings.
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {
    private IMEventListener imEventListener;

    public static BaseUIKitConfigs getDefaultConfigs() {
        return new BaseUIKitConfigs();
    }

    public void setIMEventListener(IMEventListener listener) {
        imEventListener = listener;
    }
}
