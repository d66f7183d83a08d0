/*
 * Concrete binding for the visitor summary layout, whose root is a SwipeRefreshLayout. The static
 * table maps five ids to slots 1 to 5, mapBindings gathers them with the root at slot 0, and the
 * private constructor passes them to the parent. Nothing is bound to data, so the dirty flag is
 * set once on construction and cleared by executeBindings.
 */
package com.solnevex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;

public class FragmentVisitorSumaryLayoutBindingImpl extends FragmentVisitorSumaryLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array returned by mapBindings. The root's slot 0 plus these five
        // gives the size of 6.
        sViewsWithIds.put(R.id.nested_scroll_view, 1);
        sViewsWithIds.put(R.id.list_menu, 2);
        sViewsWithIds.put(R.id.ll_no_history, 3);
        sViewsWithIds.put(R.id.image_no_list, 4);
        sViewsWithIds.put(R.id.tex_no_history, 5);
    }

    public FragmentVisitorSumaryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVisitorSumaryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to SwipeRefreshLayout and becomes swipeLayout. That is why the
        // constructor clears the tag on swipeLayout instead of a separate root field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[2]
            , (LinearLayout) bindings[3]
            , (NestedScrollView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[5]
            );
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings sets the flag back to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views receive values; the lock only guards resetting the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
