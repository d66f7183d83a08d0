/*
 * Shows a full-screen alert with no title, a message from the caller and a single button that
 * closes it. The three constructors mirror Dialog's own and only add the message; the layout is
 * inflated and filled in onCreate.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogNewImportanClaimLayoutBinding;

public class DialogNewAlert extends Dialog {

    String message;
    DialogNewImportanClaimLayoutBinding mBinding;

    public DialogNewAlert(@NonNull Context context,String message) {
        super(context);
        this.message = message;
    }

    public DialogNewAlert(@NonNull Context context, int themeResId,String message) {
        super(context, themeResId);
        this.message = message;
    }

    public DialogNewAlert(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener,String message) {
        super(context, cancelable, cancelListener);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The no-title feature must be requested before setContentView below, because window
        // features cannot change once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows; the window
        // is then stretched to fill the screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_new_importan_claim_layout,
                null,
                false);
        // The message is read only here, when the dialog is first created, so it has to arrive
        // through a constructor.
        mBinding.alertMsg.setText(message);
        mBinding.btnSubmit.setOnClickListener(v -> {
            dismiss();
        });
        this.setContentView(mBinding.getRoot());
    }


}
