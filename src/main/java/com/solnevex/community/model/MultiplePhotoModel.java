package com.solnevex.community.model;

import android.graphics.Bitmap;

/**
 * A photo picked for a parcel: either a camera file (path) or a gallery bitmap, each with its
 * base64 text. The preview shows the path when there is one, otherwise the bitmap.
 */
public class MultiplePhotoModel {

    private String path;
    private String base64;
    private Bitmap bitmap;

    public MultiplePhotoModel(String path, String base64) {
        this.path = path;
        this.base64 = base64;
    }

    public MultiplePhotoModel(String base64, Bitmap bitmap) {
        this.base64 = base64;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
