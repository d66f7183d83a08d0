/*
 * Displays a failure alert whose title and message are fixed at construction, with one button that
 * reports to a caller-supplied TriggerListener. The three constructors mirror the Dialog
 * constructors and only add the two strings. setTriggerListener must be called before the button
 * is tapped for the tap to reach the caller.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.DialogFailedResponseBinding;

public class DialogFailedResponse extends Dialog {
    DialogFailedResponseBinding mBinding;
    TriggerListener<View> triggerListener;
    String title;
    String message;
    public DialogFailedResponse(@NonNull Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public DialogFailedResponse(@NonNull Context context, int themeResId, String title, String message) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
    }

    public DialogFailedResponse(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, String title, String message) {
        super(context, cancelable, cancelListener);
        this.title = title;
        this.message = message;
    }

    public void setTriggerListener(TriggerListener<View> triggerListener) {
        this.triggerListener = triggerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflaterRev = LayoutInflater.from(getContext());
        // requestWindowFeature must run before setContentView, which is why it comes ahead of the
        // inflate and content setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Setting both axes to MATCH_PARENT makes the window fill the screen, with the transparent
        // background showing around the layout's own content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflaterRev, R.layout.dialog_failed_response,null,false);
        setContentView(mBinding.getRoot());
        mBinding.txtImportant.setText(title);
        mBinding.alertMsg.setText(message);
        mBinding.txtBtnSave.setOnClickListener(view -> {
            // dismiss sits inside the try, so if the listener throws, including when none was set,
            // the stack trace is printed and the dialog stays open.
            try {
                triggerListener.onTriggerListener(view);
                this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
