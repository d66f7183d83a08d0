/*
 * Robolectric tests of the HomeCommunity screen for several roles, run against BackendServer's
 * seeded data. Each test signs in through LoginCommunityTest.logIn, or reaches the old home by
 * tapping a push notification. It then clicks buttons, lets StartApp.follow run the looper until
 * requests and started screens settle, and checks the fragment in R.id.new_frameLayout, dialogs,
 * toasts or server rows. The helpers shortcutsOpen, text, shown and enterPin are shared by the
 * tests and rely on that settle-after-each-action order.
 */
package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.cloud.MyFirebaseMessagingService;
import com.solnevex.community.fragment.HousePatrolList;
import com.solnevex.community.fragment.MyBooking;
import com.solnevex.community.fragment.MyBillingPager;
import com.solnevex.community.fragment.MyComtteeAnnouce;
import com.solnevex.community.fragment.MyFacilities2;
import com.solnevex.community.fragment.MyHome;
import com.solnevex.community.fragment.MyInbox2;
import com.solnevex.community.fragment.MyLogoutPin;
import com.solnevex.community.fragment.MyNotification;
import com.solnevex.community.fragment.MyPMHome;
import com.solnevex.community.fragment.MyParcels;
import com.solnevex.community.fragment.MyProfile;
import com.solnevex.community.fragment.MyProfileMap;
import com.solnevex.community.fragment.MyProperty;
import com.solnevex.community.fragment.MySCHome;
import com.solnevex.community.fragment.MyUsefulContact;
import com.solnevex.community.fragment.MyVotes;
import com.solnevex.community.fragment.PreBook;
import com.solnevex.community.fragment.PropertyApproval;
import com.solnevex.community.fragment.SOSFragment;
import com.solnevex.community.fragment.UserApproval;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.google.zxing.client.android.Intents;

@RunWith(RobolectricTestRunner.class)
public class HomeCommunityTest {

    @Before
    public void server() {
        // Resets the server data, cached static state and Firebase before every test, so no test
        // sees the rows another one changed, such as devices removed by a logout.
        StartApp.prepare();
    }

    /**
     * Signs the resident in, then taps the notification that MyFirebaseMessagingService.sendNotification2
     * posts for a push: its intent opens HomeCommunity, which shows the old home MyHome to a resident.
     */
    public static HomeCommunity openOldHome(String email, String password) throws Exception {
        LoginCommunityTest.logIn(email, password);
        return tapPush();
    }

    /** Taps an announcement's push, which opens the old home for the signed-in resident. */
    public static HomeCommunity tapPush() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data keys carry the notification title and body that sendNotification2 reads from
        // the message.
        service.sendNotification2(new RemoteMessage.Builder("community@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Announcement").addData("gcm.n.body", "Water is off at 10:00").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0, which assumes sendNotification2 posts with
        // that id.
        Notification posted = shadowOf(manager).getNotification(0);
        // The intent wrapped by the notification's PendingIntent is started by hand, as a tap
        // would do.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Activity home = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        // The cast fails with a ClassCastException if follow settles on a screen other than
        // HomeCommunity.
        return (HomeCommunity) StartApp.follow(home);
    }

