package com.solnevex.community.model.newUI.menu;

import android.graphics.drawable.Drawable;

/**
 * One cell of the home menu grid. page is what a tap opens: a Fragment instance, or the Class of
 * an Activity. count is the badge number (the badge is shown only when it is not 0). status "0"
 * or "" lets the page open; any other value shows the not-allowed dialog.
 */
public class MenuItem {

    private final Drawable drawable;
    private final int title;
    private final Object page;
    private int count;
    private String status = "";

    /**
     * @param title string resource id of the label
     */
    public MenuItem(Drawable drawable, int title, Object page) {
        this.drawable = drawable;
        this.title = title;
        this.page = page;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getTitle() {
        return title;
    }

    public Object getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
