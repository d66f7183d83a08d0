/*
 * Shows the image at a given path full screen, using the framework's full-screen theme with no
 * title bar, and closes when the submit button is tapped. Glide loads the image with both its disk
 * cache and its memory cache bypassed. As a result, an image rewritten at the same path appears
 * with its current content rather than a cached copy.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogCheckPictureLayoutBinding;

import java.io.File;

public class DialogPicture extends Dialog {

    String path;
    DialogCheckPictureLayoutBinding mBinding;
    public DialogPicture(@NonNull Context context, String path) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.path = path;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_check_picture_layout,
                null,
                false);
        this.setContentView(mBinding.getRoot());
        File img = new File(path);
        // Only the submit button is offered; cancel is hidden.
        mBinding.btnCancel.setVisibility(View.GONE);
        // Glide loads asynchronously into zoomimg after the content view is set, so the dialog can
        // be closed while a load is still running.
        Glide.with(getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mBinding.zoomimg);
        mBinding.btnSubmit.setOnClickListener(v -> {
            dismiss();
        });

    }
}
