/*
 * Shows a notice that cannot be cancelled, in one of two forms picked by isUpdate. The first form
 * is an install message with only the contact-support and update choices. The second is a
 * moved-residence message built from residenceName, which also offers continue and shows a note.
 * Each of the three buttons reports to the listener and then closes the dialog, so the caller
 * learns the choice only through DialogMoobanV2Listener. That listener must be set with
 * setDialogListener before the dialog is shown.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.AppUpdateVersionDialogBinding;

public class DialogMoobanV2 extends Dialog {

    private boolean isUpdate;
    private String residenceName;

    private AppUpdateVersionDialogBinding mBinding;


    private DialogMoobanV2Listener listener;

    /**
     * Only stores the values; onCreate builds the text from them when the dialog is first created,
     * so later changes to the caller's data are not reflected.
     */
    public DialogMoobanV2(@NonNull Context context, boolean isUpdate, String residenceName) {
        super(context);
        this.isUpdate = isUpdate;
        this.residenceName = residenceName;
    }

    public void setDialogListener(DialogMoobanV2Listener dialogListener) {
        this.listener =  dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(getContext().getDrawable(R.drawable.color_transparent));

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.app_update_version_dialog, null, false);
        mBinding.llContinue.setVisibility(View.VISIBLE);

        // Html.fromHtml with a flags argument needs API level 24 or higher. With isUpdate true,
        // the continue button and the note are hidden, leaving contact support and update as the
        // only choices.
        if (isUpdate) {
            mBinding.tvDesc.setText(Html.fromHtml(getContext().getResources().getString(R.string.no_property_found_please_install_solnevex_2_0_to_continue_our_service), Html.FROM_HTML_MODE_LEGACY));
            mBinding.llContinue.setVisibility(View.GONE);
            mBinding.tvNote.setVisibility(View.GONE);
        }  else {
            // String.format puts residenceName into the format placeholder of the string resource
            // before the result is parsed as HTML.
            mBinding.tvDesc.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.mooban_has_moved), residenceName), Html.FROM_HTML_MODE_LEGACY));
            mBinding.llContinue.setVisibility(View.VISIBLE);
            mBinding.tvNote.setVisibility(View.VISIBLE);
        }

        // The handlers call the listener with no null check, so a tap before setDialogListener
        // throws.
        mBinding.llContactSupport.setOnClickListener(view -> {
            listener.onContactSupport();
            dismiss();
        });

        mBinding.llContinue.setOnClickListener(view -> {
            listener.onContinue();
            dismiss();
        });

        mBinding.llUpdate.setOnClickListener(view -> {
            listener.onUpdate();
            dismiss();
        });

        // With the dialog not cancelable, neither the back key nor an outside tap closes it, so
        // one of the three buttons is the only way out.
        setCancelable(false);
        setContentView(mBinding.getRoot());
    }

    public interface DialogMoobanV2Listener {
        void onContactSupport();
        void onContinue();
        void onUpdate();
    }

}
