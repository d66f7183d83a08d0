/*
 * Concrete binding for the claim detail layout. It turns an inflated tree into thirty typed
 * references in the parent and runs an empty binding pass, because the layout has no variables and
 * no observed fields. The static table assigns each id a slot, and mapBindings fills a 31-entry
 * array in one walk of the tree. The private constructor then casts each slot into the matching
 * parent parameter. invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings later clears that flag under the same lock.
 */
package com.solnevex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

public class ActivityClaimDetailBindingImpl extends ActivityClaimDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 30, and slot 0 holds the root LinearLayout. For example,
        // R.id.btn_back lands in slot 1 and R.id.send_message in slot 30, which is why mapBindings
        // is asked for 31 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.scroll_layout, 3);
        sViewsWithIds.put(R.id.textView13, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.header_title, 6);
        sViewsWithIds.put(R.id.select_facility, 7);
        sViewsWithIds.put(R.id.input_facility, 8);
        sViewsWithIds.put(R.id.input_title, 9);
        sViewsWithIds.put(R.id.ll_unit_no, 10);
        sViewsWithIds.put(R.id.input_unit, 11);
        sViewsWithIds.put(R.id.input_createdby, 12);
        sViewsWithIds.put(R.id.input_datetime, 13);
        sViewsWithIds.put(R.id.input_appointment_date, 14);
        sViewsWithIds.put(R.id.input_desc, 15);
        sViewsWithIds.put(R.id.list_picture, 16);
        sViewsWithIds.put(R.id.gridView1, 17);
        sViewsWithIds.put(R.id.show_status, 18);
        sViewsWithIds.put(R.id.status_list, 19);
        sViewsWithIds.put(R.id.label_comment, 20);
        sViewsWithIds.put(R.id.comment_label, 21);
        sViewsWithIds.put(R.id.hide_keyboard, 22);
        sViewsWithIds.put(R.id.list_comment, 23);
        sViewsWithIds.put(R.id.btn_share, 24);
        sViewsWithIds.put(R.id.btn_cancel, 25);
        sViewsWithIds.put(R.id.comment_section, 26);
        sViewsWithIds.put(R.id.send_image_from_gallery, 27);
        sViewsWithIds.put(R.id.send_picture, 28);
        sViewsWithIds.put(R.id.message, 29);
        sViewsWithIds.put(R.id.send_message, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Initialised to all bits set, so hasPendingBindings is true from the very start, before
     * invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityClaimDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array count must be one more than the highest slot in the static table. A smaller
        // count would leave some views unplaced.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityClaimDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the parent's parameter at the same position. For example, the first
        // argument, btnBack, reads slot 1 (R.id.btn_back), and the last, txtTitle, reads slot 2
        // (R.id.txt_title). Reordering either list without the other misassigns views or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (com.solnevex.community.adapter.MyGridView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[29]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag the inflater left on the root view. setRootTag then stores this
        // binding on the root, so the view can later be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set; the constructor relies on this call to request the first
                // binding pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, which includes the initial -1 as well as the
            // 0x1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value without storing them, and always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change to an observed field ever triggers a rebind, consistent
        // with the 0 field count passed to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags, since no view takes its content from bound data.
            // hasPendingBindings stays false until the next invalidation.
            mDirtyFlags = 0;
        }
    }
}
