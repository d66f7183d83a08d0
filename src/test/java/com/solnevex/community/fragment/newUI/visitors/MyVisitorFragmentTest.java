/*
 * Exercises the visitor screens with Robolectric as the owner of unit A-101. It covers access
 * gated by the guard-panel subscription, pre-registering a visitor through AddVisitor with the
 * date, time and car-type pickers, paging both visitor lists, sharing, expiring and re-registering
 * a pass, and stamping or rejecting visitors. The helpers find views by their visible text and
 * fragments by type through nested child managers. Every action is followed by StartApp.follow, so
 * the work it starts is done before checks run. Results are read back from the BackendServer store
 * and from Robolectric's records of dialogs, toasts and started intents.
 */
package com.solnevex.community.fragment.newUI.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.dialog.DialogConfirmVisitor;
import com.solnevex.community.dialog.DialogMenuNotAllowed;
import com.solnevex.community.dialog.DialogResponseVisitor;
import com.solnevex.community.fragment.AddVisitor;
import com.solnevex.community.fragment.newUI.visitors.child.MyPreVisitorListFragment;
import com.solnevex.community.fragment.newUI.visitors.child.MyVisitorSummaryListFragment;
import com.solnevex.community.fragment.newUI.visitors.detail.FragmentDetailPreVisitor;
import com.solnevex.community.fragment.newUI.visitors.detail.FragmentDetailSummaryVisitor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyVisitorFragmentTest {

    /** Logs in and follows on to the role's home (a cold start may answer after follow's first wait). */
    static FragmentActivity home(String email, String password) throws Exception {
        // The cast requires the login to end on a FragmentActivity.
        return (FragmentActivity) StartApp.follow(LoginCommunityTest.logIn(email, password));
    }

    /** The owner of A-101 on the new home, with the guard panel subscribed by this test. */
    static FragmentActivity openVisitors() throws Exception {
        StartApp.prepare();
        // Marks the subscription row with residence_id 1 as Active before login; without this, the
        // first test shows the same tap opening only a not-allowed dialog.
        BackendServer.store().first("subscriptions", "residence_id", 1).put("status", "Active");
        FragmentActivity home = home("owner@community.test", "owner1234");
        tap(home, "My visitor");
        return home;
    }

    /** Taps the view that handles a tap on the shown text, then waits for what it starts. */
    static void tap(Activity activity, String text) throws Exception {
        // The search starts at the activity window's decor view, so text inside a dialog, which
        // has its own window, is not found here.
        View v = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        // The matched text is often not clickable itself, so the loop climbs to its first
        // clickable ancestor; one must exist below the window's root.
        v.performClick();
        StartApp.follow(activity);
    }

    static void touch(View v) {
        long now = System.currentTimeMillis();
        // Sends only an ACTION_UP at (1,1), with no ACTION_DOWN. The date and car-type fields are
        // driven this way rather than by performClick, and the tests then expect their dialog or
        // picker activity.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void tap(Activity activity, View v) throws Exception {
        v.performClick();
        StartApp.follow(activity);
    }

    public static View withText(View view, String text) {
        // A view that is not shown is skipped together with everything under it, so a copy of the
        // text on a hidden screen is never matched.
        if (!view.isShown()) return null;
        // Matches the whole text exactly. The first match in depth-first child order wins, and
        // null means no shown view has it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            // Each fragment is checked before its children and before later fragments. Only added
            // fragments are searched deeper, since getChildFragmentManager throws for a fragment
            // not attached to a host.
            T child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        // null means no resumed fragment of that type exists; tests use this to assert that a
        // screen is closed.
        return null;
    }

    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        return shown(a.getSupportFragmentManager(), type);
    }

    static int rows(Fragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.list_menu)).getAdapter().getItemCount();
    }

    static void scrollToEnd(Activity a, Fragment list) throws Exception {
        NestedScrollView scroll = list.getView().findViewById(R.id.nested_scroll_view);
        // Scrolls to the bottom: with content 1500 px tall and a 600 px viewport, it scrolls to
        // 900.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // Following lets the list load its next page; the paging tests expect 5 rows to become 6.
        StartApp.follow(a);
    }

    static View row(Fragment list, String name) {
        return withText(list.getView().findViewById(R.id.list_menu), name);
    }

    static View rowView(Fragment list, String name, int id) {
        // Climbs from the name's text view to the first ancestor that contains the wanted id,
        // taken as the row holding both; the name must be shown, or this fails.
        View v = row(list, name);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    @Test
    public void visitorsStayClosedUntilTheGuardPanelIsSubscribed() throws Exception {
        StartApp.prepare();
        FragmentActivity home = home("owner@community.test", "owner1234");
        tap(home, "My visitor");
        // Without the subscription, the tap opens DialogMenuNotAllowed and no visitor fragment is
        // resumed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogMenuNotAllowed);
        assertNull(shown(home, MyVisitorFragment.class));

        home = openVisitors();
        assertNotNull(shown(home, MyVisitorFragment.class));
    }

    @Test
    public void residentPreRegistersAVisitorAndGetsTheQrPass() throws Exception {
        FragmentActivity home = openVisitors();
        tap(home, "Pre-registered");
        tap(home, shown(home, MyPreVisitorListFragment.class).getView().findViewById(R.id.add_visitor));
        AddVisitor form = shown(home, AddVisitor.class);
        View v = form.getView();
        tap(home, v.findViewById(R.id.btn_submit));
        // Submitting the empty form must be refused with the missing-name toast.
        assertEquals(home.getString(R.string.please_enter_visitor_name), ShadowToast.getTextOfLatestToast());

        ((EditText) v.findViewById(R.id.input_name)).setText("Jane Visitor");
        ((EditText) v.findViewById(R.id.input_contact)).setText("0891112222");
        ((EditText) v.findViewById(R.id.input_idno)).setText("1234567890123");
        ((EditText) v.findViewById(R.id.input_carno)).setText("ZZ 9876");
        touch(v.findViewById(R.id.input_calender));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 11 appears as month 12 in the field.
        date.updateDate(2026, 11, 28);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's handler open the time dialog, which is read next.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-28 15:30", ((EditText) v.findViewById(R.id.input_calender)).getText().toString());
        touch(v.findViewById(R.id.input_car_type));
        // Touching car type starts a picker activity, which follow returns; choosing Van must
        // finish it and fill the form's field.
        Activity picker = StartApp.follow(home);
        tap(picker, "Van");
        assertTrue(picker.isFinishing());
        assertEquals("Van", ((EditText) v.findViewById(R.id.input_car_type)).getText().toString());
        tap(home, v.findViewById(R.id.radioButton2));
        tap(home, v.findViewById(R.id.btn_submit));

        JSONObject pass = BackendServer.store().first("visitors", "name", "Jane Visitor");
        assertEquals("4", pass.getString("vehicle_type"));
        // The stored time gains seconds, so the field's 15:30 becomes 15:30:00; the Van choice is
        // stored as "4".
        assertEquals("2026-12-28 15:30:00", pass.getString("visit_at"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The pass dialog must show the visitor's name; confirming it returns to the list, where
        // the new row appears.
        assertNotNull(withText(shadowOf(dialog).getView(), "Jane Visitor"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.follow(home);
        assertNotNull(row(shown(home, MyPreVisitorListFragment.class), "Jane Visitor"));
    }

    @Test
    public void residentPagesThroughPreRegisteredVisitorsAndOpensOne() throws Exception {
        FragmentActivity home = openVisitors();
        tap(home, "Pre-registered");
        MyPreVisitorListFragment list = shown(home, MyPreVisitorListFragment.class);
        // The first page holds 5 rows. Scrolling to the end loads a sixth, Kanya Friend, and
        // onRefresh goes back to the first 5.
        assertEquals(5, rows(list));
        scrollToEnd(home, list);
        assertEquals(6, rows(list));
        assertNotNull(row(list, "Kanya Friend"));
        list.onRefresh();
        StartApp.follow(home);
        assertEquals(5, rows(list));

        tap(home, "Mali Cousin");
        FragmentDetailPreVisitor detail = shown(home, FragmentDetailPreVisitor.class);
        assertEquals("KT5678", ((TextView) detail.getView().findViewById(R.id.text_vehicle_no)).getText().toString());
        assertEquals("A-101", ((TextView) detail.getView().findViewById(R.id.text_unit)).getText().toString());
    }

    @Test
    public void residentSharesAPass() throws Exception {
        FragmentActivity home = openVisitors();
        tap(home, "Pre-registered");
        rowView(shown(home, MyPreVisitorListFragment.class), "Nok Neighbour", R.id.share_img).performClick();
        // The chooser intent is read from the shadow's record of started activities, and the send
        // intent is taken from inside it.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link's port comes from the community.server system property, or from the default URL
        // written here when the property is unset.
        assertEquals("Hi Nok Neighbour" + home.getString(R.string.share_message) + " http://127.0.0.1:"
                        + java.net.URI.create(System.getProperty("community.server", "http://127.0.0.1:8080")).getPort()
                        + "/visitor-pass/LGV0000006", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void residentExpiresAPassAndRegistersTheVisitorAgain() throws Exception {
        FragmentActivity home = openVisitors();
        tap(home, "Pre-registered");
        tap(home, "Nok Neighbour");
        View detail = shown(home, FragmentDetailPreVisitor.class).getView();
        tap(home, detail.findViewById(R.id.expired_indicator));
        // Expiring sets status 4 on visitor row 6 and swaps the expire control for the expired
        // label.
        assertEquals(4, BackendServer.store().find("visitors", 6).getInt("status"));
        assertTrue(detail.findViewById(R.id.text_expired).isShown());
        assertTrue(!detail.findViewById(R.id.expired_indicator).isShown());

        tap(home, detail.findViewById(R.id.register_indicator));
        View form = shown(home, AddVisitor.class).getView();
        // Registering again opens AddVisitor filled from the old pass, such as its contact number;
        // only a new time is typed before submitting.
        assertEquals("0861234506", ((EditText) form.findViewById(R.id.input_contact)).getText().toString());
        ((EditText) form.findViewById(R.id.input_calender)).setText("2026-12-30 18:00");
        tap(home, form.findViewById(R.id.btn_submit));
        List<JSONObject> passes = BackendServer.store().where("visitors", "name", "Nok Neighbour");
        // The store must now hold two passes for the name. Index 1 is taken as the new pass, with
        // status 1 and the old purpose copied.
        assertEquals(2, passes.size());
        assertEquals(1, passes.get(1).getInt("status"));
        assertEquals("Visit friends", passes.get(1).getString("purpose_of_visit"));
    }

    @Test
    public void residentPagesThroughTheVisitorSummaryAndOpensOne() throws Exception {
        FragmentActivity home = openVisitors();
        MyVisitorSummaryListFragment list = shown(home, MyVisitorSummaryListFragment.class);
        assertEquals(5, rows(list));
        scrollToEnd(home, list);
        assertEquals(6, rows(list));
        assertNotNull(row(list, "Pim Courier"));

        View details = rowView(list, "Fon Aunt", R.id.layout_details);
        tap(home, details);
        View detail = shown(home, FragmentDetailSummaryVisitor.class).getView();
        assertEquals("Fon Aunt", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Waiting e-stamp", ((TextView) detail.findViewById(R.id.text_residence_status)).getText().toString());
    }

    @Test
    public void residentStampsOrRejectsAVisitorButNotABlacklistedOne() throws Exception {
        FragmentActivity home = openVisitors();
        MyVisitorSummaryListFragment list = shown(home, MyVisitorSummaryListFragment.class);
        answer(home, list, "Fon Aunt", R.id.btn_going);
        // Stamping sets resident_status 1 on row 12, and the row's label then names the resident
        // who stamped.
        assertEquals(1, BackendServer.store().find("visitors", 12).getInt("resident_status"));
        assertEquals("Stamp by Anan Owner", ((TextView) rowView(list, "Fon Aunt", R.id.text_residence_status)).getText().toString());

        answer(home, list, "Chart Mechanic", R.id.btn_nogoing);
        assertEquals(2, BackendServer.store().find("visitors", 11).getInt("resident_status"));
        assertEquals("Not my visitor", ((TextView) rowView(list, "Chart Mechanic", R.id.text_residence_status)).getText().toString());
        // After rejecting, resident_status is 2 and the row's show_btn is hidden.
        assertTrue(!rowView(list, "Chart Mechanic", R.id.show_btn).isShown());

        tap(home, rowView(list, "Lek Stranger", R.id.btn_going));
        // A blacklisted visitor is refused with a toast, and resident_status stays 0.
        assertEquals("You are not allowed to take this action", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.store().find("visitors", 9).getInt("resident_status"));

        tap(home, rowView(list, "Dao Cleaner", R.id.layout_details));
        tap(home, shown(home, FragmentDetailSummaryVisitor.class).getView().findViewById(R.id.btn_going));
        // The detail screen's stamp goes through the same confirm dialog, sets resident_status 1
        // and closes the detail.
        tap(home, ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertEquals(1, BackendServer.store().find("visitors", 10).getInt("resident_status"));
        assertNull(shown(home, FragmentDetailSummaryVisitor.class));
    }

    /** Taps the row's button, confirms, and closes the result, which reloads the list. */
    private static void answer(FragmentActivity home, Fragment list, String name, int button) throws Exception {
        tap(home, rowView(list, name, button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Both dialogs use the id confirm_btn, so each is read as the latest dialog right after
        // the tap that opens it.
        assertTrue(confirm instanceof DialogConfirmVisitor);
        tap(home, confirm.findViewById(R.id.confirm_btn));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof DialogResponseVisitor);
        tap(home, result.findViewById(R.id.confirm_btn));
    }
}
