/*
 * Robolectric tests for the visitor pre-registration screens, driven through HomeCommunity on a
 * fixed screen size. The static helpers all work on whatever fragment sits in new_frameLayout:
 * shown finds it, rows reads its list adapter, row scrolls that list until a name appears, and tap
 * clicks a view and then hands the activity to StartApp.follow. Each test calls StartApp.prepare,
 * logs in, walks the screens and checks both what is shown and what BackendServer.store holds.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.newUI.visitors.MyVisitorFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.activities.LoginCommunityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/**
 * The qualifiers set a 360x640dp xhdpi screen, so the list height that the scrolling and paging
 * steps rely on is the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreBookTest {

    /**
     * Returns null when nothing occupies new_frameLayout; callers chain getView() on the result,
     * so they must only call it once a fragment is shown.
     */
    static Fragment shown(HomeCommunity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    /**
     * Every UI step in these tests goes through here, so StartApp.follow is called after each
     * click, before the next assertion reads the screen.
     */
    static void tap(HomeCommunity home, View v) throws Exception {
        v.performClick();
        StartApp.follow(home);
    }

    /**
     * getItemCount on this adapter counts every loaded row, not only those on screen; the guard
     * test compares 5 against 7 after a scroll this way.
     */
    static RecyclerView.Adapter<?> rows(HomeCommunity home) {
        return ((RecyclerView) shown(home).getView().findViewById(R.id.rv_list)).getAdapter();
    }

    /** Scrolls the list until the row of the name shows, and returns that row. */
    static View row(HomeCommunity home, String name) throws Exception {
        // Moves one position at a time and re-reads getItemCount on each pass, so rows added while
        // scrolling are searched too. For a match, it climbs from the text view up to the direct
        // child of the list, so callers can find the row's own ids inside it.
        RecyclerView list = shown(home).getView().findViewById(R.id.rv_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StartApp.follow(home);
            View v = withText(list, name);
            if (v != null) {
                while (v.getParent() != list) v = (View) v.getParent();
                return v;
            }
        }
        // Reached only when no position from 0 to the last one showed the name.
        return null;
    }

    /**
     * String.valueOf turns a null message into the text "null", so a missing message fails the
     * assertion instead of throwing.
     */
    static String alertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void guardSeesTheEstateVisitorsFiltersByPlateAndCanNotRegisterWithoutAUnit() throws Exception {
        StartApp.prepare();
        HomeCommunity home = (HomeCommunity) StartApp.follow(LoginCommunityTest.logIn("guard@community.test", "guard1234"));
        tap(home, home.findViewById(R.id.btn_visitor));
        // The first page holds 5 visitors; typing "ps5" narrows the list to 1 row, and clearing
        // the box brings back all 5.
        assertEquals(5, rows(home).getItemCount());
        assertNotNull(row(home, "Ploy Sister"));
        EditText search = shown(home).getView().findViewById(R.id.input_search);
        search.setText("ps5");
        assertEquals(1, rows(home).getItemCount());
        search.setText("");
        assertEquals(5, rows(home).getItemCount());
        ((RecyclerView) shown(home).getView().findViewById(R.id.rv_list)).scrollBy(0, 10000);
        StartApp.follow(home);
        assertEquals(7, rows(home).getItemCount());

        // The form is filled in without a residence unit, so submitting must show the
        // required-field message and add no visitor to the store.
        tap(home, shown(home).getView().findViewById(R.id.btn_add));
        View form = shown(home).getView();
        ((EditText) form.findViewById(R.id.input_name)).setText("Walk-in Guest");
        ((EditText) form.findViewById(R.id.input_contact)).setText("0893334444");
        ((EditText) form.findViewById(R.id.input_idno)).setText("1234567890123");
        ((EditText) form.findViewById(R.id.input_carno)).setText("GG 1");
        ((EditText) form.findViewById(R.id.input_calender)).setText("2026-12-28 09:00");
        tap(home, form.findViewById(R.id.radioButton1));
        tap(home, form.findViewById(R.id.btn_submit));
        assertTrue(alertMessage().contains("The residence unit field is required."));
        assertEquals(0, BackendServer.store().where("visitors", "name", "Walk-in Guest").size());
    }

    @Test
    public void residentOnTheOldHomeOpensPreRegisteredPassesOnceSubscribedAndSharesOne() throws Exception {
        StartApp.prepare();
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        tap(home, home.findViewById(R.id.btn_pre_reg));
        // Without an active subscription, the old home shows the not-subscribed alert and stays on
        // MyHome.
        assertEquals(home.getString(R.string.guard_panel_not_subscribed), alertMessage());
        assertTrue(shown(home) instanceof MyHome);

        // Subscription status is changed in the store, then the old home is opened again so the
        // new status is used.
        BackendServer.store().first("subscriptions", "residence_id", 1).put("status", "Active");
        home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        tap(home, home.findViewById(R.id.btn_pre_reg));
        assertEquals(5, rows(home).getItemCount());
        // This visitor's row shows the expired label in txt_confirmation.
        View expired = row(home, "Wichai Driver");
        assertEquals(home.getString(R.string.expired), ((TextView) expired.findViewById(R.id.txt_confirmation)).getText().toString());

        tap(home, row(home, "Mali Cousin").findViewById(R.id.item_booking));
        View pass = shown(home).getView();
        assertTrue(shown(home) instanceof PreBookSummary);
        assertEquals("KT5678", ((TextView) pass.findViewById(R.id.input_carno)).getText().toString());
        // Sharing starts a chooser, so the real send intent is read from its EXTRA_INTENT. Its
        // text starts with a greeting and the share message and ends with the pass path.
        pass.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi Mali Cousin" + home.getString(R.string.share_message)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/visitor-pass/LGV0000003"));
        // The pass still shows its visitor once the activity is re-created.
        home.recreate();
        StartApp.follow(home);
        // After recreate, the test reads the current activity from HomeCommunity.home and no
        // longer uses the old reference.
        home = HomeCommunity.home;
        pass = shown(home).getView();
        assertEquals("KT5678", ((TextView) pass.findViewById(R.id.input_carno)).getText().toString());
        tap(home, pass.findViewById(R.id.btn_back));
        assertTrue(shown(home) instanceof PreBook);
    }
}
