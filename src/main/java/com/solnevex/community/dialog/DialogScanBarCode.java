/*
 * Asks whether to scan a barcode or type it in, using an AlertDialog built in onCreateDialog. Its
 * positive button chooses scanning and its negative button chooses input. Each choice goes to its
 * own listener, and both listeners must be set before the dialog is shown.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DialogScanBarCode extends DialogFragment {
    ScanListener scanListener;
    InputListener inputListener;

    AlertDialog.Builder alertBuilder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateDialog runs before this, so getDialog returns the AlertDialog; an outside tap
        // and the back key are then both blocked.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setMessage("Do you wan't to scan barcode");
        // The AlertDialog closes itself after either button is tapped, once the handler has run.
        alertBuilder.setPositiveButton("Scan BarCode",(dialog, which) -> {
            scanListener.onScanListener();
        });
        alertBuilder.setNegativeButton("Input",(dialog, which) -> {
            inputListener.onInputListener();
        });
        return alertBuilder.create();
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface ScanListener {
        void onScanListener();
    }

    public interface InputListener {
        void onInputListener();
    }
}
