/*
 * Wraps a dialog_booking_layout tree. mapBindings walks it into an eleven-slot array, with the
 * root at 0 and ten id'd views at 1 to 10. The constructor hands every slot, root included, to the
 * parent as typed views. No local root field is kept; the root's tag is cleared through mainUi.
 * mDirtyFlags is the only state: invalidateAll sets it and requests a rebind, executeBindings
 * zeroes it, and hasPendingBindings reports whether it is non-zero, each under the instance lock.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for dialog_booking_layout, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class DialogBookingLayoutBindingImpl extends DialogBookingLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_dialog, 1);
        sViewsWithIds.put(R.id.txt_important, 2);
        sViewsWithIds.put(R.id.alert_msg, 3);
        sViewsWithIds.put(R.id.select_facility, 4);
        sViewsWithIds.put(R.id.txt_name_facilities, 5);
        sViewsWithIds.put(R.id.txt_name_unit, 6);
        sViewsWithIds.put(R.id.txt_date, 7);
        sViewsWithIds.put(R.id.txt_time, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
        sViewsWithIds.put(R.id.txt_btn_save, 10);
    }

    public DialogBookingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the root plus the ten table entries; slot 10, txt_btn_save, is the
        // highest index the array must hold.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogBookingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: alert_msg from slot 3 is
        // first and btn_submit from slot 9 second. The root from slot 0 comes fourth, as a
        // RelativeLayout. Seven TextViews in a row share a type, so a wrong slot among them would
        // wire the wrong view with no cast error.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // mainUi holds the root here, so this clears the root's plain tag before setRootTag stores
        // this binding on it.
        this.mainUi.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag before requestRebind lets the pending pass, and any
                // hasPendingBindings check before it, see work to do.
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
        // Accepts every id and value and returns true without storing anything, so no view
        // changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change notification can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
