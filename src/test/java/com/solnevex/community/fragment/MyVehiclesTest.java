/*
 * Takes one vehicle through the profile's vehicle screens. pickFirst opens one of the form's
 * picker screens, lays out its list and picks the first row. The test checks the two validation
 * toasts, then saves a vehicle with the first province, brand, model and insurance and a gallery
 * photo, and checks the list row and the stored record. It then checks that the edit form's image
 * address serves the photo sent. A new plate saved from the edit form must reach the row and the
 * store while the brand and photo stay, and deleting must empty both.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.ClaimsTest.pickFromGallery;
import static com.solnevex.community.fragment.MyAvatarTest.served;
import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rowText;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyVehiclesTest {

    /** Opens a picker of the form and picks its first row. */
    static void pickFirst(FragmentActivity home, Fragment form, int field) throws Exception {
        form.getView().findViewById(field).performClick();
        // The picker's list is read from the activity that follow returns.
        Activity search = StartApp.follow(home);
        RecyclerView list = search.findViewById(R.id.rev_list);
        // Laying out by hand at 1000 by 1000 makes the RecyclerView bind its rows, so position 0
        // has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_item).performClick();
        StartApp.follow(home);
    }

    @Test
    public void vehicleIsAddedListedAndDeleted() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment list = openFromProfile(home, R.id.btn_vehicle);
        assertEquals(0, rows(list).getChildCount());
        Fragment form = click(home, list.getView().findViewById(R.id.btn_add));
        assertTrue(form instanceof AddVehicles);
        // Validation order: an empty form fails on the plate, then a form with only a plate fails
        // as incomplete.
        click(home, form.getView().findViewById(R.id.btn_submit));
        assertEquals(home.getString(R.string.please_enter_plate_no), ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.input_plate)).setText("1AB 1234");
        click(home, form.getView().findViewById(R.id.btn_submit));
        assertEquals(home.getString(R.string.please_complete_vehicle), ShadowToast.getTextOfLatestToast());

        // Each picker takes its first row; these picks show up as Toyota and Camry in the row and
        // as Viriyah in the store.
        pickFirst(home, form, R.id.input_province);
        pickFirst(home, form, R.id.input_brand);
        pickFirst(home, form, R.id.input_model);
        pickFirst(home, form, R.id.input_insurance);
        pickFromGallery(home, form.getView().findViewById(R.id.btn_gallery), "car.png");
        click(home, form.getView().findViewById(R.id.btn_submit));
        // Saving opens an AlertDialog; its positive button is pressed and the looper idled so the
        // form closes before the list is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The container click only settles the app and returns the list now shown.
        list = click(home, home.findViewById(R.id.new_frameLayout));
        assertTrue(list instanceof MyList);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("1AB 1234", rowText(list, 0, R.id.txt_name));
        assertEquals("Toyota", rowText(list, 0, R.id.txt_relationship));
        assertEquals("Camry", rowText(list, 0, R.id.txt_status));
        assertEquals("Viriyah", BackendServer.store().find("user_vehicles", 1).getString("insurance"));
        // The photo the row and the edit form load (image_url) is the one sent.
        Fragment edit = click(home, rows(list).getChildAt(0).findViewById(R.id.btn_edit));
        assertTrue(edit instanceof AddVehicles);
        // base64Image is read from the add form object still held in form, and image_url from the
        // static AddVehicles.jsonObject once the edit form has opened; served downloads that
        // address.
        assertEquals(((AddVehicles) form).base64Image, served(AddVehicles.jsonObject.getString("image_url")));
        // A new plate saved from the edit form; the brand and the photo not sent again stay.
        ((EditText) edit.getView().findViewById(R.id.input_plate)).setText("1AB 9999");
        click(home, edit.getView().findViewById(R.id.btn_submit));
        // Saving the edit confirms with the successfully string as the dialog's message.
        assertEquals(home.getString(R.string.successfully), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = click(home, home.findViewById(R.id.new_frameLayout));
        assertEquals("1AB 9999", rowText(list, 0, R.id.txt_name));
        assertEquals("Toyota", rowText(list, 0, R.id.txt_relationship));
        assertEquals("1AB 9999", BackendServer.store().find("user_vehicles", 1).getString("plate_no"));
        assertEquals(((AddVehicles) form).base64Image, BackendServer.store().find("user_vehicles", 1).getString("base64_image"));

        click(home, rows(list).getChildAt(0).findViewById(R.id.btn_delete));
        click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // Deleting must leave no vehicles in the store and no rows in the list.
        assertEquals(0, BackendServer.store().all("user_vehicles").size());
        assertEquals(0, rows(list).getChildCount());
    }
}
