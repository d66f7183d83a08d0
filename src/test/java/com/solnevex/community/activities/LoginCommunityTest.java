/*
 * Drives the login screen under Robolectric against the BackendServer, whose store the tests also
 * read and edit directly. It checks where each kind of account ends up after signing in, and what
 * the forgot-password and report dialogs do. StartApp.prepare runs before every test, and most
 * tests go through logIn, which builds a fresh LoginCommunity, fills both fields, taps login and
 * passes the screen to StartApp.follow. The activity returned is then matched against the expected
 * next screen. Refused logins keep the login screen and are read back through alertMessage or the
 * latest toast, so each assertion must come right after the step that raised the message.
 */
package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.request.DeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginCommunityTest {

    /**
     * Runs before every test, so every account the tests sign in with must be usable once
     * StartApp.prepare has run.
     */
    @Before
    public void server() {
        StartApp.prepare();
    }

    /** Types the account on a fresh login screen, taps login and follows the screens it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T logIn(String email, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginCommunity login = Robolectric.buildActivity(LoginCommunity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_pwd)).setText(password);
        // The click only starts the login, and the outcome is read from what follow returns. The
        // cast is unchecked: a caller that assigns the result to the wrong type, such as
        // NewHomeActivity for a refused login, fails with ClassCastException at that assignment.
        login.findViewById(R.id.btn_login).performClick();
        return (T) StartApp.follow(login);
    }

    /**
     * Reads the most recent AlertDialog shown anywhere in the test, not one tied to a screen, so
     * it must be called right after the step that should raise it. String.valueOf turns a null
     * message into the text "null".
     */
    static String alertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Resolves an app string resource, so expected messages follow the app's resources rather than
     * a copy of their wording.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void residentsAndCommunityHeadReachTheNewHome() throws Exception {
        // Besides reaching the new home, the login must save the user id and the tenant flag on
        // the device; both are read back through JTools with the same DeviceInfo keys.
        assertTrue(logIn("owner@community.test", "owner1234") instanceof NewHomeActivity);
        assertEquals("1", JTools.loadData(DeviceInfo.CONST_USER_ID, RuntimeEnvironment.getApplication()));
        assertEquals("Yes", JTools.loadData(DeviceInfo.isOwnerhasTenant, RuntimeEnvironment.getApplication()));
        // A second login in the same test, on a fresh LoginCommunity, must also land on
        // NewHomeActivity for the community head.
        assertTrue(logIn("head@community.test", "head1234") instanceof NewHomeActivity);
    }

    @Test
    public void guardReachesTheGuardHome() throws Exception {
        // Guards reach HomeCommunity instead, and the static DeviceInfo.isGuard flag must be
        // raised.
        assertTrue(logIn("guard@community.test", "guard1234") instanceof HomeCommunity);
        assertTrue(DeviceInfo.isGuard);
    }

    @Test
    public void propertyManagerIsSentToPmTalk() throws Exception {
        // A property manager is not let in: the login screen stays in front and an alert sends the
        // user elsewhere.
        assertTrue(logIn("manager@community.test", "manager1234") instanceof LoginCommunity);
        assertEquals("Please use PMTalk to login as PM", alertMessage());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAndPendingAccountAreRefused() throws Exception {
        // Three refusals in a row. A wrong password raises the unable-to-login alert, and an empty
        // email gets a toast carrying the status code.
        assertTrue(logIn("owner@community.test", "wrong") instanceof LoginCommunity);
        assertEquals(text(R.string.unable_to_login_please_check_your_username_and_password), alertMessage());
        // The empty-email refusal is only a toast, not an alert, so alertMessage here would still
        // return the previous alert's text.
        assertTrue(logIn("", "owner1234") instanceof LoginCommunity);
        assertEquals("Status Code 400", ShadowToast.getTextOfLatestToast());
        // The returned screen is not checked for the pending account; only the wait-approval alert
        // decides this case.
        logIn("pending@community.test", "pending1234");
        assertEquals(text(R.string.wait_approval), alertMessage());
    }

    @Test
    public void firstLoginAsksToAcceptTheAgreement() throws Exception {
        // The privacy policy link is swapped for a local address that the test expects to fail.
        // The saved value is put back right after the first login, so the second attempt gets the
        // real page.
        JSONObject links = BackendServer.store().settings().getJSONObject("links");
        String policy = links.getString("privacy_policy_url");
        links.put("privacy_policy_url", "http://127.0.0.1:1/privacy-policy");
        Activity unreachable = logIn("tenant@community.test", "tenant1234");
        links.put("privacy_policy_url", policy);
        // The failure toast arrives after logIn returns, so StartApp.until waits for it before the
        // assertions. The login screen must still be the one returned.
        StartApp.until(() -> DeviceInfo.FAILED_MSG.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DeviceInfo.FAILED_MSG, ShadowToast.getTextOfLatestToast());
        assertTrue(unreachable instanceof LoginCommunity);

        Activity login = logIn("tenant@community.test", "tenant1234");
        // The agreement is a platform DialogFragment, taken as the first fragment on the
        // activity's framework fragment manager.
        DialogFragment agreement = (DialogFragment) login.getFragmentManager().getFragments().get(0);
        WebView page = agreement.getView().findViewById(R.id.web);
        // Polls up to 100 times, idling the main looper and then sleeping 50 ms, which gives the
        // page about 5 seconds to load. If it never loads, the next line fails with a
        // NullPointerException rather than an assertion message.
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The page is loaded as data with a base URL, so its HTML is checked for the agreement
        // title instead of a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Resident agreement and privacy policy"));
        ((LinearLayout) agreement.getView().findViewById(R.id.btn_ok)).performClick();
        // Accepting moves on to the resident home. The server must record agreement_status 1 on
        // the residence_users record with id 2.
        assertTrue(StartApp.follow(login) instanceof NewHomeActivity);
        assertEquals(1, BackendServer.store().find("residence_users", 2).getInt("agreement_status"));
    }

    @Test
    public void movedCommunityIsAnnouncedBeforeHome() throws Exception {
        Activity login = logIn("moved@community.test", "moved1234");
        // The notice is a plain Dialog, so it is fetched as the latest dialog, and its description
        // must name the old community.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tv_desc)).getText().toString().contains("Riverside Town has moved"));
        // Only after ll_continue is clicked does follow reach NewHomeActivity.
        notice.findViewById(R.id.ll_continue).performClick();
        assertTrue(StartApp.follow(login) instanceof NewHomeActivity);
    }

    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        // Both emails go through the same login screen. The forgot-password dialog is reopened
        // each time, and its view is a LinearLayout whose first child is the EditText for the
        // address.
        LoginCommunity login = Robolectric.buildActivity(LoginCommunity.class).setup().get();
        for (String email : new String[]{"nobody@community.test", "owner@community.test"}) {
            login.findViewById(R.id.btn_forgotpwd).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((LinearLayout) shadowOf(ask).getView()).getChildAt(0)).setText(email);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The unknown address is tried first and only the final alert is asserted. The
            // reset-mail message must therefore come from the known account, and exactly one
            // password_resets row must exist for it.
            StartApp.follow(login);
        }
        assertEquals("We have emailed your password reset link!", alertMessage());
        assertEquals(1, BackendServer.store().where("password_resets", "email", "owner@community.test").size());
    }

    @Test
    public void reportAProblemSharesTheLog() throws Exception {
        LoginCommunity login = Robolectric.buildActivity(LoginCommunity.class).setup().get();
        // The report link asks for a description in an AlertDialog whose view is the EditText
        // itself.
        login.findViewById(R.id.tv_report_log).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Login button does nothing");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = null;
        // Waits up to 100 rounds of 50 ms for a started chooser intent. Each
        // getNextStartedActivity call takes one intent off Robolectric's queue, so any other
        // started intents are passed over.
        for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(login).getNextStartedActivity();
        }
        // The chooser wraps the share intent in EXTRA_INTENT. It must be ACTION_SEND with the
        // typed text and an attached stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Login button does nothing", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
