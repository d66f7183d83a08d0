/*
 * Checks the property hub reached from the owner's first rented unit. Three of its buttons each
 * open a PDF screen that must render exactly one page, and the VR button loads a tour page. After
 * the unit's property_details row is deleted, the floor-plan button must leave the hub in place.
 * click and rows come from MyTenantsTest and openFromProfile from MyPersonalFragmentTest; click is
 * used here as giving back the fragment shown after the click.
 */
package com.solnevex.community.fragment.newUI.property;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.fragment.newUI.property.myFloorPlan.PropertyMyFloorPlanListFragment;
import com.solnevex.community.fragment.newUI.property.propertyBooking.PropertyBookingFragment;
import com.solnevex.community.fragment.newUI.property.propertyHouseContract.PropertyHouseContractListFragment;
import com.solnevex.community.fragment.newUI.property.propertyMySeeVr.PropertyVRListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PropertyManagementFragmentTest {

    /** Opens the PDF screen behind a hub button, waits for its one page, and goes back. */
    private static Fragment showsOnePage(FragmentActivity home, Fragment hub, int button) throws Exception {
        Fragment screen = click(home, hub.getView().findViewById(button));
        // The page container is the first child of the first child of pdf_view, so this depends on
        // how the PDF view nests its children.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.getView().findViewById(R.id.pdf_view)).getChildAt(0)).getChildAt(0);
        // The page may appear only after click returns. The main looper is therefore idled every
        // 25 ms for at most 200 rounds, about 5 s, before the count is checked.
        for (int i = 0; i < 200 && pages.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pages.getChildCount());
        // This only queues the pop; the caller's next click on the container gives the fragment
        // shown afterwards.
        home.getSupportFragmentManager().popBackStack();
        return screen;
    }

    @Test
    public void unitHubShowsItsThreePdfsAndTheVrTour() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment units = openFromProfile(home, R.id.btn_mypropertyrent);
        Fragment hub = click(home, rows(units).getChildAt(0));
        assertTrue(hub instanceof PropertyManagementFragment);

        assertTrue(showsOnePage(home, hub, R.id.booking_btn) instanceof PropertyBookingFragment);
        // Clicking the container itself gives back the fragment now shown, which must be the hub
        // again.
        hub = click(home, home.findViewById(R.id.new_frameLayout));
        assertTrue(showsOnePage(home, hub, R.id.btn_house_contract) instanceof PropertyHouseContractListFragment);
        hub = click(home, home.findViewById(R.id.new_frameLayout));
        assertTrue(showsOnePage(home, hub, R.id.btn_floor_plan) instanceof PropertyMyFloorPlanListFragment);
        hub = click(home, home.findViewById(R.id.new_frameLayout));
        Fragment vr = click(home, hub.getView().findViewById(R.id.btn_vr));
        assertTrue(vr instanceof PropertyVRListFragment);
        WebView page = vr.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/vr/1"));

        BackendServer.store().delete("property_details", BackendServer.store().first("property_details", "residence_unit_id", 1));
        // Two pops leave the VR screen and then the hub. Clicking the container then gives the
        // unit list, and its first row reopens the hub.
        home.getSupportFragmentManager().popBackStack();
        home.getSupportFragmentManager().popBackStack();
        hub = click(home, rows(click(home, home.findViewById(R.id.new_frameLayout))).getChildAt(0));
        // With unit 1's details gone, the floor-plan button must leave the same hub instance
        // shown.
        assertTrue(hub == click(home, hub.getView().findViewById(R.id.btn_floor_plan)));
    }
}
