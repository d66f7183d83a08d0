/*
 * Offers a choice between camera and gallery and reports the choice through one of two callback
 * interfaces. Listeners come from the three-argument constructor or from the setters. They must be
 * in place before the matching button is tapped, because each click calls its listener directly
 * and then dismisses. The close icon dismisses without calling either listener.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.DialogChosePictureBinding;

public class DialogChosePicture extends Dialog {
    DialogChosePictureBinding mBinding;
    PhotoListener photoListener;
    ImageListener imageListener;

    /**
     * This constructor leaves both listeners null, so setPhotoListener and setImageListener must
     * be called before the buttons are used.
     */
    public DialogChosePicture(Context context) {
        super(context);
    }

    public DialogChosePicture(Context context, PhotoListener photoListener, ImageListener imageListener) {
        super(context);
        this.photoListener = photoListener;
        this.imageListener = imageListener;
    }
    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // A null parent with attachToParent false inflates the layout on its own; setContentView
        // then hands its root to the dialog window.
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_chose_picture, null, false);
        setContentView(mBinding.getRoot());

        mBinding.imgClose.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.btnCamera.setOnClickListener(view -> {
            photoListener.onPhotoListener();
            dismiss();
        });
        mBinding.btnGallery.setOnClickListener(view -> {
            imageListener.onImageListener();
            dismiss();
        });
    }

    public interface PhotoListener {
        void onPhotoListener();
    }

    public interface ImageListener {
        void onImageListener();
    }
}
