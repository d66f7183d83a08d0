/*
 * Shows a full-screen confirmation with a message, an image from a drawable resource and two
 * buttons. The submit button hands its view to the TriggerListener and then closes the dialog. The
 * cancel button only closes it, so the caller hears about submit taps only.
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
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.DialogPhoneAllertBinding;

public class DialogPhoneAlert extends Dialog {

    String message;
    int resImage;
    DialogPhoneAllertBinding mBinding;
    TriggerListener<View> triggerListener;

    /**
     * resImage must be a valid drawable resource id, because onCreate applies it with
     * setImageResource.
     */
    public DialogPhoneAlert(@NonNull Context context, String message, int resImage) {
        super(context);
        this.message = message;
        this.resImage = resImage;
    }

    public void setTriggerListener(TriggerListener<View> trigger){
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
                R.layout.dialog_phone_allert,
                null,
                false);
        mBinding.alertMsg.setText(message);
        mBinding.imageDialog.setImageResource(resImage);
        // setTriggerListener must be called before a submit tap, because the listener is invoked
        // with no null check; it runs before dismiss.
        mBinding.btnSubmit.setOnClickListener(v -> {
            triggerListener.onTriggerListener(v);
            dismiss();
        });
        mBinding.btnCancel.setOnClickListener(v -> {
            dismiss();
        });
        this.setContentView(mBinding.getRoot());


    }


}
