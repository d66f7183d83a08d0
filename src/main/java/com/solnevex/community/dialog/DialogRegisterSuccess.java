/*
 * Shows a registration success message with no title; its continue button calls the
 * ContinueListener given to the constructor and then closes the dialog.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogSuccessRegisterBinding;

public class DialogRegisterSuccess extends Dialog {
    DialogSuccessRegisterBinding binding;
    ContinueListener listener;
    /**
     * The listener is invoked with no null check, so it must not be null when continue is tapped.
     */
    public DialogRegisterSuccess(@NonNull Context context, ContinueListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Requested before setContentView below, because window features are fixed once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_success_register, null, false);
        this.setContentView(binding.getRoot());
        // The dialog stays cancelable, so the back key or an outside tap closes it without calling
        // the listener.
        binding.btnContinue.setOnClickListener(view -> {
            listener.onClick();
            dismiss();
        });
    }

    public interface ContinueListener {
        void onClick();
    }


}
