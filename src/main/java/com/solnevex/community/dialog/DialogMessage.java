/*
 * Shows a full-screen alert with a title, message, image, button label and button color supplied
 * at construction, and reports the button tap to an optional TriggerListener. onCreate inflates
 * the layout, fills each view from the stored fields and wires the button. Only then does it
 * install the root as the dialog's content. The five-argument constructor sets the button label to
 * Ok.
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
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.DialogNewImportanClaimLayoutBinding;

public class DialogMessage extends Dialog {
    DialogNewImportanClaimLayoutBinding mBinding;
    TriggerListener<View> triggerListener;

    String  message;
    String  tittle;
    String  textButton;
    int     resImage;
    /**
     * color is an ARGB color int passed straight to setBackgroundColor, for example 0xFFFF0000 for
     * opaque red, not a color resource id.
     */
    int    color;

    public DialogMessage(@NonNull Context context, String message, String tittle, String textButton, int resImage, int color) {
        super(context);
        this.message    = message;
        this.tittle     = tittle;
        this.textButton = textButton;
        this.resImage   = resImage;
        this.color = color;

    }

    public DialogMessage(@NonNull Context context, int themeResId, String message, String tittle, String textButton, int resImage, int color) {
        super(context, themeResId);
        this.message    = message;
        this.tittle     = tittle;
        this.textButton = textButton;
        this.resImage   = resImage;
        this.color = color;
    }

    public DialogMessage(@NonNull Context context, String message, String tittle, int resImage, int color) {
        super(context);
        this.message    = message;
        this.tittle     = tittle;
        this.textButton = "Ok";
        this.resImage   = resImage;
        this.color = color;

    }

    public void setTriggerListener(TriggerListener<View> triggerListener) {
        this.triggerListener = triggerListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflaterRev = LayoutInflater.from(getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflaterRev, R.layout.dialog_new_importan_claim_layout,null,false);

        mBinding.txtImportant.setText(this.tittle);
        mBinding.alertMsg.setText(this.message);
        mBinding.txtBtnSave.setText(this.textButton);
        // resImage must be a drawable resource id, because setImageResource resolves it as one.
        mBinding.imageDialog.setImageResource(resImage);
        mBinding.btnSubmit.setBackgroundColor(color);
        // The listener call is wrapped in try so the dialog still dismisses if the listener throws
        // or was never set.
        mBinding.btnSubmit.setOnClickListener(view -> {
            try {
                triggerListener.onTriggerListener(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dismiss();
        });

        // The views are filled before setContentView, which works because the binding already
        // holds the inflated views before the window takes them.
        setContentView(mBinding.getRoot());
    }
}
