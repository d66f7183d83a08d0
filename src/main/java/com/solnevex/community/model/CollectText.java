/*
 * Pairs a label TextView and an input EditText under an int id, with a separate item number
 * attached afterwards.
 */
package com.solnevex.community.model;

import android.widget.EditText;
import android.widget.TextView;

public class CollectText {

    /**
     * The constructor does not set item, so it reads 0 until setItem is called.
     */
    private int id, item;
    private TextView textView;
    private EditText editText;

    public CollectText(int id, TextView textView, EditText editText) {
        this.id = id;
        this.textView = textView;
        this.editText = editText;
    }

    public int getId() {
        return id;
    }

    public TextView getTextView() {
        return textView;
    }

    public EditText getEditText() {
        return editText;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

}
