/*
 * Builds the adapter_image_pet_layout binding from a tree that has already been inflated. The
 * first step is mapBindings, which walks the tree and fills a four-slot array with the root and
 * the three views that have ids. The constructor then hands those views to the base class by
 * position and keeps the root in mboundView0. After that the binding only tracks whether a bind is
 * pending. invalidateAll sets the flag and schedules a rebind, and executeBindings clears it. As a
 * result, hasPendingBindings reports true from construction until that first pass runs.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for adapter_image_pet_layout, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class AdapterImagePetLayoutBindingImpl extends AdapterImagePetLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.images, 1);
        sViewsWithIds.put(R.id.deleteme, 2);
        sViewsWithIds.put(R.id.tv_pet_position, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AdapterImagePetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root in slot 0 plus the three ids mapped in sViewsWithIds, and it must
        // grow whenever an id is added there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterImagePetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to fields by id, not by position. deleteme takes slot 2, images takes
        // slot 1 and tvPetPosition takes slot 3, in the order of the base constructor's
        // parameters. If sViewsWithIds changes, these casts must change with it.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag that mapBindings read from the root. setRootTag then stores this
        // binding on the root so that later lookups on the view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a bind is pending. This class only ever writes 1 or 0,
                // so a single bit is enough.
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
        // No observable field is registered, so changes to data never ask this binding to rebind.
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
