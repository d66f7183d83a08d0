/*
 * Declares a plain Dialog subclass that adds no layout or behaviour of its own, only Dialog's
 * three constructors. The third constructor is protected, so only this package and subclasses can
 * reach it.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSelectedPicture extends Dialog {
    public DialogSelectedPicture(@NonNull Context context) {
        super(context);
    }

    public DialogSelectedPicture(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogSelectedPicture(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
