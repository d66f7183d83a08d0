/*
 * Robolectric tests for putting an owner's unit up for rent and for browsing units that are for
 * rent. rentForm walks from login through My property, a push-opened old home, its profile and the
 * rent list, and returns the MyPropertyRentForm. It uses MyTenantsTest.click, which returns the
 * fragment shown after the click. pick opens a field's choice dialog and clicks an item. One test
 * submits the form and checks the saved listing; the other leaves the form unsent and browses the
 * rent list, a unit's details and its 3D tour intent.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnevex.community.activities.ThreeDLinkActivity;
import com.solnevex.community.dialog.DialogRentOrSell;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RentOrSellTest {

    /** Picks my unit A-101 in My property on the new home (which records the owner), opens the old home from a
     *  push, then its profile (the avatar), the rent button, the unit, then Rent. */
    static Fragment rentForm() throws Exception {
        StartApp.prepare();
        // HomeCommunity.home is a static; it is cleared here before logging in.
        HomeCommunity.home = null;
        FragmentActivity newHome = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment mine = click(newHome, newHome.findViewById(R.id.btn_property));
        // The first row of My property is picked, which the helper's note says records the owner.
        click(newHome, rows(mine).getChildAt(0));
        HomeCommunity home = HomeCommunityTest.tapPush();
        click(home, home.findViewById(R.id.img_avatar));
        Fragment list = click(home, home.findViewById(R.id.btn_mypropertyrent));
        assertTrue(list instanceof MyPropertyRent);
        click(home, rows(list).getChildAt(0));
        // The rent-or-sell chooser is a dialog fragment, so it is searched for among the
        // activity's fragments. If several were present, the last one in the list would be used.
        DialogRentOrSell chooser = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogRentOrSell) chooser = (DialogRentOrSell) f;
        }
        return click(home, chooser.getView().findViewById(R.id.rent_button));
    }

    /**
     * item is a zero-based position in the alert's list. Idling the main looper runs the work the
     * click posted, so the chosen text is on screen when pick returns.
     */
    static void pick(Fragment form, int field, int item) {
        form.getView().findViewById(field).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerPutsAUnitUpForRentWithAnAmenityAndAnAppliance() throws Exception {
        Fragment form = rentForm();
        HomeCommunity home = (HomeCommunity) form.getActivity();
        assertTrue(form instanceof MyPropertyRentForm);
        assertEquals("Rent Property", ((TextView) form.getView().findViewById(R.id.txt_title)).getText().toString());
        ((EditText) form.getView().findViewById(R.id.input_price)).setText("18000");
        ((EditText) form.getView().findViewById(R.id.input_contract)).setText("6");
        // Positions are zero-based. Amenity position 1 shows "Parking", and the saved ids below
        // are one more than the position here: position 1 gives amenities_id 2, position 2 gives
        // 3, and appliance position 2 gives home_appliance_id 3.
        pick(form, R.id.layout_input_amenities, 1);
        pick(form, R.id.layout_input_appliance, 2);
        assertEquals("Parking", ((TextView) form.getView().findViewById(R.id.input_amenities)).getText().toString());
        // The add button puts a new amenity row at index 0 of amenities_layout; its quantity is 4,
        // and its choice dialog is answered directly with position 2.
        form.getView().findViewById(R.id.add_amenities).performClick();
        View added = ((ViewGroup) form.getView().findViewById(R.id.amenities_layout)).getChildAt(0);
        ((EditText) added.findViewById(R.id.quantity)).setText("4");
        added.findViewById(R.id.layout_input).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(home, form.getView().findViewById(R.id.btn_submit));
        // Submitting asks for confirmation; its positive button is pressed, then the looper is
        // idled so the form's result is handled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click on the container itself is used only for the fragment it returns.
        assertTrue(click(home, home.findViewById(R.id.new_frameLayout)) instanceof PropertyFragment);

        // The listing is found by the price typed into the form; residence_unit_id 1 is the unit
        // picked at the start.
        JSONObject listing = BackendServer.store().where("property_listings", "price", "18000").get(0);
        assertEquals(1, listing.getInt("residence_unit_id"));
        assertEquals("6", listing.getString("min_contract"));
        assertEquals("2", listing.getJSONArray("amenities").getJSONObject(0).getString("amenities_id"));
        assertEquals("3", listing.getJSONArray("amenities").getJSONObject(1).getString("amenities_id"));
        assertEquals("4", listing.getJSONArray("amenities").getJSONObject(1).getString("quantity"));
        assertEquals("3", listing.getJSONArray("appliance").getJSONObject(0).getString("home_appliance_id"));
    }

    @Test
    public void residentBrowsesTheUnitsForRentAndOpensOneWithItsTour() throws Exception {
        Fragment form = rentForm();
        HomeCommunity home = (HomeCommunity) form.getActivity();
        // Back from the rent form leads to the PropertyFragment hub, whose sell_rent button shows
        // the browse list inside property_info.
        Fragment hub = click(home, form.getView().findViewById(R.id.btn_back));
        assertTrue(hub instanceof PropertyFragment);
        click(home, hub.getView().findViewById(R.id.sell_rent));
        Fragment browse = home.getSupportFragmentManager().findFragmentById(R.id.property_info);
        assertTrue(browse instanceof PropertyForSelOrRent);
        RecyclerView units = browse.getView().findViewById(R.id.list_claims);
        // The list is measured and laid out by hand so that its rows exist as children before
        // getChildAt is read.
        units.measure(0, 0);
        units.layout(0, 0, 1000, 2000);
        assertEquals(1, units.getAdapter().getItemCount());
        assertEquals("Lakeside Garden", ((TextView) units.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("A-101 Lake Road 1 A", ((TextView) units.getChildAt(0).findViewById(R.id.txt_desc)).getText().toString());

        Fragment detail = click(home, units.getChildAt(0).findViewById(R.id.img_detail));
        assertTrue(detail instanceof DetailPropertyFragment);
        assertEquals("Rent", ((TextView) detail.getView().findViewById(R.id.type_txt)).getText().toString());
        assertEquals("A-101", ((TextView) detail.getView().findViewById(R.id.name)).getText().toString());
        // This test never submits the form from rentForm, so the price shown comes from the
        // listing already in the store.
        assertEquals("25000", ((TextView) detail.getView().findViewById(R.id.price_txt)).getText().toString());
        // The 3D link starts ThreeDLinkActivity with a "link" extra that ends in the unit's VR
        // path.
        detail.getView().findViewById(R.id.three_d_link).performClick();
        Intent tour = shadowOf(home).getNextStartedActivity();
        assertEquals(ThreeDLinkActivity.class.getName(), tour.getComponent().getClassName());
        assertTrue(tour.getStringExtra("link").endsWith("/vr/1"));
    }
}
