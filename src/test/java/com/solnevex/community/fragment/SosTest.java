/*
 * Robolectric tests for SOS flows. A resident slides the police switch and then marks the alarm as
 * a mistake. A guard accepts an alarm raised by a push, resolves it, and records remarks and a
 * photo. Other tests cover failing calls that show DeviceInfo.FAILED_MSG, and the old home asking
 * for an ambulance only with an active guard-panel subscription. The store is reset before each
 * test. StartApp.until waits for async results, and the ClaimsTest helpers find views, wait for
 * alerts and pick images. Results are checked in the sos_alerts, sos_managements and
 * guard_notifications tables.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.activities.LoginCommunityTest.logIn;
import static com.solnevex.community.StartApp.until;
import static com.solnevex.community.fragment.ClaimsTest.awaitAlert;
import static com.solnevex.community.fragment.ClaimsTest.find;
import static com.solnevex.community.fragment.ClaimsTest.pickFromGallery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.DummyActivity;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.cloud.MyFirebaseMessagingService;
import com.solnevex.community.dialog.DialogUpdateSos;
import com.solnevex.community.fragment.newUI.MySos.MySosFragment;
import com.solnevex.community.request.DeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Before
    public void server() {
        StartApp.prepare();
    }

    /** Drags the slider's knob from its start to its end. */
    static void slide(View slider) {
        // All three events share one timestamp. The press starts at x = height/2, the middle of a
        // square knob at the left edge. After the first event x becomes the full width, so MOVE
        // and UP land at the right edge. For a 300x60 slider, DOWN is at (30,30), and MOVE and UP
        // are at (300,30).
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        float x = slider.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            x = slider.getWidth();
        }
    }

    @Test
    public void residentCallsThePoliceFromTheSosTabThenSaysItWasPressedByMistake() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permission and a last known GPS fix are set before login, so the alert carries
        // coordinates: latitude 13.765 is stored as "13.765" and location_type as "1".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.765);
        fix.setLongitude(100.642);
        fix.setAccuracy(12);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        FragmentActivity home = logIn("owner@community.test", "owner1234");
        // The centre tab opens MySosFragment asynchronously, so the test waits for it before
        // sliding.
        home.findViewById(R.id.center).performClick();
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MySosFragment);
        slide(home.findViewById(R.id.police_switch));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to call the police?", ((TextView) confirm.findViewById(R.id.alert_msg)).getText().toString());
        confirm.findViewById(R.id.btn_submit).performClick();

        // The guard and the reception are offered for a call.
        until(ClaimsTest::listShown);
        // The new alert is looked up by id 3; type_id "2" marks the police call, where the
        // ambulance test expects "1".
        JSONObject alert = BackendServer.store().find("sos_alerts", 3);
        assertEquals("2", alert.getString("type_id"));
        assertEquals("1", alert.getString("location_type"));
        assertEquals("13.765", alert.getString("latitude"));
        // Item 0 of the offered contacts starts ACTION_DIAL with a tel: URI; the call is not
        // placed directly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0855555555", dial.getDataString());

        // "Pressed by mistake?": confirming needs a choice.
        DialogUpdateSos mistake = null;
        // The mistake dialog is found among all shown dialogs; if several match, the last one
        // wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DialogUpdateSos) mistake = (DialogUpdateSos) d;
        }
        // Confirming before choosing only shows a toast. btn_yes makes the choice, after which
        // btn_yes2 sets the alert's status to "3" and the guard notification's status to "4".
        mistake.findViewById(R.id.btn_yes2).performClick();
        assertEquals("Please select option", ShadowToast.getTextOfLatestToast());
        mistake.findViewById(R.id.btn_yes).performClick();
        mistake.findViewById(R.id.btn_yes2).performClick();
        until(() -> BackendServer.store().find("sos_alerts", 3).optString("status").equals("3"));
        assertEquals("4", BackendServer.store().all("guard_notifications").get(0).getString("status"));
    }

    @Test
    public void guardTakesOnAnSosAlarmFromAPushAndResolvesIt() throws Exception {
        FragmentActivity guardHome = logIn("guard@community.test", "guard1234");
        assertTrue(guardHome instanceof HomeCommunity);
        // onMessageReceived is called directly on a set-up service. The gcm.n keys carry the
        // notification title and body; the other data fields feed the alarm dialog.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("community@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "SOS")
                .addData("gcm.n.body", "Anan Owner (A-101) has turned on alarm! Please send the police.")
                .addData("sos_alert_id", "2").addData("name", "Anan Owner").addData("gender", "1").addData("age", "42")
                .addData("latitude", "13.7650").addData("longitude", "100.6420").build());
        // The push opens DummyActivity over the guard's home, and its dialog shows the coordinates
        // exactly as the strings sent, with four decimals.
        Activity alarm = StartApp.follow(guardHome);
        assertTrue(alarm instanceof DummyActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Anan Owner", ((TextView) dialog.findViewById(R.id.alert_txtname)).getText().toString());
        assertEquals("Latitude: 13.7650, Longitude: 100.6420", ((TextView) dialog.findViewById(R.id.alert_txtloc)).getText().toString());

        // Accepting is async; the code buttons become visible once sos_managements 2 records the
        // acceptor and the alert's status becomes "2".
        dialog.findViewById(R.id.btn_submit).performClick();
        until(() -> dialog.findViewById(R.id.btn_codes).getVisibility() == View.VISIBLE);
        JSONObject record = BackendServer.store().find("sos_managements", 2);
        assertEquals("5", record.getString("accepted_by"));
        assertEquals("2", BackendServer.store().find("sos_alerts", 2).getString("status"));
        dialog.findViewById(R.id.btn_yellow).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_timer).getVisibility());
        // The green button closes the alarm activity; the test then reads the details form shown
        // in the home from HomeCommunity.home.
        dialog.findViewById(R.id.btn_green).performClick();
        assertTrue(alarm.isFinishing());

        HomeCommunity home = HomeCommunity.home;
        StartApp.follow(home);
        SOSFragmentDetails details = (SOSFragmentDetails) home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
        assertEquals("Anan Owner", ((TextView) details.getView().findViewById(R.id.txt_sosname)).getText().toString());
        ((EditText) details.getView().findViewById(R.id.input_remarks)).setText("Resident is safe, police left");
        details.getView().findViewById(R.id.btn_submit).performClick();
        awaitAlert(home.getString(R.string.successfully));
        // After the remark is submitted, the management record holds code "3" and the typed
        // remark.
        assertEquals("3", record.getString("code"));
        assertEquals("Resident is safe, police left", record.getString("remark"));
    }

    @Test
    public void guardIsToldWhenTakingOnAnAlarmFails() throws Exception {
        logIn("guard@community.test", "guard1234");
        // DummyActivity is started directly with alert id 9, which the store does not hold, so
        // accepting must show the not-found alert.
        Robolectric.buildActivity(DummyActivity.class, new Intent().putExtra("sos_alert_id", "9")).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("SOS alert not found.", String.valueOf(shadowOf(awaitAlert("SOS alert not found.")).getMessage()));
    }

    @Test
    public void guardSubmitsTheSosDetailsFormOpenedFromTheList() throws Exception {
        HomeCommunity home = (HomeCommunity) logIn("guard@community.test", "guard1234");
        home.findViewById(R.id.btn_sos_list).performClick();
        StartApp.follow(home);
        home.findViewById(R.id.btn_sos_details).performClick();
        StartApp.follow(home);
        // The details form is submitted with nothing filled in, which is expected to show the
        // generic failure toast.
        home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout).getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(DeviceInfo.FAILED_MSG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingAGuardWithoutGuardDetailsSaysItFailed() throws Exception {
        HomeCommunity home = (HomeCommunity) logIn("guard@community.test", "guard1234");
        // MySOS is loaded straight into the home, bypassing navigation; without guard details, the
        // guard call button only shows the failure toast.
        home.loadFragment(new MySOS());
        StartApp.follow(home);
        home.findViewById(R.id.btn_guard).performClick();
        assertEquals(DeviceInfo.FAILED_MSG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guardHandlesAnSosRecordWithARemarkAndAPhoto() throws Exception {
        HomeCommunity home = (HomeCommunity) logIn("guard@community.test", "guard1234");
        home.findViewById(R.id.btn_sos_list).performClick();
        until(() -> find(home.getWindow().getDecorView(), "Yellow Code") != null);
        assertTrue(find(home.getWindow().getDecorView(), "Chai Head (A-102) has turned on alarm! Please send an ambulance.") != null);
        View row = find(home.getWindow().getDecorView(), "Yellow Code");
        // The row is found by its text, then the loop climbs until findViewById, which also
        // searches the view's own subtree, reaches an ancestor that holds btn_item.
        while (row.findViewById(R.id.btn_item) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_item).performClick();
        StartApp.follow(home);
        SOSFragmentDetails details = (SOSFragmentDetails) home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
        View form = details.getView();
        assertEquals("Chai Head", ((TextView) form.findViewById(R.id.txt_sosname)).getText().toString());
        ((EditText) form.findViewById(R.id.input_remarks)).setText("Ambulance took him to hospital");
        // One picked image must end up as a one-element image array on sos_managements 1.
        pickFromGallery(home, form.findViewById(R.id.btn_gallery), "ambulance.png");
        form.findViewById(R.id.btn_submit).performClick();
        awaitAlert(home.getString(R.string.successfully)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject record = BackendServer.store().find("sos_managements", 1);
        assertEquals("Ambulance took him to hospital", record.getString("remark"));
        assertEquals(1, record.getJSONArray("image").length());
        // Dismissing the success alert returns to the SOS list fragment.
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof SOSFragment);
    }

    @Test
    public void oldHomeAsksForAnAmbulanceOnlyWithTheGuardPanelSubscription() throws Exception {
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        home.findViewById(R.id.btn_sos).performClick();
        // Without an active subscription, the SOS button only shows the not-subscribed alert.
        assertEquals(home.getString(R.string.guard_panel_not_subscribed),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        BackendServer.store().find("subscriptions", 1).put("status", "Active");
        home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        HomeCommunity oldHome = home;
        // The reopened home loads the subscription asynchronously, so the test waits until the
        // static flag is set before pressing SOS.
        until(() -> HomeCommunity.subscribeGuardPanel);
        oldHome.findViewById(R.id.btn_sos).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitAlert(home.getString(R.string.sure_ambulance)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> BackendServer.store().find("sos_alerts", 3) != null && ClaimsTest.listShown());
        JSONObject alert = BackendServer.store().find("sos_alerts", 3);
        assertEquals("1", alert.getString("type_id"));
        // This test sets no location, and location_type is stored as "0", where the police test
        // with a GPS fix stored "1".
        assertEquals("0", alert.getString("location_type"));
        assertTrue(alert.getString("message_body").startsWith("Anan Owner (A-101) has turned on alarm! Please send an ambulance."));
    }
}
