// Stand-in for the Tencent Cloud IM SDK and its UI kit (not served by any registry; its server
// cannot be reached from here): start-up of the UI kit, which keeps the settings it was given.
package com.tencent.qcloud.uikit;

import android.content.Context;

public class TUIKit {
    private static BaseUIKitConfigs baseConfigs;

    public static void init(Context context, int sdkAppId, BaseUIKitConfigs configs) {
        baseConfigs = configs;
    }

    public static BaseUIKitConfigs getBaseConfigs() {
        return baseConfigs;
    }
}
