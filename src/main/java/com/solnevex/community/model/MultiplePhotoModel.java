package com.solnevex.community.model;

import android.graphics.Bitmap;

/**
 * A photo picked for a parcel: either a camera file (path) or a gallery bitmap. The preview shows
 * the path when there is one, otherwise the bitmap. The base64 text is sent from a separate list.
 */
public class MultiplePhotoModel {

    private String path;
    private Bitmap bitmap;

    public MultiplePhotoModel(String path, String base64) {
        this.path = path;
    }

    public MultiplePhotoModel(String base64, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
