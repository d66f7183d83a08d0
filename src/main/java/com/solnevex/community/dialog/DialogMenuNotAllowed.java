/*
 * Shows the fixed full-screen menu_not_allowed_dialog layout with one button that only dismisses
 * it; no text is set from code.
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
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.MenuNotAllowedDialogBinding;

public class DialogMenuNotAllowed extends Dialog {

    MenuNotAllowedDialogBinding mBinding;
    View view;

    public DialogMenuNotAllowed(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflaterRev = LayoutInflater.from(getContext());
        // requestWindowFeature comes before setContentView because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflaterRev, R.layout.menu_not_allowed_dialog,null,false);
        setContentView(mBinding.getRoot());
        mBinding.btnSubmit.setOnClickListener(view -> {
            dismiss();
        });
    }
}
