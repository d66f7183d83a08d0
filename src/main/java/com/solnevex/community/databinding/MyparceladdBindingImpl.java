/*
 * Builds the myparceladd binding by walking the view tree once into a nineteen-slot array. Slot 0
 * holds the root and slots 1 to 18 hold the identified views, each at the number given to it in
 * sViewsWithIds. The private constructor casts each slot to its view type and passes the views to
 * the parent in the parent's alphabetical order. The only state is a dirty-flag word under this
 * object's lock: invalidateAll sets it and schedules a pass, hasPendingBindings reads it, and the
 * pass clears it without touching any input.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for myparceladd, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class MyparceladdBindingImpl extends MyparceladdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 18.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match a cast in the private constructor. For example, slot 10 is
        // cast to EditText and becomes inputCarrier, and slot 17 is cast to RecyclerView and
        // becomes imageList. A wrong type for a slot makes the cast throw ClassCastException.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_scan, 2);
        sViewsWithIds.put(R.id.input_desc, 3);
        sViewsWithIds.put(R.id.input_title, 4);
        sViewsWithIds.put(R.id.input_facility, 5);
        sViewsWithIds.put(R.id.input_unit_no, 6);
        sViewsWithIds.put(R.id.input_unit_user, 7);
        sViewsWithIds.put(R.id.show_reveivername, 8);
        sViewsWithIds.put(R.id.input_name, 9);
        sViewsWithIds.put(R.id.input_carrier, 10);
        sViewsWithIds.put(R.id.others_courier, 11);
        sViewsWithIds.put(R.id.input_others_carrier, 12);
        sViewsWithIds.put(R.id.input_remarks, 13);
        sViewsWithIds.put(R.id.btn_camera, 14);
        sViewsWithIds.put(R.id.btn_gallery, 15);
        sViewsWithIds.put(R.id.btn_upload, 16);
        sViewsWithIds.put(R.id.image_list, 17);
        sViewsWithIds.put(R.id.btn_submit, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MyparceladdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 19 is the root plus eighteen mapped ids. It must stay one above the highest
        // slot number, here 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MyparceladdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter order, not the slot order. For
        // example, btnBack takes slot 1, btnCamera slot 14 and btnScan slot 2. A new view needs
        // both a slot here and a parameter in the matching position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already put the root in slot 0, so its tag is cleared before setRootTag
        // records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding is marked dirty so that hasPendingBindings reports work until the first
        // scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the whole layout because no variable or field is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the word under the lock makes hasPendingBindings return false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
