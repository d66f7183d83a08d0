/*
 * Shows a full-screen result for a visitor check, with no title. isStamp selects either a green
 * confirmed look or a red not-my-visitor look for the indicator, the message and the button. The
 * close icon only closes the dialog, while the confirm button ends up calling the ConfirmListener.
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
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogStampVisitorLayoutBinding;

import org.json.JSONObject;

public class DialogResponseVisitor extends Dialog {

    boolean isStamp;
    JSONObject jsonObject;
    DialogStampVisitorLayoutBinding mBinding;
    ConfirmListener confirm;
    /**
     * confirm is invoked with no null check, so it must not be null when the button is tapped.
     */
    public DialogResponseVisitor(@NonNull Context context, boolean isStamp, JSONObject jsonObject,ConfirmListener confirm) {
        super(context);
        this.isStamp = isStamp;
        this.jsonObject = jsonObject;
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Requested before setContentView, because window features are fixed once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_stamp_visitor_layout, null, false);
        setContentView(mBinding.getRoot());
        mBinding.confirmBtn.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.ivClose.setOnClickListener(view -> {
            dismiss();
        });
        // The message texts are fixed English strings, while the indicator and button labels come
        // from string resources.
        if (isStamp) {
            mBinding.indicatorText.setText(R.string.successfully);
            mBinding.indicatorText.setTextColor(Color.GREEN);
            mBinding.textName.setText("Visitor has been successfully confirmed");
            mBinding.confirmBtn.setBackgroundResource(R.drawable.rounded_button_green_background);
            mBinding.confirmBtn.setText(R.string.confirm_visitor);

        } else {
            mBinding.indicatorText.setText(R.string.not_my_visitor);
            mBinding.indicatorText.setTextColor(Color.RED);
            mBinding.textName.setText("Successfully updated");
            mBinding.confirmBtn.setBackgroundResource(R.drawable.rounded_button_red_background);
            mBinding.confirmBtn.setText(R.string.not_confirm_visitor);
        }
        // setOnClickListener replaces the handler set above, so tapping the confirm button calls
        // onConfirm and does not dismiss; closing is then up to the listener.
        mBinding.confirmBtn.setOnClickListener(view -> {
            confirm.onConfirm();
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }


}
