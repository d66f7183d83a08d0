/*
 * Asks whether an SOS alert was pressed wrongly and stores the answer from two toggle buttons in
 * the static pressedWronglySafely. On confirm it closes, reports that answer to the guard through
 * Utils.notifyGuard, and passes triggerListener a ModelResponseUpdateSOS built from the alert's
 * data id. The cancel button and the second no button only dismiss. Because the choice is static,
 * every instance of the dialog shares it, so onCreate clears it and restores both buttons to the
 * unselected style each time a dialog is created.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.DialogLayoutUpdateSosBinding;
import com.solnevex.community.model.newUI.ModelResponseUpdateSOS;
import com.solnevex.community.request.Utils;

import java.util.Objects;

import org.json.JSONObject;

public class DialogUpdateSos extends Dialog {

    TriggerListener<ModelResponseUpdateSOS> triggerListener;
    DialogLayoutUpdateSosBinding mBinding;
    // "" until the user picks an option, then "4" (yes) or "5" (no)
    public static String pressedWronglySafely = "";
    /**
     * Expected to hold a "data" object with an "id" string; if it is null, confirming closes the
     * dialog without notifying or calling back.
     */
    JSONObject sosJson;
    /**
     * Chooses the second ModelResponseUpdateSOS argument: "1" when true, "0" when false.
     */
    boolean isLocation;

    public DialogUpdateSos(@NonNull Context context, JSONObject sosJson, boolean isLocation) {
        super(context);
        this.sosJson = sosJson;
        this.isLocation = isLocation;
    }

    public void setTriggerListener(TriggerListener<ModelResponseUpdateSOS> triggerListener) {
        this.triggerListener = triggerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBinding = DialogLayoutUpdateSosBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Cleared here because the static field would otherwise still hold the previous dialog's
        // choice.
        pressedWronglySafely = "";
        // Both options start in the unselected style: btn_bg7 background with colorPrimary text.
        mBinding.btnNo.setBackgroundResource(R.drawable.btn_bg7);
        mBinding.txtNo.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        mBinding.btnYes.setBackgroundResource(R.drawable.btn_bg7);
        mBinding.txtYes.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        mBinding.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting No highlights it with btn_bg9 and white text and unhighlights Yes, so
                // only one option ever looks selected.
                pressedWronglySafely = "5";
                mBinding.btnNo.setBackgroundResource(R.drawable.btn_bg9);
                mBinding.txtNo.setTextColor(getContext().getResources().getColor(R.color.white));
                mBinding.btnYes.setBackgroundResource(R.drawable.btn_bg7);
                mBinding.txtYes.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
        });
        mBinding.btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the No handler: highlights Yes and resets No.
                pressedWronglySafely = "4";
                mBinding.btnNo.setBackgroundResource(R.drawable.btn_bg7);
                mBinding.txtNo.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                mBinding.btnYes.setBackgroundResource(R.drawable.btn_bg9);
                mBinding.txtYes.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        });
        mBinding.btnNo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.btnYes2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no option picked, only a toast is shown and the dialog stays open.
                if (!pressedWronglySafely.equalsIgnoreCase("")) {
                    // The dialog is dismissed before the guard notification and the callback run.
                    dismiss();
                    if (sosJson != null) {
                        Utils.notifyGuard(getContext(), "" + pressedWronglySafely);
                        ModelResponseUpdateSOS modelResponseUpdateSOS;
                        try {
                            // The location flag picks "1" or "0", and the answer "4" maps to "3"
                            // while "5" maps to "4"; for example isLocation true with Yes picked
                            // gives (id, "1", "3").
                            if (isLocation) {
                                if (pressedWronglySafely.equalsIgnoreCase("4")) {
                                    modelResponseUpdateSOS = new ModelResponseUpdateSOS(
                                            sosJson.getJSONObject("data").getString("id"),
                                            "1", "3");
                                } else {
                                    modelResponseUpdateSOS = new ModelResponseUpdateSOS(
                                            sosJson.getJSONObject("data").getString("id"),
                                            "1", "4");
                                }
                            } else {
                                if (pressedWronglySafely.equalsIgnoreCase("4")) {
                                    modelResponseUpdateSOS = new ModelResponseUpdateSOS(
                                            sosJson.getJSONObject("data").getString("id"),
                                            "0", "3");
                                } else {
                                    modelResponseUpdateSOS = new ModelResponseUpdateSOS(
                                            sosJson.getJSONObject("data").getString("id"),
                                            "0", "4");
                                }
                            }
                            // A missing "data" or "id" key throws JSONException before this call,
                            // so no callback is sent, yet notifyGuard has already run; any
                            // Throwable is only printed.
                            triggerListener.onTriggerListener(modelResponseUpdateSOS);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Please select option", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
