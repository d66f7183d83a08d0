/*
 * Walks the profile area of the older HomeCommunity screen for the owner account: the profile
 * header, setting and checking a PIN, changing the password, and the estate map. Before each test,
 * StartApp.prepare runs, MyProfile.isPersonal is cleared, and openOldHome from HomeCommunityTest
 * signs in and returns the home kept in home. tap clicks a view, lets StartApp.follow finish what
 * the click started and returns the fragment now shown. text, shown and enterPin are shared with
 * HomeCommunityTest. The PIN test depends on order: the first PIN entered is stored, and later
 * entries are compared against it.
 */
package com.solnevex.community.activities;

import static com.solnevex.community.activities.HomeCommunityTest.enterPin;
import static com.solnevex.community.activities.HomeCommunityTest.openOldHome;
import static com.solnevex.community.activities.HomeCommunityTest.shown;
import static com.solnevex.community.activities.HomeCommunityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.fragment.ChangePwd;
import com.solnevex.community.fragment.MyList;
import com.solnevex.community.fragment.MyPin;
import com.solnevex.community.fragment.MyProfile;
import com.solnevex.community.fragment.MyProfileMap;
import com.solnevex.community.fragment.MyProperty;
import com.solnevex.community.tools.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** MyProfile of the old home (HomeCommunity with MyHome) for a resident: PIN, password and the estate map. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeProfileTest {

    /**
     * Set anew before each test; every helper and test acts on this one HomeCommunity.
     */
    HomeCommunity home;

    @Before
    public void openTheOldHome() throws Exception {
        StartApp.prepare();
        // isPersonal is static on MyProfile, so it is reset here rather than inherited from an
        // earlier test in the same run.
        MyProfile.isPersonal = false;
        home = openOldHome("owner@community.test", "owner1234");
    }

    /**
     * Returns the fragment in the container after the click, so callers can check which screen it
     * opened.
     */
    Fragment tap(int id) throws Exception {
        home.findViewById(id).performClick();
        StartApp.follow(home);
        return shown(home);
    }

    @Test
    public void avatarOpensMyProfile() throws Exception {
        // The header must show the owner's name, email and estate as the server holds them.
        assertTrue(tap(R.id.img_avatar) instanceof MyProfile);
        assertEquals(home.getString(R.string.my_profile), text(home, R.id.txt_title));
        assertEquals("Anan Owner", text(home, R.id.txt_name));
        assertEquals("owner@community.test", text(home, R.id.txt_email));
        assertEquals("Lakeside Garden", text(home, R.id.proprty_title));
    }

    @Test
    public void pinIsSetThenAWrongPinIsRefusedAndTheRightOneShowsThePersonalDetails() throws Exception {
        tap(R.id.img_avatar);
        assertTrue(tap(R.id.btn_personal) instanceof MyPin);
        // With no PIN stored, the prompt asks to set one. Entering six digits stores it and opens
        // the personal details, with show_personal visible.
        assertEquals("Please set your PIN code for the first time", text(home, R.id.pinTextView));
        enterPin(home, "123456");
        StartApp.follow(home);
        assertTrue(shown(home) instanceof MyProfile);
        assertEquals(home.getString(R.string.my_personal), text(home, R.id.txt_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.show_personal).getVisibility());
        assertEquals("0811111111", text(home, R.id.txt_mymobi));

        home.findViewById(R.id.btn_back).performClick();
        StartApp.follow(home);
        assertEquals(home.getString(R.string.my_profile), text(home, R.id.txt_title));
        // After going back, the server's residence_users record 1 must still carry the expected
        // nationality value.
        assertEquals("764", BackendServer.store().find("residence_users", 1).getString("nationality"));
        home.findViewById(R.id.btn_back).performClick();
        StartApp.follow(home);
        tap(R.id.img_avatar);
        tap(R.id.btn_personal);
        // On the second visit a PIN is stored, so the prompt asks for it. A wrong PIN raises an
        // alert and keeps MyPin in front, then the first PIN gets through.
        assertEquals("Please enter your PIN code", text(home, R.id.pinTextView));
        enterPin(home, "111111");
        assertEquals("Invalid PIN Code", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(shown(home) instanceof MyPin);
        enterPin(home, "123456");
        StartApp.follow(home);
        assertEquals(home.getString(R.string.my_personal), text(home, R.id.txt_title));

        // Changing the PIN goes through MyPin again. The my_pin preference holds
        // MyList.genSecureHash of the digits, so the test compares hashes rather than raw digits.
        assertTrue(tap(R.id.btn_chgpin) instanceof MyPin);
        assertEquals("Please enter your new PIN code", text(home, R.id.pinTextView));
        enterPin(home, "654321");
        StartApp.follow(home);
        assertTrue(shown(home) instanceof MyProfile);
        assertEquals(MyList.genSecureHash("654321"), SharedPrefUtil.getString("my_pin", "", home));
    }

    @Test
    public void passwordChangesAfterTheFormsChecks() throws Exception {
        tap(R.id.img_avatar);
        assertTrue(tap(R.id.btn_chgpwd) instanceof ChangePwd);
        // Four submissions in order: a wrong old password, a short new one, a mismatched
        // confirmation, and then a valid change. Each refusal is read from the latest toast.
        fill("wrong1234", "newpass99", "newpass99");
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
        fill("owner1234", "short", "short");
        assertEquals("Please Confirm Password", ShadowToast.getTextOfLatestToast());
        fill("owner1234", "newpass99", "newpass98");
        assertEquals("Please Confirm Password", ShadowToast.getTextOfLatestToast());
        fill("owner1234", "newpass99", "newpass99");
        // follow is called after the valid submit, so the server's answer is processed before the
        // toast, the users row and txt_mypwd are checked.
        StartApp.follow(home);
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass99", BackendServer.store().find("users", 1).getString("password"));
        assertTrue(shown(home) instanceof MyProfile);
        assertEquals("newpass99", text(home, R.id.txt_mypwd));
    }

    /**
     * Fills the three ChangePwd fields and presses submit without calling follow, so the caller
     * decides whether to wait for a result.
     */
    void fill(String old, String pwd, String again) {
        ((EditText) home.findViewById(R.id.input_oldpwd)).setText(old);
        ((EditText) home.findViewById(R.id.input_newpwd)).setText(pwd);
        ((EditText) home.findViewById(R.id.input_repwd)).setText(again);
        home.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void estateMapShowsTheEstateAndOpensItsProperties() throws Exception {
        assertTrue(tap(R.id.img_location) instanceof MyProfileMap);
        // The map screen sets the static HomeCommunity.currentPageView to "map" and shows the
        // estate name and full address.
        assertEquals("map", HomeCommunity.currentPageView);
        assertEquals("Lakeside Garden", text(home, R.id.txt_title));
        assertEquals("A-101, Lake Road, Hua Mak, Bang Kapi, Bangkok", text(home, R.id.txt_desc));
        // The map is a SupportMapFragment nested in the shown fragment's child fragment manager.
        // btn_property then leads to MyProperty.
        assertTrue(shown(home).getChildFragmentManager().findFragmentById(R.id.map)
                instanceof com.google.android.gms.maps.SupportMapFragment);
        assertTrue(tap(R.id.btn_property) instanceof MyProperty);
    }
}
