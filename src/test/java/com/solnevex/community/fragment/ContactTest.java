/*
 * Robolectric tests of the contact and developer screens for the owner account, reached either
 * from the new home's grid through BillingTest.tapGrid or from the old home's contact button.
 * Calls are checked through the next started activity: assertCalled expects an ACTION_CALL intent
 * with "tel:" followed by the number. Without the CALL_PHONE permission, a call tap shows a toast
 * and starts nothing, so the tests grant the permission through the application's Robolectric
 * shadow before a call is expected. The developer page waits with BillingTest.await until the
 * WebView has loaded a page or has been hidden.
 */
package com.solnevex.community.fragment;

import com.solnevex.community.activities.LoginCommunityTest;
import static com.solnevex.community.fragment.BillingTest.row;
import static com.solnevex.community.fragment.BillingTest.shown;
import static com.solnevex.community.fragment.BillingTest.tapGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.fragment.newUI.contact.child.MyEmergencyContactFragment;
import com.solnevex.community.fragment.newUI.contact.child.SolneVexContactFragment;
import com.solnevex.community.fragment.newUI.developer.child.MyDevelopmentWebFragment;
import com.solnevex.community.request.DeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Contacts and the developer pages, from the new home's grid. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * Runs before every test so each one starts from the state StartApp.prepare sets up.
     */
    @Before
    public void server() {
        StartApp.prepare();
    }

    /**
     * Logs in as the owner; that login lands on NewHomeActivity.
     */
    static NewHomeActivity home() throws Exception {
        return LoginCommunityTest.logIn("owner@community.test", "owner1234");
    }

    /**
     * Takes the next started activity, so each call is checked once and in order. It throws a
     * NullPointerException if nothing was started.
     */
    static void assertCalled(Activity home, String number) {
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void usefulContactsByCategoryFromTheOldHome() throws Exception {
        // The permission is granted before the screen opens, so the first call tap already places
        // the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        home.findViewById(R.id.btn_contact).performClick();
        StartApp.follow(home);
        TabLayout tabs = home.findViewById(R.id.al_tab_layout);
        // The useful contacts have five category tabs, and the first is the foundation string.
        assertEquals(5, tabs.getTabCount());
        assertEquals(home.getString(R.string.foundation), tabs.getTabAt(0).getText().toString());
        MyUsefulContactView foundations = shown(home, MyUsefulContactView.class);
        // The name is compared exactly, including its trailing space.
        assertEquals("Ruamkatanyu Foundation ", BillingTest.shownText(foundations, R.id.txt_name));
        assertEquals("(Rescue)", BillingTest.shownText(foundations, R.id.txt_name2));
        assertEquals("021110003", BillingTest.shownText(foundations, R.id.txt_address));
        foundations.getView().findViewById(R.id.btn_call).performClick();
        assertCalled(home, "021110003");
    }

    @Test
    public void leavingTheContactsBeforeAFailedRefreshComesBack() throws Exception {
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        home.findViewById(R.id.btn_contact).performClick();
        StartApp.follow(home);
        // Saving a revoked token before the refresh means the refresh request goes out with that
        // token.
        JTools.saveData(DeviceInfo.ACCESS_TOKEN, "revoked-token", home);
        shown(home, MyUsefulContactView.class).loadInbox(); // as a pull to refresh does
        // Back is clicked before any follow, so the refresh's answer comes back after the contacts
        // screen has been left.
        shown(home, MyUsefulContact.class).getView().findViewById(R.id.btn_back).performClick();
        // Once the late, failed refresh is handled, the value StartApp.follow returns must be a
        // LoginCommunity.
        assertTrue(StartApp.follow(home) instanceof LoginCommunity);
    }

    @Test
    public void callTheEstateOfficeOrTheGuard() throws Exception {
        NewHomeActivity home = home();
        tapGrid(home, R.string.my_contact);
        View contacts = shown(home, SolneVexContactFragment.class).getView();
        assertEquals("021234567", ((TextView) contacts.findViewById(R.id.tv_contact_pm)).getText().toString());
        assertEquals("0899999999", ((TextView) contacts.findViewById(R.id.textView4)).getText().toString());

        // Without the permission the tap only shows the toast and starts no activity.
        contacts.findViewById(R.id.pm_phone).performClick();
        assertEquals("Please enable permission for call", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contacts.findViewById(R.id.pm_phone).performClick();
        // The same tap after the grant calls the number shown in tv_contact_pm.
        assertCalled(home, "021234567");
        contacts.findViewById(R.id.security_call).performClick();
        assertCalled(home, "0899999999");
    }

    @Test
    public void emergencyContactsOfTheDistrict() throws Exception {
        NewHomeActivity home = home();
        tapGrid(home, R.string.my_contact);
        View emergency = shown(home, MyEmergencyContactFragment.class).getView();
        RecyclerView hospitals = emergency.findViewById(R.id.list_hospital_contact);
        // Each emergency list's adapter holds that list's entries: one hospital, one police
        // station and no other contacts.
        assertEquals(1, hospitals.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) emergency.findViewById(R.id.list_police_contact)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) emergency.findViewById(R.id.list_other_contact)).getAdapter().getItemCount());
        // The row is found by its text, not by its position.
        row(hospitals, "Bang Kapi Hospital (Emergency)").performClick();
        assertEquals("Please enable permission for call", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(hospitals, "Bang Kapi Hospital (Emergency)").performClick();
        assertCalled(home, "021110001");
        row(emergency.findViewById(R.id.list_fire_station_contact), "Bang Kapi Fire Station").performClick();
        assertCalled(home, "021110004");
    }

    @Test
    public void developerWebPage() throws Exception {
        NewHomeActivity home = home();
        tapGrid(home, R.string.my_developer);
        View page = shown(home, MyDevelopmentWebFragment.class).getView();
        // Waits until the WebView has loaded some URL; reading it before then would give null.
        BillingTest.await(home, () -> shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.web).getVisibility());
        // The page loaded is the server's developer path for developer 1, not the stored link.
        assertEquals(DeviceInfo.SERVER_DOMAIN + "/developers/1", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void developerWithoutAWebPageShowsTheEmptyView() throws Exception {
        // Setting website_link to JSON null before login makes the page show ll_no_history and
        // hide the WebView.
        BackendServer.store().find("developers", 1).put("website_link", JSONObject.NULL);
        NewHomeActivity home = home();
        tapGrid(home, R.string.my_developer);
        View page = shown(home, MyDevelopmentWebFragment.class).getView();
        // Waits for the WebView to become GONE, which happens only after the developer record has
        // been handled.
        BillingTest.await(home, () -> page.findViewById(R.id.web).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.web).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_history).getVisibility());
    }
}
