/*
 * Builds the concrete binding for fragment_my_emergency_contact, whose root is a ScrollView. A
 * static id-to-slot table drives mapBindings, which fills a 6-element array from the inflated
 * tree. The private constructor reorders slots 1 to 5 into the parent's alphabetical parameters.
 * invalidateAll then marks the single dirty flag and requests a rebind, which clears it.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for fragment_my_emergency_contact, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class FragmentMyEmergencyContactBindingImpl extends FragmentMyEmergencyContactBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the ids' order in the layout tree, police first and other last.
        sViewsWithIds.put(R.id.list_police_contact, 1);
        sViewsWithIds.put(R.id.list_hospital_contact, 2);
        sViewsWithIds.put(R.id.list_foundation_contact, 3);
        sViewsWithIds.put(R.id.list_fire_station_contact, 4);
        sViewsWithIds.put(R.id.list_other_contact, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMyEmergencyContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the five lists plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMyEmergencyContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not parameter order: fire station is slot 4 but goes first, then
        // foundation (3), hospital (2), other (5) and police (1).
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag so setRootTag can attach this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once every field is in place, since the requested rebind may use them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 1 set; hasPendingBindings reports any nonzero value.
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
        // Every variable id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never asks for a rebind.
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
