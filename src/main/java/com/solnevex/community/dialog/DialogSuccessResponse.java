/*
 * Shows a full-screen success message with no title and one save button, which passes its view to
 * a TriggerListener before closing. The message comes from whichever of the three Dialog-style
 * constructors was used. The listener is set separately with setTriggerListener.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.solnevex.community.databinding.DialogSuccesResponseLayoutBinding;

public class DialogSuccessResponse extends Dialog {
    DialogSuccesResponseLayoutBinding mBinding;
    String message;

    TriggerListener<View> triggerListener;

    public DialogSuccessResponse(@NonNull Context context, String message) {
        super(context);
        this.message = message;
    }

    public DialogSuccessResponse(@NonNull Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    public DialogSuccessResponse(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, String message) {
        super(context, cancelable, cancelListener);
        this.message = message;
    }

    public void setTriggerListener(TriggerListener<View> trigger) {
        this.triggerListener = trigger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Requested before setContentView, because window features are fixed once content is set;
        // the transparent background and MATCH_PARENT size let the layout fill the screen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_succes_response_layout,
                null,
                false);
        setContentView(mBinding.getRoot());
        mBinding.alertMsg.setText(message);

        mBinding.txtBtnSave.setOnClickListener(v -> {
            // Any exception from the listener is caught and printed, including the
            // NullPointerException thrown when no listener was set. In that case dismiss is
            // skipped, so the dialog stays open.
            try {
                triggerListener.onTriggerListener(v);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


}
