/*
 * Drives the new home's profile screen with Robolectric after logging in seeded accounts, and
 * checks what the screen shows and what its buttons change: the saved time format, the policy web
 * pages, logout, account deletion and the screen each button opens. profile logs in and taps the
 * profile tab. tap and text then act on whichever fragment sits in R.id.new_frameLayout, so after
 * each navigation a test presses back and checks that MyProfileFragment is shown again before its
 * next tap. Results are read from the BackendServer store, from values saved through JTools, and
 * from Robolectric's records of dialogs, toasts and web views.
 */
package com.solnevex.community.fragment.newUI.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.fragment.LanguagesFragment;
import com.solnevex.community.fragment.MyAvatar;
import com.solnevex.community.fragment.MyHealth;
import com.solnevex.community.fragment.MyList;
import com.solnevex.community.fragment.MyPropertyRent;
import com.solnevex.community.fragment.MyTenants;
import com.solnevex.community.fragment.TutorialFragment;
import com.solnevex.community.fragment.WebViewFragment;
import com.solnevex.community.fragment.newUI.pin.MyPinFragment;
import com.solnevex.community.request.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

    /**
     * Used to read values saved through JTools and to resolve the expected strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Every test in this class starts from what StartApp.prepare sets up, before it logs in.
        StartApp.prepare();
    }

    static Fragment shown(NewHomeActivity home) {
        // The profile and each screen it opens replace one another in this container; this gives
        // null while none is shown, and tap and text would then fail.
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    /** Logs in and taps the profile tab. */
    static NewHomeActivity profile(String email, String password) throws Exception {
        NewHomeActivity home = LoginCommunityTest.logIn(email, password);
        home.findViewById(R.id.my_profile).performClick();
        // Lets the tab click's work finish, so the profile fragment is in place before callers
        // read it.
        StartApp.follow(home);
        return home;
    }

    static void tap(NewHomeActivity home, int id) throws Exception {
        // The id is looked up only in the shown fragment's view, so it must belong to that
        // fragment's layout.
        shown(home).getView().findViewById(id).performClick();
        StartApp.follow(home);
    }

    static String text(NewHomeActivity home, int id) {
        return ((TextView) shown(home).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheSummarySetsTheTimeFormatAndOpensThePolicyPages() throws Exception {
        NewHomeActivity home = profile("owner@community.test", "owner1234");
        assertEquals("Anan Owner", text(home, R.id.txt_name));
        assertEquals("LG-A101", text(home, R.id.txt_homeid));
        assertEquals("mmb_1", text(home, R.id.txt_mmbid));
        assertEquals("A-101", text(home, R.id.unit_text));

        // Picks option 1 and then option 0, so the saved value has to change both ways and the
        // test ends at 0. For choice 1, the second list row is clicked, the positive button
        // confirms, and loadData then gives "1".
        for (int choice : new int[]{1, 0}) {
            tap(home, R.id.hour_format);
            AlertDialog format = ShadowAlertDialog.getLatestAlertDialog();
            format.getListView().performItemClick(format.getListView(), choice, choice);
            format.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the dialog posted before the saved value is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(String.valueOf(choice), JTools.loadData(DeviceInfo.CONST_T_format, app));
        }

        // buttons and pages pair by index: the privacy button with its path, the terms button with
        // its path.
        int[] buttons = {R.id.btn_privacy, R.id.btn_terms};
        String[] pages = {"/privacy-policy", "/terms"};
        for (int i = 0; i < buttons.length; i++) {
            tap(home, buttons[i]);
            assertTrue(shown(home) instanceof WebViewFragment);
            WebView page = shown(home).getView().findViewById(R.id.webview);
            assertEquals(DeviceInfo.SERVER_DOMAIN + pages[i], shadowOf(page).getLastLoadedUrl());
            // Back must bring MyProfileFragment back; otherwise the next tap would search the web
            // view fragment's layout.
            home.onBackPressed();
            StartApp.follow(home);
            assertTrue(shown(home) instanceof MyProfileFragment);
        }
    }

    @Test
    public void logOutUnregistersTheDeviceClearsTheSessionAndOpensLogin() throws Exception {
        // A fixed ANDROID_ID is set before login; one device row is expected after login and none
        // after logout.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5");
        NewHomeActivity home = profile("owner@community.test", "owner1234");
        assertEquals(1, BackendServer.store().all("devices").size());
        tap(home, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Answering no must leave home open; only the second dialog is confirmed.
        confirm.findViewById(R.id.btn_no).performClick();
        assertFalse(home.isFinishing());
        tap(home, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(StartApp.follow(home) instanceof LoginCommunity);
        assertTrue(home.isFinishing());
        assertEquals("", JTools.loadData(DeviceInfo.CONST_USER_ID, app));
        assertEquals("", JTools.loadData(DeviceInfo.CONST_USERNAME, app));
        assertEquals(0, BackendServer.store().all("devices").size());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.success_logout)));
    }

    @Test
    public void deletingTheAccountSignsOutAndTheUserCanNoLongerLogIn() throws Exception {
        NewHomeActivity home = profile("head@community.test", "head1234");
        tap(home, R.id.delete_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_del).performClick();
        assertTrue(StartApp.follow(home) instanceof LoginCommunity);
        // Row 3 of users is the row this test expects for the head account.
        assertNull(BackendServer.store().find("users", 3));
        assertEquals("", JTools.loadData(DeviceInfo.CONST_USER_ID, app));
        // Logging in again with the same credentials stays on LoginCommunity and shows the
        // wrong-credentials message.
        assertTrue(LoginCommunityTest.logIn("head@community.test", "head1234") instanceof LoginCommunity);
        assertEquals(app.getString(R.string.unable_to_login_please_check_your_username_and_password),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void profileButtonsOpenTheirScreens() throws Exception {
        NewHomeActivity home = profile("owner@community.test", "owner1234");
        // buttons and screens pair by index. The check is on the exact class, so family, pet and
        // vehicle each expect MyList itself.
        int[] buttons = {R.id.btn_family, R.id.btn_pet, R.id.btn_vehicle, R.id.btn_health, R.id.set_avatar,
                R.id.btn_addtenant, R.id.btn_mypropertyrent, R.id.tutorial, R.id.languages, R.id.btn_personal};
        Class<?>[] screens = {MyList.class, MyList.class, MyList.class, MyHealth.class, MyAvatar.class,
                MyTenants.class, MyPropertyRent.class, TutorialFragment.class, LanguagesFragment.class, MyPinFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home, buttons[i]);
            assertEquals(screens[i], shown(home).getClass());
            home.onBackPressed();
            StartApp.follow(home);
            assertTrue(shown(home) instanceof MyProfileFragment);
        }
        // Report issue opens an alert dialog rather than a fragment, so it is checked by its title
        // after the loop, with no back press.
        tap(home, R.id.report_issue);
        assertEquals(app.getString(R.string.utils_report_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
