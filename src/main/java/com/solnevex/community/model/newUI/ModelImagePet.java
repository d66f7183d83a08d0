/*
 * Holds a list entry made of a drawable resource id, a message and a sub-message, plus an optional
 * Bitmap that can be exported as Base64 text.
 */
package com.solnevex.community.model.newUI;

import android.graphics.Bitmap;

import com.solnevex.community.request.Utils;

public class ModelImagePet {
    int resImage ;
    String message;
    String subMessage;
    Bitmap bitmap;

    public ModelImagePet(int resImage, String message, String subMessage) {
        this.resImage = resImage;
        this.message = message;
        this.subMessage = subMessage;
    }

    public int getResImage() {
        return resImage;
    }

    public String getMessage() {
        return message;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Encodes the current bitmap through Utils on every call, with no caching; bitmap is null
     * until setBitmap runs.
     */
    public String getBase64() {
        return Utils.bitmapToBase64String(bitmap);
    }
}
