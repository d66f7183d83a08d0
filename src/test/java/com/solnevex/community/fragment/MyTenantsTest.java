/*
 * Tests the tenants screen and supplies the helpers that the other profile tests share. rows
 * returns the container of list rows and rowText reads one row's text. click presses a view, runs
 * queued main-thread work, calls StartApp.follow and returns the fragment in new_frameLayout;
 * submitTenant fills the tenant form and submits it through click. The tests cover an owner
 * adding, editing and removing a tenant, an update answered while the app is in the background,
 * and a refusal for a tenant account.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyTenantsTest {

    @Before
    public void server() {
        // Runs before each test in this class, through @Before.
        StartApp.prepare();
    }

    public static LinearLayout rows(Fragment list) {
        // The tenant, family, pet, vehicle and property lists used in these tests all keep their
        // rows under list_claims.
        return list.getView().findViewById(R.id.list_claims);
    }

    static String rowText(Fragment list, int row, int id) {
        // row is a zero-based child index of that container.
        return ((TextView) rows(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets the app settle; returns the screen then shown. */
    public static Fragment click(FragmentActivity home, View view) throws Exception {
        view.performClick();
        // Runs the main-thread work the click posted, so the screen has changed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.follow(home);
        // Null when no fragment sits in new_frameLayout.
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    /**
     * The phone is fixed at 0855555555, which the list row shows after a save.
     */
    static Fragment submitTenant(FragmentActivity home, Fragment form, String name, String email) throws Exception {
        ((EditText) form.getView().findViewById(R.id.input_name)).setText(name);
        ((EditText) form.getView().findViewById(R.id.input_contact)).setText("0855555555");
        ((EditText) form.getView().findViewById(R.id.input_email)).setText(email);
        return click(home, form.getView().findViewById(R.id.btn_submit));
    }

    @Test
    public void mainOwnerAddsEditsAndRemovesATenant() throws Exception {
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment list = openFromProfile(home, R.id.btn_addtenant);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Busaba Tenant", rowText(list, 0, R.id.txt_title));

        Fragment form = click(home, list.getView().findViewById(R.id.btn_add));
        assertTrue(form instanceof AddTenant);
        // The same form is submitted three times: an empty name fails first, then an email already
        // registered, then a new email passes on to the confirm dialog.
        submitTenant(home, form, "", "dao@community.test");
        assertEquals(home.getString(R.string.please_enter_tenant_name), ShadowToast.getTextOfLatestToast());
        submitTenant(home, form, "Dao", "tenant@community.test");
        assertEquals("This email is already registered, please inform the owner of the email to add your house", ShadowToast.getTextOfLatestToast());
        submitTenant(home, form, "Dao", "dao@community.test");
        // The confirm dialog's submit saves the tenant and returns to MyTenants.
        list = click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        assertTrue(list instanceof MyTenants);
        assertEquals(2, rows(list).getChildCount());
        assertEquals("Dao", rowText(list, 1, R.id.txt_title));
        // The second row's status line shows the phone typed in submitTenant.
        assertEquals("0855555555", rowText(list, 1, R.id.txt_status));

        Fragment edit = click(home, rows(list).getChildAt(1).findViewById(R.id.btn_edit));
        edit.getView().findViewById(R.id.input_relationship).performClick();
        // Item 6 of the relationship list is saved as Son.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        click(home, edit.getView().findViewById(R.id.btn_submit));
        assertEquals("Tenant Updated", ShadowToast.getTextOfLatestToast());
        int id = BackendServer.store().first("users", "email", "dao@community.test").getInt("id");
        assertEquals("Son", BackendServer.store().first("residence_users", "user_id", id).getString("relationship"));

        // Leaves the edit form; the container click only settles the app and returns the list now
        // shown, whose row then shows the new relationship.
        home.getSupportFragmentManager().popBackStack();
        list = click(home, home.findViewById(R.id.new_frameLayout));
        assertEquals("Son", rowText(list, 1, R.id.txt_desc));
        click(home, rows(list).getChildAt(1).findViewById(R.id.img_delete));
        click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertEquals(home.getString(R.string.tenant_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.store().first("residence_users", "user_id", id));
        assertEquals(1, rows(list).getChildCount());
    }

    /** The app goes to the background before the update is answered: the form closes on return. */
    @Test
    public void updateAnsweredInTheBackground() throws Exception {
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment edit = click(home, rows(openFromProfile(home, R.id.btn_addtenant)).getChildAt(0).findViewById(R.id.btn_edit));
        edit.getView().findViewById(R.id.input_relationship).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        edit.getView().findViewById(R.id.btn_submit).performClick();
        // Reads the shadow's private controller field by reflection, to drive this same activity's
        // lifecycle.
        ActivityController<?> app = ReflectionHelpers.getField(shadowOf(home), "controller");
        // Pauses and stops right after the submit, so the update's reply arrives while the
        // activity is stopped.
        app.pause().stop();
        // Waits for the update's toast, shown while the activity is stopped.
        StartApp.until(() -> "Tenant Updated".equals(ShadowToast.getTextOfLatestToast()));
        // Advances 3 seconds of looper time, so delayed work queued while the activity was stopped
        // is run before it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back in the foreground, another 3 seconds let the form close, leaving MyTenants in the
        // container.
        app.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyTenants);
    }

    @Test
    public void onlyTheUnitsOwnerOpensTenants() throws Exception {
        // Changed in the store before the tenant logs in, so the refusal is checked with this
        // value already in place.
        BackendServer.store().find("residence_users", 2).put("agreement_status", 1);
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("tenant@community.test", "tenant1234");
        openFromProfile(home, R.id.btn_addtenant);
        assertEquals("You are not allowed to use", ShadowToast.getTextOfLatestToast());
    }
}
