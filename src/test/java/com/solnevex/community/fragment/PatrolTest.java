/*
 * Tests the guard's house-patrol entries and checkpoint visits under Robolectric against the
 * BackendServer store. Before each test, setup runs StartApp.prepare, empties FileProvider's
 * cache, and registers a camera activity for image capture. A test then drives HomeCommunity with
 * helpers that tap, pick from a search list, answer the camera or scanner intent, and confirm the
 * latest dialog. takePhoto writes a JPEG into the photoFile field of the form being shown, so it
 * can only be called after that form has started a capture. The assertions compare the list
 * titles, toasts and dialog messages with the stored rows.
 */
package com.solnevex.community.fragment;

import com.solnevex.community.activities.LoginCommunityTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.client.android.Intents;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    @Before
    public void server() throws Exception {
        StartApp.prepare();
        // FileProvider keeps the folders of the first test's sandbox; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A camera app to take the photos.
        ResolveInfo camera = new ResolveInfo();
        // Registering a resolver for ACTION_IMAGE_CAPTURE lets the capture intent resolve to an
        // activity during the test.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    static Fragment shown(HomeCommunity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    static void tap(HomeCommunity home, int id) throws Exception {
        home.findViewById(id).performClick();
        StartApp.follow(home);
    }

    /** Opens the picker of a field and taps the entry with that text. */
    static void pick(HomeCommunity home, int field, String entry) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_UP, stamped with the current uptime at point (1,1), to the field's
        // touch listener.
        home.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Activity search = StartApp.follow(home);
        RecyclerView list = search.findViewById(R.id.rev_list);
        // Only the rows the RecyclerView has laid out are searched, so the entry must be among
        // them. A miss throws an AssertionError naming the entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.txt_item);
            if (item.getText().toString().equals(entry)) {
                item.performClick();
                StartApp.follow(home);
                return;
            }
        }
        throw new AssertionError("no " + entry + " in the picker");
    }

    /** The camera app answers the capture the screen asked for with a photo written where it said. */
    static void takePhoto(HomeCommunity home, File photoFile) throws Exception {
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // Permission requests started before the camera are skipped by taking started intents
        // until one is not ACTION_REQUEST_PERMISSIONS. If none is left, reading .intent from null
        // throws.
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(capture.getAction())) {
            capture = shadowOf(home).getNextStartedActivityForResult().intent;
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40x40 JPEG is written to the file the screen passed in, and the result intent carries
        // no data. The screen must therefore read the photo from that file.
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        StartApp.follow(home);
    }

    static List<String> titles(HomeCommunity home) {
        // Reads txt_title from each row of list_hps in order, so the list comparisons also check
        // the order.
        LinearLayout list = home.findViewById(R.id.list_hps);
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    static void okOnLatestAlert(HomeCommunity home) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.follow(home);
    }

    @Test
    public void guardRecordsBrowsesFiltersAndUpdatesHousePatrolEntries() throws Exception {
        HomeCommunity home = LoginCommunityTest.logIn("guard@community.test", "guard1234");
        tap(home, R.id.btn_patrol);
        // Before anything is added, the list holds only the seeded entry.
        assertEquals(List.of("Lights left on"), titles(home));

        tap(home, R.id.btn_add);
        // The form is kept so that its photoFile can be read when the camera is answered.
        HPSFragment form = (HPSFragment) shown(home);
        tap(home, R.id.btn_submit);
        // Validation runs in this order: the unit is refused first, then the missing photo.
        assertEquals("Plaese select a Unit", ShadowToast.getTextOfLatestToast());
        pick(home, R.id.input_unitno, "A-101");
        pick(home, R.id.input_hps_title, "Door left open");
        ((EditText) home.findViewById(R.id.input_description)).setText("Front door open at 22:00");
        tap(home, R.id.btn_submit);
        assertEquals("Plaese upload at least one photo", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.btn_camera);
        takePhoto(home, form.photoFile);
        tap(home, R.id.btn_submit);
        okOnLatestAlert(home);
        assertTrue(shown(home) instanceof HousePatrolList);
        // The new entry is listed before the existing one.
        assertEquals(List.of("Door left open", "Lights left on"), titles(home));
        JSONObject entry = BackendServer.store().find("house_patrols", 2);
        assertEquals("Front door open at 22:00", entry.getString("description"));
        assertEquals(1, BackendServer.store().where("house_patrol_photos", "house_patrol_id", 2).size());
        // Both residents of A-101 get the house-patrol notice.
        for (int user : new int[]{1, 2}) {
            // The notices for entry 2 are expected in user order, so index user - 1 holds user 1
            // and then user 2.
            JSONObject notice = BackendServer.store().where("notifications", "hps_id", 2).get(user - 1);
            assertEquals(user, notice.getInt("user_id"));
            assertTrue(notice.getString("type").contains("GuardCreateHps"));
        }

        // Filter: pick a unit, then pull to refresh.
        pick(home, R.id.input_unitno, "A-102");
        SwipeRefreshLayout swipe = home.findViewById(R.id.refresh_swipe);
        // mListener is private, so the refresh listener is read by reflection and called directly,
        // as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StartApp.follow(home);
        // With A-102 chosen, only the entry "Lights left on" remains.
        assertEquals(List.of("Lights left on"), titles(home));

        // Update: open the entry, which keeps the unit it shows.
        ((LinearLayout) home.findViewById(R.id.list_hps)).getChildAt(0).performClick();
        StartApp.follow(home);
        ((EditText) home.findViewById(R.id.input_title)).setText("Porch lights on");
        tap(home, R.id.btn_submit);
        okOnLatestAlert(home);
        assertTrue(shown(home) instanceof HousePatrolList);
        assertEquals("Porch lights on", BackendServer.store().find("house_patrols", 1).getString("title"));
        // updated_by records the guard's user id, 5, the same id stored later as
        // security_guard_id.
        assertEquals("5", BackendServer.store().find("house_patrols", 1).getString("updated_by"));
    }

    /** Scans a code with the guard home's shortcut; the scanner answers with the code read. */
    static void scan(HomeCommunity home, String code) throws Exception {
        // Loads MySCHome first so that btn_checkpoint exists before it is clicked.
        home.loadFragment(new MySCHome());
        StartApp.follow(home);
        home.findViewById(R.id.btn_checkpoint).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(scan.getAction())) {
            scan = shadowOf(home).getNextStartedActivityForResult().intent;
        }
        // The scanned code goes back under the Intents.Scan.RESULT extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        StartApp.follow(home);
    }

    @Test
    public void guardRecordsACheckpointVisit() throws Exception {
        // Fine location is granted and a GPS fix is simulated, so the visit can store latitude
        // 13.7563.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeCommunity home = LoginCommunityTest.logIn("guard@community.test", "guard1234");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        scan(home, "LG-CP-GATE");
        checkpoint visit = (checkpoint) shown(home);
        takePhoto(home, visit.photoFile);
        ViewGroup checklist = home.findViewById(R.id.list_qa);
        // The checkpoint LG-CP-GATE has 2 questions, and submitting with both unanswered gives the
        // checklist toast.
        assertEquals(2, checklist.getChildCount());
        tap(home, R.id.btn_submit);
        assertEquals("Please complete the check list", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            checklist.getChildAt(i).performClick();
            // Each row opens a choice dialog and item 1 is chosen for both, after which the second
            // row reads Off.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        }
        assertEquals("Off", ((TextView) checklist.getChildAt(1).findViewById(R.id.txt_answer)).getText().toString());
        ((EditText) home.findViewById(R.id.txt_remark)).setText("Lamp post 3 is dark");
        tap(home, R.id.btn_submit);
        okOnLatestAlert(home);
        assertTrue(shown(home) instanceof MySCHome);
        JSONObject row = BackendServer.store().find("patrol_checkpoints", 1);
        assertEquals(5, row.getInt("security_guard_id"));
        // The latitude is stored as a string that matches the simulated fix.
        assertEquals("13.7563", row.getString("latitude"));
        assertEquals("Lamp post 3 is dark", row.getString("remark"));
        assertEquals("Off", row.getJSONArray("questionnaire").getJSONObject(1).getString("answer"));

        // A code that is no checkpoint of the estate is refused.
        scan(home, "NOT-A-CHECKPOINT");
        takePhoto(home, ((checkpoint) shown(home)).photoFile);
        tap(home, R.id.btn_submit);
        assertEquals("This QR code is not a checkpoint of the estate.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        okOnLatestAlert(home);
        assertTrue(shown(home) instanceof MySCHome);
        // Still only one stored visit, because the refused code added none.
        assertEquals(1, BackendServer.store().all("patrol_checkpoints").size());

        // A later visit whose camera is cancelled sends no photo of an earlier visit as its proof.
        scan(home, "LG-CP-GATE");
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(capture.getAction())) {
            capture = shadowOf(home).getNextStartedActivityForResult().intent;
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // The visit still lists its checkpoint's questions once the activity is re-created.
        home.recreate();
        StartApp.follow(home);
        // recreate replaces the activity, so the new instance is read from HomeCommunity.home and
        // list_qa is looked up again. The old references belong to the destroyed views.
        home = HomeCommunity.home;
        checklist = home.findViewById(R.id.list_qa);
        for (int i = 0; i < 2; i++) {
            checklist.getChildAt(i).performClick();
            // Item 0 is chosen for both questions, so the checklist is complete and the missing
            // photo is the only reason left to refuse.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        tap(home, R.id.btn_submit);
        assertEquals("Please take a selfie at the checkpoint.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The refused submit leaves the table with its single earlier row.
        assertEquals(1, BackendServer.store().all("patrol_checkpoints").size());
    }
}