    static Fragment shown(HomeCommunity home) {
        // Null when no fragment is in the container, so instanceof checks on it then fail.
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    @Test
    public void residentOpensTheOldHomeFromAPush() throws Exception {
        HomeCommunity home = openOldHome("owner@community.test", "owner1234");
        assertTrue(shown(home) instanceof MyHome);
        assertEquals("A-101, Lake Road, Hua Mak, Bang Kapi, Bangkok", ((TextView) home.findViewById(R.id.txt_desc)).getText().toString());
        // The unread estate and developer announcements and events of the seeded inbox.
        assertEquals(View.VISIBLE, home.findViewById(R.id.show_badget_inbox).getVisibility());
        // The counts come from the unread items of the seeded inbox: 2 estate items and 1
        // developer item.
        assertEquals("2", text(home, R.id.txt_badge_inbox));
        assertEquals("1", text(home, R.id.txt_badge_dev));
    }

    @Test
    public void managerLogsOutFromTheManagerHome() throws Exception {
        // A fixed ANDROID_ID gives the login's device row a known value, so its removal on logout
        // can be checked on the server.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "chief-phone");
        HomeCommunity home = LoginCommunityTest.logIn("chief@community.test", "chief1234");
        assertEquals(1, BackendServer.store().where("devices", "user_id", 9).size());
        home.findViewById(R.id.btn_logout).performClick();
        // Answering no must keep the manager home; the logout is only tried again and confirmed
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(shown(home) instanceof MyPMHome);
        home.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(LoginCommunity.class, StartApp.follow(home).getClass());
        // Logging out removes the device registration of user 9 on the server, not only the local
        // session.
        assertTrue(BackendServer.store().where("devices", "user_id", 9).isEmpty());
    }

    /** Taps each shortcut on a fresh home screen and checks the screen it opens. */
    static void shortcutsOpen(HomeCommunity home, Class<? extends Fragment> homeClass, Object... pairs) throws Exception {
        // pairs alternates a view id and the fragment class that id should open, for example
        // R.id.btn_parcel then MyParcels.class. An odd length fails at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            // A new home fragment (made by its no-argument constructor) before each tap, so every
            // shortcut is tried from the same starting screen.
            home.loadFragment(homeClass.newInstance());
            StartApp.follow(home);
            home.findViewById((Integer) pairs[i]).performClick();
            // Waits until the screen opened by the click has finished its requests before checking
            // it.
            StartApp.follow(home);
            assertEquals(pairs[i + 1], shown(home).getClass());
        }
    }

