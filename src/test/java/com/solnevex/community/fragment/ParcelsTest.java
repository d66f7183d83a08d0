/*
 * Covers the parcel flows for residents and the guard, in both the new and the old home, using
 * Robolectric against the BackendServer store. StartApp.prepare runs before each test, and each
 * test then logs in and walks the screens through small helpers. Those helpers tap a view, a text
 * or a grid entry and then call StartApp.follow, read the fragment in new_frameLayout, and flatten
 * or fill the latest alert dialog. Assertions read both the on-screen text and the stored parcels
 * rows, and until is used to wait for screens whose contents arrive later.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.StartApp.until;
import static com.solnevex.community.activities.LoginCommunityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.CaptureActivityPortrait;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.fragment.newUI.parcel.MyParcelFragment;
import com.solnevex.community.fragment.newUI.parcel.child.ParcelListFragment;
import com.solnevex.community.fragment.newUI.parcel.detail.ParcelDetailFragment;
import com.solnevex.community.fragment.newUI.parcel.fromNotif.ParcelListFragmentNotification;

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
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * Runs before every test, so each test starts from the state that StartApp.prepare sets up.
     */
    @Before
    public void server() {
        StartApp.prepare();
    }

    static String text(int id) {
        // Resolves a string resource through the application, so expected labels come from the
        // resources rather than from literal text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(View root, int id) {
        // Assumes the view with this id under root is a TextView. A missing id gives a
        // NullPointerException, and a view of another type gives a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the home grid's item at position and waits for its screen. */
    static void tapGrid(FragmentActivity home, int position) throws Exception {
        RecyclerView grid = home.findViewById(R.id.list_menu);
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // and that fails here with a NullPointerException. Every test here passes position 1 to
        // reach the parcel screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartApp.follow(home);
    }

    static Fragment shown(FragmentActivity home) {
        // The fragment currently held in the activity's new_frameLayout container, or null when
        // that container is empty.
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child fragment that is an instance of type. When there is none it
        // fails the test instead of returning null.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View row(RecyclerView list, int position) {
        // Has the same rule as tapGrid: the row must already be laid out, or the null holder
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirm(Activity activity) throws Exception {
        // Presses the positive button of the most recent alert dialog and then hands the activity
        // to StartApp.follow, as the other tap helpers do.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.follow(activity);
    }


    /** The clickable view that shows this text (the text view itself or its row). */
    static View find(View root, String text) {
        // Searches depth-first, taking children in index order, and the first TextView whose whole
        // text equals text wins. A match in an earlier sibling therefore hides any later one, and
        // null comes back when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(Activity activity, String text) throws Exception {
        // find must succeed, or v is null. The loop then climbs from the matched text to the
        // nearest ancestor with a click listener, so the text must sit inside some clickable view.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        StartApp.follow(activity);
    }

    /** A finger lifted on a field whose touch listener opens a picker; returns the picker. */
    static Activity touch(Activity activity, int id) throws Exception {
        // Sends only an ACTION_UP at time 0 and point (0,0), with no ACTION_DOWN before it, so the
        // field's touch listener must act on the up event alone. The activity that StartApp.follow
        // returns is taken to be the picker the touch opened.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return StartApp.follow(activity);
    }

    /** The guard's parcel screen (MyParcels), from the guard home. */
    static Activity guardParcels() throws Exception {
        // Logs in with the guard account. btn_parcel opens the parcel screen inside that same home
        // activity, so the home is returned for all later lookups.
        Activity home = logIn("guard@community.test", "guard1234");
        home.findViewById(R.id.btn_parcel).performClick();
        StartApp.follow(home);
        return home;
    }

    static String dialogText() {
        // Flattens the latest dialog into one string: its message, then the text of each TextView
        // in its custom view, each part followed by a '|'. A dialog with no message adds "null|".
        // With no dialog at all the result is empty, so contains checks fail until a dialog
        // appears.
        StringBuilder all = new StringBuilder();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) return "";
        all.append(shadowOf(dialog).getMessage()).append('|');
        if (shadowOf(dialog).getView() != null) collect(shadowOf(dialog).getView(), all);
        return all.toString();
    }

    static void collect(View v, StringBuilder all) {
        // An EditText is a TextView, so typed field contents are included as well.
        if (v instanceof TextView) all.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
        }
    }

    /** Fills the hand-over dialog (receiver's name and phone) and submits it. */
    static void handOver(Activity activity, String name, String phone) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Assumes the dialog's custom view is a ViewGroup whose first two children are the name
        // EditText and then the phone EditText.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(phone);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.follow(activity);
    }

    @Test
    public void residentPagesThroughTheUnitsParcelsAndOpensOne() throws Exception {
        // The resident's first page shows 10 parcels with P00011 on top. Scrolling to the bottom
        // brings the eleventh.
        FragmentActivity home = (FragmentActivity) logIn("head@community.test", "head1234");
        tapGrid(home, 1);
        // RecyclerView.getAdapter() is null until an adapter is set, so the item count is read
        // only after this wait.
        until(() -> parcelList(home).getAdapter() != null);
        View page = child(shown(home), ParcelListFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.list_menu);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("P00011", text(row(list, 0), R.id.text_parcel_id));
        NestedScrollView scroll = page.findViewById(R.id.nested_scroll_view);
        // The bottom offset is the content height minus the viewport height. For example, content
        // 2400 high in an 800-high viewport scrolls to 1600.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The count grows from 10 to 11 only after the scroll to the bottom.
        until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        until(() -> shown(home) instanceof ParcelDetailFragment);
        View detail = ((ParcelDetailFragment) shown(home)).getView();
        assertEquals("Chai Head", text(detail, R.id.txt_name));
        assertEquals("TH40000011", text(detail, R.id.txt_code));
        assertEquals(text(R.string.pending), text(detail, R.id.register_indicator));
        // The detail screen must have drawn a code image for the parcel; the test only checks that
        // a drawable exists.
        assertNotNull(((ImageView) detail.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void residentPicksUpOneParcelAndDisownsAnother() throws Exception {
        FragmentActivity home = (FragmentActivity) logIn("head@community.test", "head1234");
        tapGrid(home, 1);
        until(() -> parcelList(home).getAdapter() != null);
        row(parcelList(home), 0).performClick();
        until(() -> shown(home) instanceof ParcelDetailFragment);
        View detail = shown(home).getView();
        // Picking up asks for confirmation first, and confirm presses the dialog's positive
        // button.
        detail.findViewById(R.id.tv_pickup).performClick();
        confirm(home);
        until(() -> text(detail, R.id.register_indicator).equals(text(R.string.collected)));
        assertEquals(text(R.string.collected), text(detail, R.id.register_indicator));
        // The pickup fills parcel 11's collector fields with the resident's own name and phone
        // number.
        JSONObject picked = BackendServer.store().find("parcels", 11);
        assertEquals("Chai Head", picked.getString("full_name"));
        assertEquals("0833333333", picked.getString("contact_no"));

        detail.findViewById(R.id.btn_back).performClick();
        until(() -> shown(home) instanceof MyParcelFragment && parcelList(home).getAdapter() != null);
        // Back on the reloaded list, row 0 now carries the collected label and row 1 is still
        // pending to be disowned.
        assertEquals(text(R.string.collected), text(row(parcelList(home), 0), R.id.indicator));
        row(parcelList(home), 1).performClick();
        until(() -> shown(home) instanceof ParcelDetailFragment);
        View second = shown(home).getView();
        second.findViewById(R.id.tv_not_my_parcel).performClick();
        confirm(home);
        until(() -> text(second, R.id.register_indicator).equals(text(R.string.not_my_parcelss)));
        second.findViewById(R.id.btn_back).performClick();
        until(() -> shown(home) instanceof MyParcelFragment && parcelList(home).getAdapter() != null);
        assertEquals(text(R.string.not_my_parcelss), text(row(parcelList(home), 1), R.id.indicator));
        // Disowning is stored as status 2 on parcel 10, while parcel 11 above keeps its collected
        // state.
        assertEquals(2, BackendServer.store().find("parcels", 10).getInt("status"));
    }

    static RecyclerView parcelList(FragmentActivity home) {
        // Valid only while the shown fragment has a ParcelListFragment child; otherwise child
        // throws.
        return child(shown(home), ParcelListFragment.class).getView().findViewById(R.id.list_menu);
    }

    @Test
    public void guardLogsAParcelThatReachesTheResident() throws Exception {
        Activity home = guardParcels();
        home.findViewById(R.id.btn_add).performClick();
        StartApp.follow(home);
        // Submitting the empty form stops at the first missing field, the unit number.
        home.findViewById(R.id.btn_submit).performClick();
        assertEquals(text(R.string.please_select_unit_no), ShadowToast.getTextOfLatestToast());

        tap(touch(home, R.id.input_unit_no), "A-101");
        StartApp.follow(home);
        // The receiver picker lists the two residents of A-101 and then Others, as read from
        // SearchActivity.list.
        Activity receivers = touch(home, R.id.input_unit_user);
        assertEquals(Arrays.asList("Anan Owner", "Busaba Tenant", "Others"), SearchActivity.list);
        tap(receivers, "Busaba Tenant");
        // Choosing a named resident keeps the free-text receiver-name field hidden.
        assertFalse(home.findViewById(R.id.show_reveivername).isShown());
        tap(touch(home, R.id.input_carrier), "Flash Express");
        assertEquals("Flash Express", text(home.findViewById(android.R.id.content), R.id.input_carrier));
        ((EditText) home.findViewById(R.id.input_desc)).setText("TH99999999");
        home.findViewById(R.id.btn_submit).performClick();
        // With unit, receiver, carrier and tracking number all set, the next thing refused is the
        // missing photo.
        assertEquals(text(R.string.please_upload_photo), ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btn_gallery).performClick();
        // An 8x8 PNG written to a temp file is handed back as the picked image through the
        // ACTION_PICK result.
        File png = File.createTempFile("parcel", ".png");
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        home.findViewById(R.id.btn_submit).performClick();
        until(() -> shown((FragmentActivity) home) instanceof MyParcels);

        // The new parcel is row 14. Its photo is stored inline as a base64 PNG data URL, and the
        // courier is stored by name.
        JSONObject logged = BackendServer.store().find("parcels", 14);
        assertEquals(1, logged.getInt("residence_unit_id"));
        assertEquals("2", logged.getString("user_id"));
        assertEquals("Busaba Tenant", logged.getString("receiver_name"));
        assertEquals("Flash Express", logged.getString("courier_company_id"));
        assertEquals("TH99999999", logged.getString("tracking_no"));
        assertTrue(logged.getString("image_url").startsWith("data:image/png;base64,"));
        assertTrue(shown((FragmentActivity) home) instanceof MyParcels);

        // The owner account then finds the new parcel, P00014, at the top of its own list.
        FragmentActivity resident = (FragmentActivity) logIn("owner@community.test", "owner1234");
        tapGrid(resident, 1);
        until(() -> parcelList(resident).getAdapter() != null);
        assertEquals("P00014", text(row(parcelList(resident), 0), R.id.text_parcel_id));
    }

    @Test
    public void guardFindsAUnitsPendingParcelsAndHandsOneOver() throws Exception {
        Activity home = guardParcels();
        LinearLayout rows = home.findViewById(R.id.list_claims);
        // The guard's list starts with 10 rows, and filtering to the pending parcels of A-102
        // leaves 9.
        until(() -> rows.getChildCount() == 10);
        assertEquals(10, rows.getChildCount());
        tap(touch(home, R.id.input_unit_no), "A-102");
        home.findViewById(R.id.btn_pending).performClick();
        until(() -> rows.getChildCount() == 9);
        assertEquals(9, rows.getChildCount());

        // The reset lets dialogText see only the dialog opened by this row click, not an earlier
        // one.
        ShadowAlertDialog.reset();
        rows.getChildAt(0).performClick();
        until(() -> dialogText().contains("P00011"));
        assertTrue(dialogText(), dialogText().contains("P00011"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Once the detail dialog is dismissed, the pick-up button is shown for the pending parcel.
        assertTrue(home.findViewById(R.id.btn_pickup).isShown());
        assertEquals(text(R.string.pick_up), text(home.findViewById(android.R.id.content), R.id.txt_parcel));
        home.findViewById(R.id.btn_pickup).performClick();
        handOver(home, "Niran Neighbour", "0811112222");
        until(() -> !home.findViewById(R.id.btn_pickup).isShown());

        JSONObject parcel = BackendServer.store().find("parcels", 11);
        // The hand-over sets status 1 and stores the name and phone typed into the dialog.
        assertEquals(1, parcel.getInt("status"));
        assertEquals("Niran Neighbour", parcel.getString("full_name"));
        assertEquals("0811112222", parcel.getString("contact_no"));
        // The latest dialog now shows the collected label, and the pick-up button is hidden.
        assertTrue(dialogText().contains(text(R.string.collected)));
        assertFalse(home.findViewById(R.id.btn_pickup).isShown());
    }

    @Test
    public void guardScansAParcelCodeToHandItOverOnce() throws Exception {
        Activity home = guardParcels();
        // The same code is scanned twice. The first answer leads to a hand-over, and the second,
        // after the parcel has been collected, must end in the invalid_qr message.
        for (int scan = 0; scan < 2; scan++) {
            ShadowAlertDialog.reset();
            home.findViewById(R.id.btn_scan).performClick();
            Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivityPortrait.class.getName(), capture.getComponent().getClassName());
            // The code reaches the screen as the SCAN_RESULT extra of the capture result.
            shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PCL-00012"));
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            if (scan == 0) {
                handOver(home, "Fah Mover", "0877777777");
                until(() -> dialogText().contains(text(R.string.collected)));
                // The reset makes the second pass wait for a dialog of its own rather than the
                // collected one.
                ShadowAlertDialog.reset();
            }
        }
        // Parcel 12 was handed over once and keeps the first receiver's name.
        assertEquals(1, BackendServer.store().find("parcels", 12).getInt("status"));
        assertEquals("Fah Mover", BackendServer.store().find("parcels", 12).getString("full_name"));
        assertEquals(text(R.string.invalid_qr), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void residentFiltersParcelsInTheOldHomeAndDisownsOne() throws Exception {
        HomeCommunity home = HomeCommunityTest.openOldHome("head@community.test", "head1234");
        home.findViewById(R.id.btn_parcel).performClick();
        until(() -> shown(home) instanceof MyParcels);
        LinearLayout rows = home.findViewById(R.id.list_claims);
        until(() -> rows.getChildCount() == 10);
        // Residents are not shown the button for adding parcels.
        assertFalse(home.findViewById(R.id.btn_add).isShown());
        home.findViewById(R.id.btn_collect).performClick();
        // The collected filter leaves 1 row, whose receiver text contains 0833333333. The pending
        // filter gives 9 rows.
        until(() -> rows.getChildCount() == 1);
        assertTrue(text(rows.getChildAt(0), R.id.txt_receiver).contains("0833333333"));
        home.findViewById(R.id.btn_pending).performClick();
        until(() -> rows.getChildCount() == 9);

        ShadowAlertDialog.reset();
        rows.getChildAt(0).performClick();
        until(() -> dialogText().contains("P00011"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // For a resident the action button reads "This is not my parcel" instead of the pick-up
        // label.
        assertEquals("This is not my parcel", text(home.findViewById(android.R.id.content), R.id.txt_parcel));
        ShadowAlertDialog.reset();
        home.findViewById(R.id.btn_pickup).performClick();
        until(() -> dialogText().contains(text(R.string.not_my_parcel)));
        // Disowning from the old home also stores status 2, on parcel 11.
        assertEquals(2, BackendServer.store().find("parcels", 11).getInt("status"));
        home.findViewById(R.id.btn_notmyparcel).performClick();
        // The not-my-parcel filter then lists 2 rows.
        until(() -> rows.getChildCount() == 2);
    }

    @Test
    public void residentOpensAParcelFromItsNotification() throws Exception {
        HomeCommunity.home = null; // this app start has no old home
        FragmentActivity home = (FragmentActivity) logIn("head@community.test", "head1234");
        home.findViewById(R.id.notification).performClick();
        // Waits until the notification screen is shown and its parcel notice has appeared, since
        // tap needs that text to exist.
        until(() -> shown(home) instanceof MyNotification && find(shown(home).getView(), "Your parcel has arrived") != null);
        tap(home, "Your parcel has arrived");
        // Waits until the detail name is filled, not just until the screen is shown.
        until(() -> shown(home) instanceof ParcelListFragmentNotification && !text(shown(home).getView(), R.id.txt_name).isEmpty());
        View detail = shown(home).getView();
        assertEquals("Chai Head", text(detail, R.id.txt_name));
        assertEquals("TH40000011", text(detail, R.id.txt_code));
        // On this screen txt_num carries the courier name.
        assertEquals("J&T Express", text(detail, R.id.txt_num));
        assertEquals(text(R.string.pending), text(detail, R.id.register_indicator));
        detail.findViewById(R.id.tv_not_my_parcel).performClick();
        confirm(home);
        until(() -> text(detail, R.id.register_indicator).equals(text(R.string.not_my_parcelss)));
        // Disowning from the notification screen stores status 2 on parcel 11.
        assertEquals(2, BackendServer.store().find("parcels", 11).getInt("status"));
    }
}
