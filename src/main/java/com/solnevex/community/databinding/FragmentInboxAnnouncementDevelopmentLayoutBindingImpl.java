/*
 * The concrete binding for fragment_inbox_announcement_development_layout, whose root is a
 * LinearLayout. The id table maps four views to slots 1 to 4, the public constructor has
 * mapBindings fill a five-slot array from the root, and the private constructor casts each slot
 * into the superclass parameters. Its only state is the dirty bit, which invalidateAll sets and
 * executeBindings clears under the same lock.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for fragment_inbox_announcement_development_layout, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class FragmentInboxAnnouncementDevelopmentLayoutBindingImpl extends FragmentInboxAnnouncementDevelopmentLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so the slot count comes from sViewsWithIds alone.
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selected_radio, 1);
        sViewsWithIds.put(R.id.inbox_fragment, 2);
        sViewsWithIds.put(R.id.announcement_fragment, 3);
        sViewsWithIds.put(R.id.frame_inbox_develop, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInboxAnnouncementDevelopmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 5 covers the root in slot 0 and the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentInboxAnnouncementDevelopmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio group is in slot 1 but is passed as the last argument, since selectedRadio
        // sorts last among the fields.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any variableId is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
