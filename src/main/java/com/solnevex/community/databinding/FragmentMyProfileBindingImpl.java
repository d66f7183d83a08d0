/*
 * Builds the concrete binding for fragment_my_profile, whose root is a LinearLayout with 62 id'd
 * descendants. A static table gives each id a slot from 1 to 62, and mapBindings walks the
 * inflated tree into a 63-element array. The private constructor casts every slot and passes them
 * to the superclass, ordered alphabetically by id, not by slot, so that is where a mismatch would
 * show. Slot 0 stays the root. invalidateAll ends construction by setting the dirty flag and
 * requesting a rebind. The only rebind work is clearing that flag, and hasPendingBindings reads
 * it.
 */
package com.solnevex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;

/**
 * Binding for fragment_my_profile, with no variables or observed fields.
 * executeBindings only resets the dirty flags.
 */
public class FragmentMyProfileBindingImpl extends FragmentMyProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 62.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the views' order in the tree: header first, then the property block at 9 to
        // 13 and the personal rows from 15 on.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.btn_avatar, 3);
        sViewsWithIds.put(R.id.set_avatar, 4);
        sViewsWithIds.put(R.id.txt_name, 5);
        sViewsWithIds.put(R.id.txt_mmbid, 6);
        sViewsWithIds.put(R.id.txt_homeid, 7);
        sViewsWithIds.put(R.id.unit_text, 8);
        sViewsWithIds.put(R.id.btn_property, 9);
        sViewsWithIds.put(R.id.img_propety, 10);
        sViewsWithIds.put(R.id.proprty_title, 11);
        sViewsWithIds.put(R.id.proprty_desc, 12);
        sViewsWithIds.put(R.id.total_property, 13);
        sViewsWithIds.put(R.id.show_general, 14);
        sViewsWithIds.put(R.id.btn_personal, 15);
        sViewsWithIds.put(R.id.btn_myproperty, 16);
        sViewsWithIds.put(R.id.btn_mypropertyrent, 17);
        sViewsWithIds.put(R.id.btn_family, 18);
        sViewsWithIds.put(R.id.btn_addtenant, 19);
        sViewsWithIds.put(R.id.btn_vehicle, 20);
        sViewsWithIds.put(R.id.btn_pet, 21);
        sViewsWithIds.put(R.id.btn_health, 22);
        // Slots 23 to 38 hold the contact and personal-detail rows, each button followed by its
        // text.
        sViewsWithIds.put(R.id.show_personal, 23);
        sViewsWithIds.put(R.id.btn_email, 24);
        sViewsWithIds.put(R.id.txt_email, 25);
        sViewsWithIds.put(R.id.btn_chgpwd, 26);
        sViewsWithIds.put(R.id.txt_mypwd, 27);
        sViewsWithIds.put(R.id.btn_chgpin, 28);
        sViewsWithIds.put(R.id.txt_mypin, 29);
        sViewsWithIds.put(R.id.btn_mobileno, 30);
        sViewsWithIds.put(R.id.btn_mymobile, 31);
        sViewsWithIds.put(R.id.txt_mymobi, 32);
        sViewsWithIds.put(R.id.btn_dob, 33);
        sViewsWithIds.put(R.id.txt_mydob, 34);
        sViewsWithIds.put(R.id.btn_gender, 35);
        sViewsWithIds.put(R.id.txt_mygender, 36);
        sViewsWithIds.put(R.id.btn_nationality, 37);
        sViewsWithIds.put(R.id.txt_mynatioanlity, 38);
        // Slots 39 to 47 form the ID and passport group; slot 49 line_extra is the one plain View
        // among the ids.
        sViewsWithIds.put(R.id.show_id, 39);
        sViewsWithIds.put(R.id.show_passport, 40);
        sViewsWithIds.put(R.id.btn_passport, 41);
        sViewsWithIds.put(R.id.txt_passport, 42);
        sViewsWithIds.put(R.id.btn_passport_expired, 43);
        sViewsWithIds.put(R.id.txt_passport_expired, 44);
        sViewsWithIds.put(R.id.show_thaiid, 45);
        sViewsWithIds.put(R.id.btn_thaiid, 46);
        sViewsWithIds.put(R.id.txt_mythaiid, 47);
        sViewsWithIds.put(R.id.show_more, 48);
        sViewsWithIds.put(R.id.line_extra, 49);
        // Slots 50 to 62 are the settings rows, ending with txt_version at 62.
        sViewsWithIds.put(R.id.show_general2, 50);
        sViewsWithIds.put(R.id.languages, 51);
        sViewsWithIds.put(R.id.hour_format, 52);
        sViewsWithIds.put(R.id.btn_switch, 53);
        sViewsWithIds.put(R.id.btn_on, 54);
        sViewsWithIds.put(R.id.btn_off, 55);
        sViewsWithIds.put(R.id.tutorial, 56);
        sViewsWithIds.put(R.id.report_issue, 57);
        sViewsWithIds.put(R.id.btn_privacy, 58);
        sViewsWithIds.put(R.id.btn_terms, 59);
        sViewsWithIds.put(R.id.delete_account, 60);
        sViewsWithIds.put(R.id.btn_logout, 61);
        sViewsWithIds.put(R.id.txt_version, 62);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 is the 62 id'd views plus the root in slot 0; txt_version at index 62 needs the full
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private FragmentMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in alphabetical id order: btn_addtenant (slot 19), btn_avatar (3), btn_back
        // (1) first, and txt_title (2), txt_version (62), unit_text (8) last. Most are
        // LinearLayouts. Slots 32, 42 and 47 are cast to EditText, 4 and 10 to ImageView, and 49
        // to View. If a layout view's type no longer matches its cast, a ClassCastException is
        // thrown when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[51]
            , (android.view.View) bindings[49]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.EditText) bindings[32]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.EditText) bindings[47]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can store this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must follow all 62 field assignments, since the rebind it requests may read them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit this binding uses; any nonzero value reads as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locking matches the writers, so a concurrent invalidateAll is not lost mid-update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
