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
import com.solnevex.community.fragment.newUI.property.propertyBooking.PropertyBookingFragment;
import com.solnevex.community.fragment.newUI.property.propertyMySeeVr.PropertyVRListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropertyManagementFragmentTest {

    @Test
    public void unitHubShowsTheBookingFormAndTheVrTour() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment units = openFromProfile(home, R.id.btn_mypropertyrent);
        Fragment hub = click(home, rows(units).getChildAt(0));
        assertTrue(hub instanceof PropertyManagementFragment);

        Fragment booking = click(home, hub.getView().findViewById(R.id.booking_btn));
        assertTrue(booking instanceof PropertyBookingFragment);
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) booking.getView().findViewById(R.id.pdf_view)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 200 && pages.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pages.getChildCount());

        home.getSupportFragmentManager().popBackStack();
        hub = click(home, home.findViewById(R.id.new_frameLayout));
        Fragment vr = click(home, hub.getView().findViewById(R.id.btn_vr));
        assertTrue(vr instanceof PropertyVRListFragment);
        WebView page = vr.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/vr/1"));
    }
}
