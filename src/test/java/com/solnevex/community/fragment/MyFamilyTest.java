/*
 * Exercises the family-member screens reached from the profile, checking both what the list shows
 * and what the backend store keeps. choose opens a field's pick dialog and clicks an item by
 * index. fill types the member's details and opens the nationality picker, laying out its list so
 * that its rows can be clicked. The first test walks one member through validation, adding,
 * editing and deleting as the owner; the second adds a member as a community head through the old
 * home screen.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rowText;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.activities.LoginCommunityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyFamilyTest {

    /**
     * The item index is zero-based and is clicked on the latest AlertDialog, so the field's click
     * must open an AlertDialog.
     */
    static void choose(FragmentActivity home, Fragment form, int field, int item) {
        form.getView().findViewById(field).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Fills in the member's name, contact, birth date, gender and relationship (Daughter); returns the country list the nationality opens. */
    static RecyclerView fill(FragmentActivity home, Fragment form, String name) throws Exception {
        ((EditText) form.getView().findViewById(R.id.input_name)).setText(name);
        ((EditText) form.getView().findViewById(R.id.input_contact)).setText("0866666666");
        // The month is zero-based: 2015, 5, 1 is stored as 2015-06-01, as the first test checks.
        pickDate(form, R.id.input_dob, 2015, 5, 1);
        choose(home, form, R.id.ln_gender_family, 1);
        // Relationship item 7 is the one the list row later shows as Daughter.
        choose(home, form, R.id.ln_relationship_family, 7);
        form.getView().findViewById(R.id.input_nationality).performClick();
        // The country list is read from the activity that follow returns after the nationality
        // field is clicked.
        RecyclerView countries = StartApp.follow(home).findViewById(R.id.rev_list);
        // Measuring and laying out by hand makes the RecyclerView bind rows;
        // findViewHolderForAdapterPosition only finds positions that fit this 1000 by 1000 area.
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 1000);
        return countries;
    }

    @Test
    public void familyMemberIsAddedRenamedAndRemoved() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment list = openFromProfile(home, R.id.btn_family);
        // The owner starts with no family rows.
        assertEquals(0, rows(list).getChildCount());

        Fragment form = click(home, list.getView().findViewById(R.id.btn_add));
        assertTrue(form instanceof AddFamily);
        ((EditText) form.getView().findViewById(R.id.input_email)).setText("mali@community.test");
        // Only the email is set, so the submit fails on the empty name first.
        click(home, form.getView().findViewById(R.id.btn_submit));
        assertEquals("Invalid Name Field", ShadowToast.getTextOfLatestToast());

        RecyclerView countries = fill(home, form, "Mali");
        TextView japan = null;
        // Walks the country rows from the top until one reads Japan; Japan must lie within the
        // laid-out area, or no holder exists for its position.
        for (int i = 0; japan == null; i++) {
            japan = countries.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_item);
            japan = japan.getText().toString().equals("Japan") ? japan : null;
        }
        japan.performClick();
        // Picking Japan shows the passport fields, so the next submit fails on the empty passport
        // number.
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.show_passport).getVisibility());
        click(home, form.getView().findViewById(R.id.btn_submit));
        assertEquals("Invalid Passport Number Field", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.input_passportno)).setText("TZ1234567");
        pickDate(form, R.id.input_expired, 2030, 0, 31);
        click(home, form.getView().findViewById(R.id.btn_submit));
        // Submit opens a confirm dialog; the dialog's own submit button saves the member and
        // returns to the list.
        list = click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));

        assertTrue(list instanceof MyList);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Mali", rowText(list, 0, R.id.txt_name));
        assertEquals("Daughter", rowText(list, 0, R.id.txt_relationship));
        assertEquals(home.getString(R.string.pending_status), rowText(list, 0, R.id.txt_status));
        // The new member is found by email in users, then by user id in residence_users. The 2015,
        // 5, 1 and 2030, 0, 31 picks come back as 2015-06-01 and 2030-01-31, and the Japan pick
        // comes back as 392.
        int userId = BackendServer.store().first("users", "email", "mali@community.test").getInt("id");
        JSONObject member = BackendServer.store().first("residence_users", "user_id", userId);
        assertEquals("2015-06-01", member.getString("date_of_birth"));
        assertEquals("392", member.getString("nationality"));
        assertEquals("TZ1234567", member.getString("passport_number"));
        assertEquals("2030-01-31", member.getString("passport_exp_date"));

        Fragment edit = click(home, rows(list).getChildAt(0).findViewById(R.id.btn_edit));
        // Item 1 of the edit form's relationship list is saved as Wife.
        choose(home, edit, R.id.input_relationship, 1);
        click(home, edit.getView().findViewById(R.id.btn_submit));
        assertEquals("Family Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Wife", member.getString("relationship"));

        // Leaves the edit form; clicking the container then only lets the app settle and returns
        // the list now shown.
        home.getSupportFragmentManager().popBackStack();
        list = click(home, home.findViewById(R.id.new_frameLayout));
        click(home, rows(list).getChildAt(0).findViewById(R.id.btn_delete));
        click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // Deleting removes both the member's residence_users row and its list row.
        assertNull(BackendServer.store().first("residence_users", "user_id", userId));
        assertEquals(0, rows(list).getChildCount());
    }

    @Test
    public void communityHeadAddsFamilyFromTheOldHome() throws Exception {
        StartApp.prepare();
        // A static flag set before the old home opens; being static, it stays set for any later
        // code in the same JVM.
        MyProfile.isPersonal = false;
        HomeCommunity home = HomeCommunityTest.openOldHome("head@community.test", "head1234");
        // From the old home, the avatar opens the profile, whose family button leads to the list.
        click(home, home.findViewById(R.id.img_avatar));
        Fragment list = click(home, home.findViewById(R.id.btn_family));
        assertTrue(list instanceof MyList);
        Fragment form = click(home, list.getView().findViewById(R.id.btn_add));
        assertTrue(form instanceof AddFamily);
        ((EditText) form.getView().findViewById(R.id.input_email)).setText("niran@community.test");
        // Takes the first country, and the form is then submitted without passport details.
        fill(home, form, "Niran").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_item).performClick();
        click(home, form.getView().findViewById(R.id.btn_submit));
        list = click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));

        // The head's own link is "Main Owner": the row shows, with its edit and delete buttons.
        assertTrue(list instanceof MyList);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Niran", rowText(list, 0, R.id.txt_name));
        assertEquals(View.VISIBLE, rows(list).getChildAt(0).findViewById(R.id.btn_delete).getVisibility());
    }
}