    static String text(HomeCommunity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void guardHomeShowsTheBadgeAndOpensEachGuardScreen() throws Exception {
        HomeCommunity home = LoginCommunityTest.logIn("guard@community.test", "guard1234");
        assertTrue(shown(home) instanceof MySCHome);
        assertEquals("Lakeside Garden", text(home, R.id.txt_title));
        assertEquals("1", text(home, R.id.txt_badge_notif));
        // Chat is hidden for a guard; the manager test below expects it to be visible.
        assertEquals(View.GONE, home.findViewById(R.id.btn_chat).getVisibility());
        shortcutsOpen(home, MySCHome.class, R.id.btn_sos_list, SOSFragment.class, R.id.btn_patrol, HousePatrolList.class,
                R.id.btn_parcel, MyParcels.class, R.id.btn_visitor, PreBook.class, R.id.btn_announcement, MyComtteeAnnouce.class,
                R.id.btn_notification, MyNotification.class, R.id.btn_profile, MyProfile.class, R.id.btn_logout, MyLogoutPin.class);
        home.loadFragment(new MySCHome());
        StartApp.follow(home);
        // The checkpoint button starts a scanner activity instead of a fragment, so it is checked
        // through the started intent. No follow runs after the click, so the intent is still
        // queued for getNextStartedActivity.
        home.findViewById(R.id.btn_checkpoint).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(Intents.Scan.ACTION, scan.getAction());
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void guardAndManagerGetsTheManagerHomeWithChat() throws Exception {
        HomeCommunity home = LoginCommunityTest.logIn("chief@community.test", "chief1234");
        assertTrue(shown(home) instanceof MyPMHome);
        assertEquals("Lakeside Garden", text(home, R.id.txt_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_chat).getVisibility());
        shortcutsOpen(home, MyPMHome.class, R.id.btn_announcement, MyComtteeAnnouce.class, R.id.btn_votes, MyVotes.class,
                R.id.btn_claim, MyFacilities2.class, R.id.btn_parcel, MyParcels.class, R.id.btn_visitor, PreBook.class,
                R.id.btn_property_approval, PropertyApproval.class, R.id.btn_user_approval, UserApproval.class,
                R.id.btn_patrol, HousePatrolList.class, R.id.btn_notification, MyNotification.class);
    }

    @Test
    public void oldHomeButtonsOpenTheirScreensAndTheChecksRefuse() throws Exception {
        HomeCommunity home = openOldHome("head@community.test", "head1234");
        assertEquals("Lakeside Garden", text(home, R.id.txt_title));
        shortcutsOpen(home, MyHome.class, R.id.img_location, MyProfileMap.class, R.id.btn_property, MyProperty.class,
                R.id.btn_property2, MyInbox2.class, R.id.btn_contact, MyUsefulContact.class, R.id.btn_billing, MyBillingPager.class,
                R.id.btn_inbox, MyInbox2.class, R.id.btn_booking, MyBooking.class, R.id.btn_claim, MyFacilities2.class,
                R.id.btn_parcel, MyParcels.class);
        // The guard-panel subscription is seeded inactive: SOS and pre-registration refuse.
        for (int id : new int[]{R.id.btn_sos, R.id.btn_pre_reg}) {
            // Expecting MyHome means the tap leaves the home shown and only the refusal dialog
            // appears.
            shortcutsOpen(home, MyHome.class, id, MyHome.class);
            assertEquals(home.getString(R.string.guard_panel_not_subscribed),
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            // Closes the refusal before the next button is tried.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // Marking the seeded subscription active in the server data is enough for pre-registration
        // to open PreBook on the next fresh home.
        BackendServer.store().all("subscriptions").get(0).put("status", "Active");
        shortcutsOpen(home, MyHome.class, R.id.btn_pre_reg, PreBook.class);
    }

    @Test
    public void ownerWithTenantOfAType1PropertyIsRefusedBookingParcelsAndPreRegistration() throws Exception {
        HomeCommunity home = openOldHome("landlord@community.test", "landlord1234");
        for (int id : new int[]{R.id.btn_booking, R.id.btn_parcel, R.id.btn_pre_reg}) {
            // Cleared before each tap so the toast checked is the one that tap raised.
            ShadowToast.reset();
            shortcutsOpen(home, MyHome.class, id, MyHome.class);
            assertEquals(home.getString(R.string.only_tenant), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backReturnsToTheRoleHomeAndBackOnTheHomeLeaves() throws Exception {
        HomeCommunity home = LoginCommunityTest.logIn("guard@community.test", "guard1234");
        shortcutsOpen(home, MySCHome.class, R.id.btn_parcel, MyParcels.class);
        // The first back press returns from MyParcels to the guard home without leaving the
        // activity.
        home.onBackPressed();
        StartApp.follow(home);
        assertTrue(shown(home) instanceof MySCHome);
        assertFalse(home.isFinishing());
        // A second back press on the role home finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void guardLogsOutWithTheLogoutPin() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "guard-phone");
        HomeCommunity home = LoginCommunityTest.logIn("guard@community.test", "guard1234");
        assertEquals(1, BackendServer.store().where("devices", "user_id", 5).size());
        shortcutsOpen(home, MySCHome.class, R.id.btn_logout, MyLogoutPin.class);
        enterPin(home, "111111");
        // A wrong PIN shows this message and keeps the PIN screen, so the right PIN can be entered
        // next.
        assertEquals("Invalid PIN Code", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The PIN the seeded guard account accepts, followed by the confirmation dialog's yes.
        enterPin(home, "343122");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(LoginCommunity.class, StartApp.follow(home).getClass());
        assertTrue(BackendServer.store().where("devices", "user_id", 5).isEmpty());
    }

    static void enterPin(HomeCommunity home, String pin) {
        // Puts one digit into each EditText child of the PIN view, in order, so the PIN must not
        // be longer than the number of boxes. Nothing is checked here; callers look at the dialog
        // that follows.
        ViewGroup boxes = home.findViewById(R.id.mypinview);
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
    }
}
