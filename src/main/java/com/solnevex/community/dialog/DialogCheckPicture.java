/*
 * Shows a full-screen preview of one picture, loaded from a file path or a Uri, with a text box
 * for an accompanying message. The caller builds the dialog with one source, registers the send
 * and cancel listeners, then shows it. onCreate inflates the layout, loads the image and wires the
 * two buttons. Each button reports to its listener and then dismisses the dialog.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogPreviewPictureChatLayoutBinding;

public class DialogCheckPicture extends Dialog {
    DialogPreviewPictureChatLayoutBinding mBinding;
    /**
     * Each constructor sets only one of path and uri; onCreate prefers path and falls back to uri
     * when path is null.
     */
    String  path   = null;
    Uri     uri    = null;

    SendMessageListener sendMessageListener;
    CancelDialogPictureListen cancelDialogPictureListen;
    public interface SendMessageListener{
        void onSendMessageListener(String messageInput);
    }
    public interface CancelDialogPictureListen{
        void onCancelDialogPictureListen();
    }
    public DialogCheckPicture(Context context, String path) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.path = path;
    }
    public DialogCheckPicture(Context context, Uri uri) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.uri = uri;
    }
    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }
    public void setCancelDialogPictureListen(CancelDialogPictureListen cancelDialogPictureListen) {
        this.cancelDialogPictureListen = cancelDialogPictureListen;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_preview_picture_chat_layout, null, false);
        setContentView(mBinding.getRoot());
        if( path!=null) {
            // Disk and memory caching are both turned off, so the image is read from its source on
            // every load rather than from a cached copy of an earlier one.
            Glide.with(getContext())
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mBinding.zoomimg);
        }
        else {
            Glide.with(getContext())
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mBinding.zoomimg);
        }
        // Both listeners are called without a null check, so they must be registered before the
        // user taps either button.
        mBinding.sendMessage.setOnClickListener(view -> {
            sendMessageListener.onSendMessageListener(mBinding.message.getText().toString());
            dismiss();
        });
        mBinding.btnCancel.setOnClickListener(view -> {
            cancelDialogPictureListen.onCancelDialogPictureListen();
            dismiss();
        });
    }
}
