/*
 * Shows a result dialog for a visitor action in one of three modes, chosen by the message and the
 * stamp flag given at construction. The message constructor produces a success view with a single
 * OK button. The stamp constructor leaves the message empty and shows either a success view or a
 * not-my-visitor view, depending on isStamp. After setup, tapping confirm calls the supplied
 * listener, while cancel and the close icon just dismiss.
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
import com.solnevex.community.databinding.DialogConfirmVisitorLayoutBinding;

import org.json.JSONObject;

public class DialogConfirmVisitor  extends Dialog {
    DialogConfirmVisitorLayoutBinding mBinding;
    DialogResponseVisitor.ConfirmListener confirm;
    String msg = "";
    boolean isStamp;
    JSONObject jsonObject;
    public DialogConfirmVisitor(@NonNull Context context, String msg, DialogResponseVisitor.ConfirmListener confirm) {
        super(context);
        this.confirm = confirm;
        // Appending to the empty default turns a null msg into the text 'null', which still counts
        // as nonempty and selects the success mode.
        this.msg += msg;
    }


    public DialogConfirmVisitor(@NonNull Context context,boolean isStamp , JSONObject jsonObject,DialogResponseVisitor.ConfirmListener confirm) {
        super(context);
        this.isStamp = isStamp;
        this.jsonObject  = jsonObject;
        this.confirm = confirm;
        // msg stays empty here, so onCreate takes the stamp branch below.
        this.msg += "";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflaterRev = LayoutInflater.from(getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflaterRev, R.layout.dialog_confirm_visitor_layout,null,false);
        setContentView(mBinding.getRoot());
        mBinding.confirmBtn.setOnClickListener(view -> {

            dismiss();
        });

        mBinding.ivClose.setOnClickListener(view -> {

            dismiss();
        });

        // An empty msg selects the stamp or failure view; for example, isStamp true shows the
        // success icon with the stamp text, and false shows the failed icon with the
        // not-my-visitor text.
        if(msg.equalsIgnoreCase("")){
            if(isStamp){
                mBinding.imageIndicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_successful));
                mBinding.textName.setText(getContext().getResources().getString(R.string.stamp));
            }
            else {
                mBinding.imageIndicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.failed_icon));
                mBinding.textName.setText(getContext().getResources().getString(R.string.not_my_visitor));
            }
        } else {
            mBinding.cancelBtn.setVisibility(View.GONE);
            mBinding.confirmBtn.setText(getContext().getResources().getString(R.string.ok));
            mBinding.indicatorText.setVisibility(View.INVISIBLE);
            mBinding.imageIndicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_successful));
            mBinding.textName.setText(getContext().getResources().getString(R.string.successfully));
        }
        mBinding.cancelBtn.setOnClickListener(cancelbtn->{
            dismiss();
        });
        // A view keeps a single click listener, so this replaces the dismiss listener set above;
        // tapping confirm calls onConfirm and does not dismiss the dialog itself.
        mBinding.confirmBtn.setOnClickListener(yesView -> {
            confirm.onConfirm();
        });
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
