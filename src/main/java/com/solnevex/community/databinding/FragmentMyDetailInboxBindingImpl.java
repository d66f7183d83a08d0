/*
 * Binds fragment_my_detail_inbox, which has a LinearLayout root and no binding expressions. The
 * public constructor asks mapBindings for a fourteen-slot array. The private constructor passes
 * slots 1 to 13 to the superclass fields, clears the root tag, stores this binding on the root and
 * calls invalidateAll to schedule a rebind. When that rebind runs, executeBindings only resets the
 * dirty flag, so the views keep whatever the layout and fragment code give them.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for fragment_my_detail_inbox, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class FragmentMyDetailInboxBindingImpl extends FragmentMyDetailInboxBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot mapBindings fills for that id, and the private constructor must
        // read the same slot for the matching field.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.title_desc, 3);
        sViewsWithIds.put(R.id.ln_date_detail_under_title, 4);
        sViewsWithIds.put(R.id.date_info, 5);
        sViewsWithIds.put(R.id.text_date_desc, 6);
        sViewsWithIds.put(R.id.text_description, 7);
        sViewsWithIds.put(R.id.rv_image, 8);
        sViewsWithIds.put(R.id.pdf, 9);
        sViewsWithIds.put(R.id.pdf_management, 10);
        sViewsWithIds.put(R.id.show_button, 11);
        sViewsWithIds.put(R.id.not_join_button, 12);
        sViewsWithIds.put(R.id.join_button, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyDetailInboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 is the root plus thirteen ids, one more than the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMyDetailInboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order. btnBack comes from slot 1,
        // dateInfo from 5, joinButton from 13, lnDateDetailUnderTitle from 4, notJoinButton from
        // 12, pdf from 9, pdfManagement from 10, rvImage from 8, showButton from 11, textDateDesc
        // from 6, textDescription from 7, titleDesc from 3 and txtTitle from 2. Only the
        // RecyclerView cast would catch a wrong index; TextView or LinearLayout slots swapped
        // among themselves would pass.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to one bit, which still makes
                // hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock that invalidateAll and executeBindings use when writing
        // it.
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
        // Nothing is observed, so no outside change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work a rebind does is clearing the flag, which turns hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
