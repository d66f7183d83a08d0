/*
 * Concrete binding for the claim dialog. A static table maps 27 view ids to slots 1 through 27;
 * mapBindings walks the root view and fills a 28-slot array, with slot 0 holding the root
 * LinearLayout. The private constructor then hands each slot to the parent's fields by position.
 * The layout binds no variables and no observables, so the only state is one dirty-flag word:
 * invalidateAll sets it and calls requestRebind, and executeBindings clears it without touching
 * any view. Every read or write of the flag holds the instance lock.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

public class ClaimDialogBindingImpl extends ClaimDialogBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must stay below 28, the array size given to mapBindings, and must match
        // the index cast for that view in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.scroll_layout, 3);
        sViewsWithIds.put(R.id.textView13, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.header_title, 6);
        sViewsWithIds.put(R.id.select_facility, 7);
        sViewsWithIds.put(R.id.input_facility, 8);
        sViewsWithIds.put(R.id.input_title, 9);
        sViewsWithIds.put(R.id.input_unit, 10);
        sViewsWithIds.put(R.id.input_createdby, 11);
        sViewsWithIds.put(R.id.input_datetime, 12);
        sViewsWithIds.put(R.id.input_desc, 13);
        sViewsWithIds.put(R.id.gridView1, 14);
        sViewsWithIds.put(R.id.show_status, 15);
        sViewsWithIds.put(R.id.status_list, 16);
        sViewsWithIds.put(R.id.label_comment, 17);
        sViewsWithIds.put(R.id.comment_label, 18);
        sViewsWithIds.put(R.id.hide_keyboard, 19);
        sViewsWithIds.put(R.id.list_comment, 20);
        sViewsWithIds.put(R.id.btn_share, 21);
        sViewsWithIds.put(R.id.btn_cancel, 22);
        sViewsWithIds.put(R.id.comment_section, 23);
        sViewsWithIds.put(R.id.send_image_from_gallery, 24);
        sViewsWithIds.put(R.id.send_picture, 25);
        sViewsWithIds.put(R.id.message, 26);
        sViewsWithIds.put(R.id.send_message, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Collects the views once and then delegates. The size 28 is one more than the highest slot,
     * 27, because slot 0 is taken by the root.
     */
    public ClaimDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ClaimDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order. For example, bindings[22]
        // goes to btnCancel because R.id.btn_cancel was put at 22. The 0 means this binding tracks
        // no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (com.solnevex.community.adapter.MyGridView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.EditText) bindings[26]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setTag(null) clears the root's existing tag, and setRootTag then records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, and this assignment replaces it with 1
                // rather than OR-ing into it. Any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. It schedules executeBindings instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since this binding declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag to 0. No view is written, so whatever other code set on the
            // views stays in place after a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
