/*
 * Robolectric tests of the profile tab's personal area: the PIN gate, the personal details form,
 * and the password and email changes, each run as the owner logged in before the test.
 * openFromProfile switches the bottom navigation to the profile tab and taps a button there. tap
 * clicks a view and returns the settled frame's fragment, typePin presses PIN pad keys by their
 * labels, and pickDate drives a DatePickerDialog. Tests check both what is shown and what is
 * saved: the PIN hash in SharedPrefUtil and rows in the BackendServer store.
 */
package com.solnevex.community.fragment.newUI.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.fragment.ChangePwd;
import com.solnevex.community.fragment.MyList;
import com.solnevex.community.fragment.UpdateEmail;
import com.solnevex.community.fragment.newUI.pin.MyPinFragment;
import com.solnevex.community.fragment.newUI.search.SearchCountryActivity;
import com.solnevex.community.tools.SharedPrefUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPersonalFragmentTest {

    /**
     * The activity the login ends on; the cast assumes it is a FragmentActivity.
     */
    FragmentActivity home;

    @Before
    public void logIn() throws Exception {
        StartApp.prepare();
        home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
    }

    /** Opens the profile tab of the new home and taps the button there. */
    public static Fragment openFromProfile(FragmentActivity home, int button) throws Exception {
        // The staff home's static handle outlives a staff home that an earlier test of this JVM opened;
        // the old-UI screens use it when it is set.
        HomeCommunity.home = null;
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.my_profile);
        StartApp.follow(home);
        // The tab switch must be followed before tapping, or the button may not be in the view
        // tree yet.
        return tap(home, button);
    }

    /** Taps a view of the screen shown and returns the screen shown after the app has settled. */
    public static Fragment tap(FragmentActivity home, int view) throws Exception {
        // Looks up the id across the whole activity, so the first matching view is the one
        // clicked.
        home.findViewById(view).performClick();
        StartApp.follow(home);
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    static void typePin(Fragment pinScreen, String pin) throws Exception {
        ViewGroup pad = pinScreen.getView().findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            // Scans every row of the pad for each digit and clicks each key whose label equals it.
            // The pad must be rows of Buttons, or the casts fail.
            for (int row = 0; row < pad.getChildCount(); row++) {
                ViewGroup line = (ViewGroup) pad.getChildAt(row);
                for (int i = 0; i < line.getChildCount(); i++) {
                    Button key = (Button) line.getChildAt(i);
                    if (key.getText().toString().equals(String.valueOf(digit))) key.performClick();
                }
            }
        }
        // A single follow after all the digits, so the screen is checked only once the whole PIN
        // has been entered.
        StartApp.follow(pinScreen.getActivity());
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pinIsSetThenCheckedThenChanged() throws Exception {
        Fragment pin = openFromProfile(home, R.id.btn_personal);
        // With no stored PIN the screen asks to set one; six digits set it and open the personal
        // details.
        assertEquals(home.getString(R.string.please_set_pin), text(pin, R.id.profile_name));
        typePin(pin, "123456");
        assertTrue(shown() instanceof MyPersonalFragment);

        pin = openFromProfile(home, R.id.btn_personal);
        assertEquals(home.getString(R.string.please_enter_pin), text(pin, R.id.profile_name));
        // A wrong PIN keeps the PIN screen and shows the invalid_pin message in a dialog; the
        // correct PIN then opens the details.
        typePin(pin, "111111");
        assertTrue(shown() instanceof MyPinFragment);
        assertEquals(home.getString(R.string.invalid_pin), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg)).getText().toString());
        typePin(pin, "123456");
        Fragment personal = shown();
        assertTrue(personal instanceof MyPersonalFragment);
        assertEquals("owner@community.test", text(personal, R.id.txt_email));

        pin = tap(home, R.id.btn_chgpin);
        assertEquals(home.getString(R.string.please_enter_password), text(pin, R.id.profile_name));
        typePin(pin, "654321");
        assertTrue(shown() instanceof MyPersonalFragment);
        // The changed PIN is stored as MyList.genSecureHash of the digits, not as the digits
        // themselves.
        assertEquals(MyList.genSecureHash("654321"), SharedPrefUtil.getString("my_pin", "", home));
    }

    @Test
    public void personalDetailsAreSaved() throws Exception {
        // Stores a PIN before the tab is opened, so the gate can be passed by typing the same
        // digits.
        SharedPrefUtil.saveString("my_pin", "123456", home);
        typePin(openFromProfile(home, R.id.btn_personal), "123456");
        Fragment personal = shown();
        assertEquals("Thailand", text(personal, R.id.txt_mynatioanlity));
        ((EditText) personal.getView().findViewById(R.id.txt_mymobi)).setText("0899999999");
        // DatePicker months start at 0, so month 0 here is saved as "1990-01-05".
        pickDate(personal, R.id.btn_dob, 1990, 0, 5);
        personal.getView().findViewById(R.id.btn_gender).performClick();
        // Gender list item 1 is saved as "Female".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        personal.getView().findViewById(R.id.btn_nationality).performClick();
        // The nationality button starts a search activity, and follow returns that activity.
        Activity search = StartApp.follow(home);
        ((EditText) search.findViewById(R.id.edt_search)).setText("jap");
        RecyclerView list = search.findViewById(R.id.rev_list);
        // Measured and laid out by hand so that the filtered list's first row has a view holder to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a country finishes the search, after which the passport fields become visible on
        // the form.
        assertTrue(search.isFinishing());
        assertEquals(View.VISIBLE, personal.getView().findViewById(R.id.show_passport).getVisibility());
        ((EditText) personal.getView().findViewById(R.id.txt_passport)).setText("TZ1234567");
        // Month 11 is December, giving "2030-12-31".
        pickDate(personal, R.id.btn_passport_expired, 2030, 11, 31);

        personal.getView().findViewById(R.id.submit).performClick();
        StartApp.follow(home);
        assertEquals("Profile Updated", ShadowToast.getTextOfLatestToast());
        JSONObject row = BackendServer.store().find("residence_users", 1);
        assertEquals("1990-01-05", row.getString("date_of_birth"));
        assertEquals("Female", row.getString("gender"));
        // The store holds the value "392" for the chosen country, while the reloaded form shows
        // its name.
        assertEquals("392", row.getString("nationality"));
        assertEquals("TZ1234567", row.getString("passport_number"));
        assertEquals("2030-12-31", row.getString("passport_exp_date"));
        // The mobile number goes to the users row, not to residence_users.
        assertEquals("0899999999", BackendServer.store().find("users", 1).getString("contact_no"));

        // Reopening asks for the PIN again, and the fields are filled from the saved values.
        Fragment pin = openFromProfile(home, R.id.btn_personal);
        assertEquals(home.getString(R.string.please_enter_pin), text(pin, R.id.profile_name));
        typePin(pin, "123456");
        personal = shown();
        assertEquals("Japan", text(personal, R.id.txt_mynatioanlity));
        assertEquals("0899999999", text(personal, R.id.txt_mymobi));
        assertEquals("1990-01-05", text(personal, R.id.txt_mydob));
        assertEquals("TZ1234567", text(personal, R.id.txt_passport));
    }

    @Test
    public void passwordAndEmailAreChangedWithTheChecks() throws Exception {
        // No PIN is stored in this test, so these digits set it and open the details.
        typePin(openFromProfile(home, R.id.btn_personal), "123456");
        Fragment password = tap(home, R.id.btn_chgpwd);
        assertTrue(password instanceof ChangePwd);
        // Four attempts in order: a wrong old password, a new one under 8 characters, a mismatched
        // confirmation, then a valid change. Only the last one succeeds.
        for (String[] input : new String[][]{{"wrong", "newpass99", "newpass99"}, {"owner1234", "short", "short"},
                {"owner1234", "newpass99", "newpass98"}, {"owner1234", "newpass99", "newpass99"}}) {
            ((EditText) password.getView().findViewById(R.id.input_oldpwd)).setText(input[0]);
            ((EditText) password.getView().findViewById(R.id.input_newpwd)).setText(input[1]);
            ((EditText) password.getView().findViewById(R.id.input_repwd)).setText(input[2]);
            password.getView().findViewById(R.id.btn_submit).performClick();
            StartApp.follow(home);
            if (input[0].equals("wrong")) assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
            else if (!input[1].equals(input[2]) || input[1].length() < 8) assertEquals("Please Confirm Password", ShadowToast.getTextOfLatestToast());
        }
        // After the loop the latest toast comes from the last, successful attempt.
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass99", BackendServer.store().find("users", 1).getString("password"));
        assertTrue(shown() instanceof MyPersonalFragment);

        Fragment email = tap(home, R.id.btn_email);
        assertTrue(email instanceof UpdateEmail);
        ((EditText) email.getView().findViewById(R.id.input_email)).setText("tenant@community.test");
        ((EditText) email.getView().findViewById(R.id.input_pwd)).setText("newpass99");
        tap(home, R.id.btn_submit);
        // A taken email is refused with the server's message in an alert dialog, and the form
        // stays open for another try.
        assertEquals("The email has already been taken.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) email.getView().findViewById(R.id.input_email)).setText("anan@community.test");
        tap(home, R.id.btn_submit);
        assertEquals("E-mail changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("anan@community.test", BackendServer.store().find("users", 1).getString("email"));
        // Logging in with the new email and the new password reaches the new home.
        assertTrue(LoginCommunityTest.logIn("anan@community.test", "newpass99") instanceof NewHomeActivity);
    }

    public static void pickDate(Fragment screen, int button, int year, int month, int day) {
        screen.getView().findViewById(button).performClick();
        // The cast assumes the button's latest dialog is a DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener so that the picked date is on the form before the caller
        // reads or submits it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown() {
        // Reads the frame without settling, unlike tap; callers rely on an earlier follow.
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }
}
