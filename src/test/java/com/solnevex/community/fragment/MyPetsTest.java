/*
 * Takes one pet through the profile's pet screens. The add form refuses to submit without photos
 * or a type; six gallery photos plus the type, year and breed are then saved. The list row must
 * show the breed as its name and the type in the second column. The edit form must load the six
 * photos the store holds, a breed change must reach the list, and deleting must empty both the
 * store and the list.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.ClaimsTest.pickFromGallery;
import static com.solnevex.community.fragment.MyAvatarTest.served;
import static com.solnevex.community.fragment.MyFamilyTest.choose;
import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rowText;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.fragment.newUI.pet.NewAddPetsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPetsTest {

    @Test
    public void petWithSixPhotosIsAddedListedEditedAndDeleted() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment list = openFromProfile(home, R.id.btn_pet);
        Fragment form = click(home, list.getView().findViewById(R.id.btn_add));
        assertTrue(form instanceof NewAddPetsFragment);
        // An empty form fails on the photos first, before any field is checked.
        click(home, form.getView().findViewById(R.id.btn_submit));
        assertEquals(home.getString(R.string.please_upload_photo), ShadowToast.getTextOfLatestToast());

        // Six picks, because the edit check below expects a picture for each of the six sides.
        for (int i = 0; i < 6; i++) {
            pickFromGallery(home, form.getView().findViewById(R.id.btn_gallery), "pet.png");
        }
        click(home, form.getView().findViewById(R.id.btn_submit));
        assertEquals("Invalid Pets Type Field", ShadowToast.getTextOfLatestToast());
        // Type item 1 is shown in the row as Cat; year item 3 is picked next.
        choose(home, form, R.id.input_type, 1);
        choose(home, form, R.id.input_yob, 3);
        ((EditText) form.getView().findViewById(R.id.input_breed)).setText("Siamese");
        click(home, form.getView().findViewById(R.id.btn_submit));
        // The confirm dialog's save button stores the pet and returns to the list.
        list = click(home, ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_save));

        assertTrue(list instanceof MyList);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Siamese", rowText(list, 0, R.id.txt_name));
        assertEquals("Cat", rowText(list, 0, R.id.txt_relationship));
        JSONObject pet = BackendServer.store().find("pets", 1);
        assertTrue(pet.getString("base64_right").length() > 0);

        // Editing opens AddPets, not the NewAddPetsFragment used for adding.
        Fragment edit = click(home, rows(list).getChildAt(0).findViewById(R.id.btn_edit));
        assertTrue(edit instanceof AddPets);
        // The six photos the edit form shows (img_url_{side}) are the ones sent.
        String[] sides = {"front", "back", "top", "bottom", "left", "right"};
        // Index i of arrayListStr must line up with sides[i]: index 0 is compared with
        // base64_front and index 5 with base64_right, each address downloaded through served.
        for (int i = 0; i < 6; i++) {
            assertEquals(pet.getString("base64_" + sides[i]), served(((AddPets) edit).arrayListStr.get(i)));
        }
        ((EditText) edit.getView().findViewById(R.id.input_breed)).setText("Persian");
        click(home, edit.getView().findViewById(R.id.btn_submit));
        // Saving the edit opens an AlertDialog; its positive button is pressed and the looper
        // idled before the list is read again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the container only settles the app and returns the list now shown.
        list = click(home, home.findViewById(R.id.new_frameLayout));
        assertEquals("Persian", rowText(list, 0, R.id.txt_name));

        click(home, rows(list).getChildAt(0).findViewById(R.id.btn_delete));
        click(home, ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // Deleting must leave no pets at all in the store.
        assertEquals(0, BackendServer.store().all("pets").size());
        assertEquals(0, rows(list).getChildCount());
    }
}
