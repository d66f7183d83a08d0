/*
 * Builds the pre-visitor row binding by mapping the inflated view tree into a 14-slot array, then
 * passing the slots to the parent constructor in the parent's field order. sViewsWithIds decides
 * which view id lands in which slot, and the constructor's casts read those same slot numbers, so
 * the two must change together. No variables or observed fields exist, so the dirty flag only
 * records whether the pending executeBindings pass has run.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for adapter_pre_visitor_list_layout, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class AdapterPreVisitorListLayoutBindingImpl extends AdapterPreVisitorListLayoutBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_name, 1);
        sViewsWithIds.put(R.id.register_indicator, 2);
        sViewsWithIds.put(R.id.text_expired, 3);
        sViewsWithIds.put(R.id.share_img, 4);
        sViewsWithIds.put(R.id.img_qrcode, 5);
        sViewsWithIds.put(R.id.text_duration_type, 6);
        sViewsWithIds.put(R.id.text_from, 7);
        sViewsWithIds.put(R.id.text_to, 8);
        sViewsWithIds.put(R.id.txt_num, 9);
        sViewsWithIds.put(R.id.txt_car_number, 10);
        sViewsWithIds.put(R.id.text_unit, 11);
        sViewsWithIds.put(R.id.txt_purpose, 12);
        sViewsWithIds.put(R.id.text_blacklist_remarks, 13);
    }

    public AdapterPreVisitorListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is slot 0 for the root plus the 13 mapped ids; it must stay one above the highest
        // slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AdapterPreVisitorListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id maps to: imgQrcode takes bindings[5] because
        // img_qrcode maps to 5, and lnPrevis takes bindings[0], the root. A view of another type
        // in a slot makes its cast throw ClassCastException. The 0 tells the parent that no fields
        // are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the marker tag the layout put on the root, reached through lnPrevis because it is
        // the root. setRootTag then stores this binding on the root, so later lookups from the
        // view find it.
        this.lnPrevis.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending; bit 1 is the only flag used because
                // there is nothing finer to track.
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

    /**
     * Returns true for every id and keeps nothing, since there is no variable to assign.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No field is observed, so a change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the same lock that invalidateAll uses, which makes hasPendingBindings
     * false; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
