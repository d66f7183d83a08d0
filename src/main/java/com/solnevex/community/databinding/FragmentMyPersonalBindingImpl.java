/*
 * Builds the concrete binding for fragment_my_personal by walking the inflated tree once. The walk
 * collects the root and each view with a listed id into an array. sViewsWithIds gives each id a
 * fixed slot in that array, and the private constructor reads the slots back by index and casts
 * them to the parent's field types. A single dirty-flag word records whether a binding pass is
 * pending; because nothing is bound to data, executeBindings only clears it.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

public class FragmentMyPersonalBindingImpl extends FragmentMyPersonalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 29 follow layout order, and slot 0 is kept for the root. For example,
        // R.id.txt_mymobi maps to 14, so bindings[14] is the EditText passed on as txtMymobi.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.btn_avatar, 3);
        sViewsWithIds.put(R.id.txt_name, 4);
        sViewsWithIds.put(R.id.show_personal, 5);
        sViewsWithIds.put(R.id.btn_email, 6);
        sViewsWithIds.put(R.id.txt_email, 7);
        sViewsWithIds.put(R.id.btn_chgpwd, 8);
        sViewsWithIds.put(R.id.txt_mypwd, 9);
        sViewsWithIds.put(R.id.show_more, 10);
        sViewsWithIds.put(R.id.btn_chgpin, 11);
        sViewsWithIds.put(R.id.txt_mypin, 12);
        sViewsWithIds.put(R.id.btn_mymobile, 13);
        sViewsWithIds.put(R.id.txt_mymobi, 14);
        sViewsWithIds.put(R.id.btn_dob, 15);
        sViewsWithIds.put(R.id.txt_mydob, 16);
        sViewsWithIds.put(R.id.btn_gender, 17);
        sViewsWithIds.put(R.id.txt_mygender, 18);
        sViewsWithIds.put(R.id.btn_nationality, 19);
        sViewsWithIds.put(R.id.txt_mynatioanlity, 20);
        sViewsWithIds.put(R.id.show_passport, 21);
        sViewsWithIds.put(R.id.btn_passport, 22);
        sViewsWithIds.put(R.id.txt_passport, 23);
        sViewsWithIds.put(R.id.btn_passport_expired, 24);
        sViewsWithIds.put(R.id.txt_passport_expired, 25);
        sViewsWithIds.put(R.id.show_thaiid, 26);
        sViewsWithIds.put(R.id.btn_thaiid, 27);
        sViewsWithIds.put(R.id.txt_mythaiid, 28);
        sViewsWithIds.put(R.id.submit, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array length: 29 mapped ids plus the root in slot 0. mapBindings runs as an
        // argument to this(...), so the array is filled before the private constructor starts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentMyPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the parent's alphabetical parameter order, so they jump around. The first
        // argument, btnAvatar, takes bindings[3], btnBack takes bindings[1], and the last,
        // txtTitle, takes bindings[2]. Changing the id map or this list without the other sends a
        // view to the wrong field or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's plain tag once mapping has found it; the binding itself is stored
        // under a keyed tag in the next step.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        // Leaves a first pass pending, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps the flag consistent when invalidateAll and executeBindings run on
        // different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass instead of running executeBindings right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The class keeps no variables, so any id and value are accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
