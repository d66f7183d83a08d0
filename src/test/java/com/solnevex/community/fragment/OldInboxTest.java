/*
 * Drives the old home's inbox under Robolectric against the BackendServer store: each test logs in
 * to the old home, taps the inbox button and works through the MyInbox2 screen by way of its child
 * list fragments. The first test answers the first row of the MyEvent list and opens the first row
 * of the MyInbox list, then checks both the screen text and the stored rows. The second test
 * scrolls each list to its top twice and then checks that the row count has not changed. child and
 * firstRow find a list fragment and its first row, while screen lookup and text reading come from
 * CommitteeTest.
 */
package com.solnevex.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The inbox in the old home (opened from a tapped push): MyInbox2 with its announcement and event tabs. */
@RunWith(RobolectricTestRunner.class)
public class OldInboxTest {

    /**
     * Returns the first child fragment of parent that is an instance of type, taking the child
     * fragment manager's list in order. When nothing matches it fails the test with an
     * AssertionError naming the type, so callers never get null.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View firstRow(Fragment list) {
        // Needs the list fragment's view to be created and to hold a LinearLayout list_items. On
        // an empty list getChildAt(0) gives null, and reading text from that row then throws.
        return ((LinearLayout) list.getView().findViewById(R.id.list_items)).getChildAt(0);
    }

    /** An event is answered (an empty headcount is refused), then an announcement opens and is marked read. */
    @Test
    public void oldInboxAnswersAnEventAndOpensAnAnnouncement() throws Exception {
        StartApp.prepare();
        // Pushes event 3's start far into the future so that it counts as upcoming whenever the
        // test runs. The txt_status text asserted below is built from this value.
        BackendServer.store().find("events", 3).put("start_at", "2099-12-31 12:00:00");
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        home.findViewById(R.id.btn_inbox).performClick();
        Fragment inbox = CommitteeTest.shown(home);
        assertTrue(inbox instanceof MyInbox2);
        View party = firstRow(child(inbox, MyEvent.class));
        assertEquals("New Year party", CommitteeTest.text(party, R.id.txt_title));
        assertEquals("31 Dec 2099, 12:00 to 31 Dec 2099, 23:30 ", CommitteeTest.text(party, R.id.txt_status));
        party.performClick();
        Fragment event = CommitteeTest.shown(home);
        assertTrue(event instanceof EventDetails);

        // The first tap leaves txt_num empty, so the refusal dialog is expected. Only the second
        // tap, after the headcount is set to 3, submits the answer.
        event.getView().findViewById(R.id.btn_going).performClick();
        StartApp.follow(home);
        assertEquals("The headcount must be a number of people.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) event.getView().findViewById(R.id.txt_num)).setText("3");
        event.getView().findViewById(R.id.btn_going).performClick();
        inbox = CommitteeTest.shown(home);
        assertTrue(inbox instanceof MyInbox2);
        assertEquals("Thank you, see you at the event.", ShadowToast.getTextOfLatestToast());
        // The headcount is typed as text, but it must reach the event_rsvps row for event 3 as the
        // integer 3.
        assertEquals(3, BackendServer.store().first("event_rsvps", "event_id", 3).getInt("headcount"));
        assertEquals(home.getString(R.string.join), CommitteeTest.text(firstRow(child(inbox, MyEvent.class)), R.id.txt_desc));

        View water = firstRow(child(inbox, MyInbox.class));
        assertEquals("Water supply cut on Saturday", CommitteeTest.text(water, R.id.txt_title));
        water.performClick();
        assertTrue(CommitteeTest.shown(home) instanceof ImageDetails);
        // Opening the announcement must leave exactly one row in announcements_reads for item 2.
        assertEquals(1, BackendServer.store().where("announcements_reads", "item_id", 2).size());
    }

    /** Scrolling to the top twice before the first answer still lists each announcement and event once. */
    @Test
    public void twoReloadsBeforeTheFirstAnswerListEachRowOnce() throws Exception {
        StartApp.prepare();
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        home.findViewById(R.id.btn_inbox).performClick();
        Fragment inbox = CommitteeTest.shown(home);
        for (Fragment list : new Fragment[]{child(inbox, MyInbox.class), child(inbox, MyEvent.class)}) {
            LinearLayout rows = list.getView().findViewById(R.id.list_items);
            // This count before scrolling is the baseline. The list must not be empty, or an
            // unchanged count would prove nothing.
            int shown = rows.getChildCount();
            ScrollView scroll = list.getView().findViewById(R.id.scroll_list);
            scroll.layout(0, 0, 1000, 20); // a list taller than the screen
            // Two down-and-up scrolls run before StartApp.follow is called, so both reloads start
            // before either one is answered. The check after follow is that no row was added
            // twice.
            for (int i = 0; i < 2; i++) {
                scroll.scrollTo(0, 100);
                scroll.scrollTo(0, 0);
            }
            StartApp.follow(home);
            assertTrue(shown > 0);
            assertEquals(shown, rows.getChildCount());
        }
    }
}
