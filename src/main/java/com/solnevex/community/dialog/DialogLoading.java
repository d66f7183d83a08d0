/*
 * Shows a full-screen loading view with no title or buttons, so it closes only when the caller
 * dismisses it or the user cancels it.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogLoadingLayoutBinding;

public class DialogLoading extends Dialog {
    DialogLoadingLayoutBinding mBinding;
    public DialogLoading(@NonNull Context context) {
        super(context);
    }

    public DialogLoading(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogLoading(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflaterRev = LayoutInflater.from(getContext());
        // The no-title feature must be requested before setContentView, so it comes first. The
        // transparent background and full-screen layout leave all visible content to the inflated
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflaterRev, R.layout.dialog_loading_layout,null,false);
        setContentView(mBinding.getRoot());
    }

}
