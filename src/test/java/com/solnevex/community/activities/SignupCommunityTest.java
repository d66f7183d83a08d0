/*
 * Covers registration from the login screen: signing up with an invitation code, refusing bad
 * codes, and signing up by picking an address through to the manager rejecting that account.
 * invite opens the code dialog from LoginCommunity and returns the screen follow reaches. submit
 * fills and sends the sign-up form. pick drives an address picker by touching its field and
 * clicking the matching row. Errors are read from toasts, and new accounts are then tried through
 * LoginCommunityTest.logIn against the same BackendServer store.
 */
package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.request.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignupCommunityTest {

    /**
     * Runs before every test, so the codes, address entries and manager account used below must be
     * available after it.
     */
    @Before
    public void server() {
        StartApp.prepare();
    }

    private static Activity invite(String code) throws Exception {
        LoginCommunity login = Robolectric.buildActivity(LoginCommunity.class).setup().get();
        // btn_reg opens a Dialog for the code, and tv_accept sends it. follow then returns
        // SignupCommunity when the code is accepted, or the login screen when it is refused.
        login.findViewById(R.id.btn_reg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_code)).setText(code);
        dialog.findViewById(R.id.tv_accept).performClick();
        return StartApp.follow(login);
    }

    /**
     * Fixed name and contact values and a ticked terms box; only the email and the two passwords
     * vary, which is all the validation cases need.
     */
    private static void submit(Activity signup, String email, String password, String again) throws Exception {
        ((EditText) signup.findViewById(R.id.input_name)).setText("Hathai New");
        ((EditText) signup.findViewById(R.id.input_email)).setText(email);
        ((EditText) signup.findViewById(R.id.input_contact)).setText("0899999999");
        ((EditText) signup.findViewById(R.id.input_pwd)).setText(password);
        ((EditText) signup.findViewById(R.id.input_repwd)).setText(again);
        ((CheckBox) signup.findViewById(R.id.chk_tnc)).setChecked(true);
        signup.findViewById(R.id.btn_signup).performClick();
        StartApp.follow(signup);
    }

    /**
     * showedToast looks through every toast shown so far, not just the last, so several messages
     * from one click can each be confirmed.
     */
    private static boolean toasted(int id) {
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(id));
    }

    /** Opens the picker of a field and taps the entry with that text. */
    private static void pick(Activity signup, int field, String entry) throws Exception {
        // The fields open their pickers on a touch release rather than a click, so an ACTION_UP
        // event is dispatched directly and follow returns the search screen.
        long now = SystemClock.uptimeMillis();
        signup.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Activity search = StartApp.follow(signup);
        RecyclerView list = search.findViewById(R.id.rev_list);
        // Only rows the RecyclerView has created as children are searched. An entry not among them
        // ends in an AssertionError naming it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = findText(list.getChildAt(i), entry);
            if (item != null) {
                item.performClick();
                // follow after the click returns to the form before the next field is picked.
                StartApp.follow(search);
                return;
            }
        }
        throw new AssertionError("no " + entry + " in the picker");
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals the entry, or null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void invitationCodeFillsTheFormAndTheNewOwnerCanLogIn() throws Exception {
        // The code fills the estate and unit, so only the personal fields are left to the user.
        Activity signup = invite("LG-B202-OWNER");
        assertTrue(signup instanceof SignupCommunity);
        assertEquals("Lakeside Garden", ((EditText) signup.findViewById(R.id.input_mooban)).getText().toString());
        assertEquals("B-202", ((EditText) signup.findViewById(R.id.input_uni)).getText().toString());

        // Submitting the empty form must raise separate toasts for name, email, password and terms
        // from one click.
        signup.findViewById(R.id.btn_signup).performClick();
        assertTrue(toasted(R.string.please_input_your_name) && toasted(R.string.please_input_your_email_address)
                && toasted(R.string.please_input_correct_password) && toasted(R.string.please_agree_our_Term_Condition));
        // Each later submit targets one rule: a short password, passwords differing only in the
        // first letter's case, a taken email, and finally a valid form that shows the dialog with
        // btn_continue.
        submit(signup, "new@community.test", "short", "short");
        assertTrue(toasted(R.string.no_less_than_and_special));
        submit(signup, "new@community.test", "Newpass123", "newpass123");
        assertEquals(signup.getString(R.string.please_input_correct_password), ShadowToast.getTextOfLatestToast());
        submit(signup, "owner@community.test", "newpass123", "newpass123");
        assertTrue(ShadowToast.showedToast("The email has already been taken."));
        submit(signup, "new@community.test", "newpass123", "newpass123");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).isShown());

        // The first login of the new account must leave a fragment on LoginCommunity rather than
        // an empty fragment list.
        Activity login = LoginCommunityTest.logIn("new@community.test", "newpass123");
        assertFalse(login.getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void wrongOrUsedInvitationCodeIsRefused() throws Exception {
        // Both bad codes keep the login screen, and only the server's toast text tells them apart.
        assertTrue(invite("NO-SUCH-CODE") instanceof LoginCommunity);
        assertEquals("The invitation code is invalid.", ShadowToast.getTextOfLatestToast());
        invite("LG-A102-USED");
        assertEquals("The invitation code has already been used.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressPickersAndTermsThenTheAccountAwaitsApprovalAndOnceRejectedIsRefused() throws Exception {
        // Without a code, SignupCommunity is started directly and the five pickers are filled from
        // province down to unit.
        Activity signup = StartApp.follow(Robolectric.buildActivity(SignupCommunity.class).setup().get());
        pick(signup, R.id.input_province, "Bangkok");
        pick(signup, R.id.input_district, "Bang Kapi");
        pick(signup, R.id.input_subdistrict, "Hua Mak");
        pick(signup, R.id.input_mooban, "Lakeside Garden");
        pick(signup, R.id.input_uni, "B-202");

        // show_termss opens a screen whose WebView must have loaded DeviceInfo.TERMS_URL.
        signup.findViewById(R.id.show_termss).performClick();
        Activity terms = StartApp.follow(signup);
        assertEquals(DeviceInfo.TERMS_URL, shadowOf((WebView) terms.findViewById(R.id.web_terms)).getLastLoadedUrl());

        submit(signup, "walkin@community.test", "walkin123", "walkin123");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).isShown());
        // The walk-in account exists but awaits approval, so its login gets the wait_approval
        // alert.
        LoginCommunityTest.logIn("walkin@community.test", "walkin123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wait_approval), LoginCommunityTest.alertMessage());

        // The manager turns the walk-in down in UserApproval; the account is then refused at sign-in.
        FragmentActivity home = LoginCommunityTest.logIn("chief@community.test", "chief1234");
        home.findViewById(R.id.btn_user_approval).performClick();
        // The approval list fills after the screen opens, so the test waits for two rows and takes
        // the second as the walk-in's, confirmed by the email in txt_desc.
        LinearLayout rows = StartApp.follow(home).findViewById(R.id.list_items);
        StartApp.until(() -> rows.getChildCount() == 2);
        View walkIn = rows.getChildAt(1);
        assertTrue(((TextView) walkIn.findViewById(R.id.txt_desc)).getText().toString().contains("walkin@community.test"));
        // btn_off rejects the account: its row leaves the list, the users status becomes rejected,
        // and the next login gets the rejection alert.
        walkIn.findViewById(R.id.btn_off).performClick();
        StartApp.until(() -> rows.getChildCount() == 1);
        assertEquals("rejected", BackendServer.store().first("users", "email", "walkin@community.test").getString("status"));
        LoginCommunityTest.logIn("walkin@community.test", "walkin123");
        assertEquals("Your account has been rejected by the community head.", LoginCommunityTest.alertMessage());
    }
}
