/*
 * Robolectric tests of the inbox, developer and notification screens opened from the new home, as
 * the owner logged in before each test. The helpers poll the UI. shown settles the app and returns
 * the visible fragment in new_frameLayout. row retries until a RecyclerView row is bound, badge
 * reads a grid item's badge, and child finds a nested fragment by type. Tests tap through list,
 * detail and back, then check the BackendServer store for read records, RSVPs and notification
 * read times as well as the badges. Grid items are reached by adapter position through INBOX and
 * DEVELOPER, so those constants must follow the grid order.
 */
package com.solnevex.community.fragment.newUI.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.fragment.newUI.MyHomeFragment;
import com.solnevex.community.fragment.newUI.developer.child.InboxAnnouncementDevelopmentFragment;
import com.solnevex.community.fragment.newUI.inbox.child.MyAnnouncementListFragment;
import com.solnevex.community.fragment.newUI.inbox.child.MyEventListFragment;
import com.solnevex.community.fragment.newUI.inbox.detail.MyDetailAnnouncementFragment;
import com.solnevex.community.fragment.newUI.inbox.detail.MyDetailEventFragment;
import com.solnevex.community.fragment.newUI.inbox.pdfView.InboxPDFView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** The resident's inbox from the new home's grid. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    // Grid positions of the inbox and developer items (HomeMenuCollector).
    static final int INBOX = 5;
    static final int DEVELOPER = 6;

    /**
     * The activity the login ends on; every test starts from it.
     */
    FragmentActivity home;

    @Before
    public void logIn() throws Exception {
        StartApp.prepare();
        Activity started = LoginCommunityTest.logIn("owner@community.test", "owner1234");
        for (int i = 0; i < 5 && started instanceof LoginCommunity; i++) {
            started = StartApp.follow(started); // a cold start may pause longer than StartApp waits
        }
        // If five extra follows still leave the login screen, the cast or the assertion below
        // fails the test.
        home = (FragmentActivity) started;
        assertTrue(home instanceof NewHomeActivity);
    }

    /** The fragment shown in the home's frame, after the app has settled. */
    static Fragment shown(FragmentActivity activity) throws Exception {
        // Follows first so that a transaction started by the previous click is committed before
        // looking.
        StartApp.follow(activity);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Requires the frame id and visibility, so a fragment that is still in the manager but
            // hidden in the same frame is skipped; the method returns null when nothing matches.
            if (f.getId() == R.id.new_frameLayout && f.isVisible()) return f;
        }
        return null;
    }

    /** The row at position of the list with this id inside the fragment's view. */
    static View row(Fragment fragment, int list, int position) throws Exception {
        RecyclerView.ViewHolder holder = null;
        // Up to 20 rounds of follow and lookup. Each round fetches the list again, since the
        // fragment may rebuild its view between rounds.
        for (int i = 0; i < 20 && holder == null; i++) {
            StartApp.follow(fragment.getActivity());
            RecyclerView shownList = fragment.getView().findViewById(list);
            holder = shownList.findViewHolderForAdapterPosition(position);
            // Scrolls only when the adapter already has that many items; otherwise the next round
            // waits for the data to arrive.
            if (holder == null && shownList.getAdapter() != null && position < shownList.getAdapter().getItemCount()) {
                shownList.scrollToPosition(position); // as the user scrolls to it
            }
        }
        RecyclerView recycler = fragment.getView().findViewById(list);
        // On failure the message gives the item count, the bound children, the size and the
        // attachment, which tells an empty list apart from one that was never laid out.
        assertNotNull("no row " + position + " of " + recycler.getAdapter().getItemCount() + " in " + recycler.getChildCount()
                + " shown, " + recycler.getWidth() + "x" + recycler.getHeight() + " attached " + recycler.isAttachedToWindow(), holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The badge of a home grid item, "" when hidden. */
    static String badge(FragmentActivity activity, int item) throws Exception {
        Fragment homeFragment = shown(activity);
        // Retries because the home may still be coming back after a back press when the badge is
        // read.
        for (int i = 0; i < 20 && !(homeFragment instanceof MyHomeFragment); i++) {
            homeFragment = shown(activity);
        }
        assertTrue(homeFragment instanceof MyHomeFragment);
        View cell = row(homeFragment, R.id.list_menu, item);
        // The badge container's visibility decides the result: a hidden badge gives "", so "no
        // badge" is distinct from a shown "0".
        return cell.findViewById(R.id.show_badget_inbox).getVisibility() == View.VISIBLE ? text(cell, R.id.txt_badge_inbox) : "";
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Returns the first child of the given type; the failure message lists the children
            // that were present.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent.getChildFragmentManager().getFragments());
    }

    /** An unread announcement opens with its images, is read, and the home badge drops. */
    @Test
    public void announcementOpensWithItsImagesAndTheBadgeDrops() throws Exception {
        // The seeded owner starts with two unread inbox items and one unread developer item.
        assertEquals("2", badge(home, INBOX));
        assertEquals("1", badge(home, DEVELOPER));
        // row binds the home grid through the RecyclerView itself, so the inbox cell is a
        // laid-out, attached view.
        row(shown(home), R.id.list_menu, INBOX).performClick();
        MyAnnouncementListFragment list = child(shown(home), MyAnnouncementListFragment.class);
        View first = row(list, R.id.list_menu, 0);
        assertEquals("Water supply cut on Saturday", text(first, R.id.txt_title));
        assertEquals("2026-12-12", text(first, R.id.txt_time));
        // The row's btn_swiming view is what opens the detail.
        first.findViewById(R.id.btn_swiming).performClick();

        Fragment detail = shown(home);
        assertTrue(detail instanceof MyDetailAnnouncementFragment);
        assertEquals("Water supply cut on Saturday", text(detail.getView(), R.id.title_desc));
        assertEquals(2, ((RecyclerView) detail.getView().findViewById(R.id.rv_image)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.pdf).getVisibility());
        // Opening the detail records exactly one read of announcement 2 in the store.
        assertEquals(1, BackendServer.store().where("announcements_reads", "item_id", 2).size());

        detail.getView().findViewById(R.id.btn_back).performClick();
        // Two backs: detail to inbox, then inbox to home. The inbox badge then drops from 2 to 1
        // for the one announcement read.
        shown(home).getView().findViewById(R.id.btn_back).performClick();
        assertEquals("1", badge(home, INBOX));
    }

    /** The announcement's PDF is downloaded from the stand-in and shown in the PDF view. */
    @Test
    public void announcementPdfOpensInThePdfView() throws Exception {
        row(shown(home), R.id.list_menu, INBOX).performClick();
        row(child(shown(home), MyAnnouncementListFragment.class), R.id.list_menu, 0).findViewById(R.id.btn_swiming).performClick();
        shown(home).getView().findViewById(R.id.pdf).performClick();
        Fragment pdf = null;
        // Polls up to 100 times, 50 ms apart (about 5 seconds in all), because the PDF view is
        // shown only after the download finishes.
        for (int i = 0; i < 100 && !(pdf instanceof InboxPDFView); i++) {
            Thread.sleep(50);
            pdf = shown(home);
        }
        assertTrue(pdf instanceof InboxPDFView);
        pdf.getView().findViewById(R.id.btn_submit).performClick();
        // The file path is taken from the "Saved to " toast shown after btn_submit.
        File file = new File(ShadowToast.getTextOfLatestToast().replace("Saved to ", ""));
        // ISO-8859-1 maps every byte to one char, so the raw PDF bytes can be searched for the
        // title text.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("Water supply cut on Saturday"));
    }

    /** Back from the announcement while its PDF is downloading: the list stays shown. */
    @Test
    public void leavingTheAnnouncementWhileItsPdfDownloads() throws Exception {
        row(shown(home), R.id.list_menu, INBOX).performClick();
        row(child(shown(home), MyAnnouncementListFragment.class), R.id.list_menu, 0).findViewById(R.id.btn_swiming).performClick();
        View detail = shown(home).getView();
        detail.findViewById(R.id.pdf).performClick();
        // Back is pressed right after the download starts. The sleep lets the download finish
        // after the detail has gone, and the inbox must not be replaced by the PDF view.
        detail.findViewById(R.id.btn_back).performClick();
        Thread.sleep(1000);
        assertTrue(shown(home) instanceof MyInboxFragment);
    }

    /** The events tab; an event opens, the answer "going" is saved, and the list shows it read and joined. */
    @Test
    public void eventOpensAndTheRsvpIsSaved() throws Exception {
        row(shown(home), R.id.list_menu, INBOX).performClick();
        Fragment inbox = shown(home);
        MyEventListFragment events = child(inbox, MyEventListFragment.class);
        View party = row(events, R.id.list_menu, 0);
        assertEquals("New Year party", text(party, R.id.txt_title));
        // The first event awaits an answer, and the second event's time cell reads as expired.
        assertEquals(home.getString(R.string.waiting_confirm), text(party, R.id.txt_status));
        assertEquals(home.getString(R.string.event_expired), text(row(events, R.id.list_menu, 1), R.id.txt_time));
        party.findViewById(R.id.btn_swiming).performClick();

        Fragment detail = shown(home);
        assertTrue(detail instanceof MyDetailEventFragment);
        assertEquals("New Year party", text(detail.getView(), R.id.title_desc));
        // Answering "going" closes the detail and returns to the inbox, as the next assertion
        // checks.
        detail.getView().findViewById(R.id.join_button).performClick();
        assertTrue(shown(home) instanceof MyInboxFragment);
        assertEquals("Thank you, see you at the event.", ShadowToast.getTextOfLatestToast());
        // The RSVP for event 3 is stored with status "1" and a headcount of 1, and opening the
        // event recorded one read.
        JSONObject answer = BackendServer.store().first("event_rsvps", "event_id", 3);
        assertEquals("1", answer.getString("status"));
        assertEquals(1, answer.getInt("headcount"));
        assertEquals(1, BackendServer.store().where("events_reads", "item_id", 3).size());
        // The row is fetched again from a fresh lookup, since the earlier view may have been
        // rebound; its status now reads as joined.
        party = row(child(shown(home), MyEventListFragment.class), R.id.list_menu, 0);
        assertEquals(home.getString(R.string.join), text(party, R.id.txt_status));
    }

    /** Back from the event before the answer to "going" comes: the inbox stays shown, and the answer is saved. */
    @Test
    public void leavingTheEventBeforeTheRsvpIsAnswered() throws Exception {
        row(shown(home), R.id.list_menu, INBOX).performClick();
        row(child(shown(home), MyEventListFragment.class), R.id.list_menu, 0).findViewById(R.id.btn_swiming).performClick();
        View detail = shown(home).getView();
        // join and back are pressed with no follow in between, so the answer arrives after the
        // detail is gone, yet it is still saved.
        detail.findViewById(R.id.join_button).performClick();
        detail.findViewById(R.id.btn_back).performClick();
        assertTrue(shown(home) instanceof MyInboxFragment);
        assertEquals("1", BackendServer.store().first("event_rsvps", "event_id", 3).getString("status"));
    }

    /** The app goes to the background before the answer to "going" comes: the event closes on return. */
    @Test
    public void rsvpAnsweredInTheBackground() throws Exception {
        row(shown(home), R.id.list_menu, INBOX).performClick();
        row(child(shown(home), MyEventListFragment.class), R.id.list_menu, 0).findViewById(R.id.btn_swiming).performClick();
        shown(home).getView().findViewById(R.id.join_button).performClick();
        // Takes Robolectric's controller for this same activity so its lifecycle can be driven.
        // The answer is followed while the activity is stopped, and on resume the event detail
        // must already have closed.
        ActivityController<?> app = ReflectionHelpers.getField(shadowOf(home), "controller");
        app.pause().stop();
        StartApp.follow(home);
        app.restart().resume();
        assertTrue(shown(home) instanceof MyInboxFragment);
    }

    /** The developer's events and announcements (role 7) from the grid's developer item. */
    @Test
    public void developerEventsAndAnnouncementsOpenFromTheGrid() throws Exception {
        row(shown(home), R.id.list_menu, DEVELOPER).performClick();
        Fragment developer = shown(home);
        ((TabLayout) developer.getView().findViewById(R.id.al_tab_layout)).getTabAt(1).select();
        View showHouse = row(child(developer, MyEventListFragment.class), R.id.list_menu, 0);
        assertEquals("Show house open day", text(showHouse, R.id.txt_title));
        // This seeded event already shows as joined.
        assertEquals(home.getString(R.string.join), text(showHouse, R.id.txt_status));

        // The announcement_fragment view switches the developer screen to announcements; the
        // follow lets that list load before its first row is read.
        child(developer, InboxAnnouncementDevelopmentFragment.class).getView().findViewById(R.id.announcement_fragment).performClick();
        StartApp.follow(home);
        View warranty = row(child(developer, MyAnnouncementListFragment.class), R.id.list_menu, 0);
        assertEquals("Warranty service day", text(warranty, R.id.txt_title));
        warranty.findViewById(R.id.btn_swiming).performClick();
        Fragment detail = shown(home);
        assertEquals("PDF File " + home.getString(R.string.by_developer), text(detail.getView(), R.id.pdf_management));
        // The read is stored in announcements_reads under item 3, a separate table from the
        // events_reads used for event 3.
        assertEquals(1, BackendServer.store().where("announcements_reads", "item_id", 3).size());
    }

    /** The notification tab, paged, with unread dots; a tapped one is read and opens its screen; mark all read. */
    @Test
    public void notificationsArePagedOpenedAndAllMarkedRead() throws Exception {
        HomeCommunity.home = null; // this app start has no old home
        badge(home, INBOX); // the home has settled before the tab is left
        // The notification tab's own badge, read again after a notification is opened.
        TextView badge = home.findViewById(R.id.notification).findViewById(R.id.text_badge);
        assertEquals("2", badge.getText().toString());
        home.findViewById(R.id.notification).performClick();
        Fragment notifications = shown(home);
        LinearLayout rows = notifications.getView().findViewById(R.id.list_items);
        // The first page holds 10 rows. Scrolling to the bottom loads the next page, which adds
        // one row for 11 in all.
        assertEquals(10, rows.getChildCount());
        ((ScrollView) notifications.getView().findViewById(R.id.scroll_list)).scrollTo(0, rows.getHeight());
        StartApp.follow(home);
        assertEquals(11, rows.getChildCount());
        assertEquals("Welcome to Lakeside Garden", text(rows.getChildAt(10), R.id.txt_desc_body));

        View event = rows.getChildAt(0);
        assertEquals("New event", text(event, R.id.txt_desc));
        // A red dot marks an unread notification, a blue dot a read one.
        assertEquals(R.drawable.circle_red_bg, dot(event));
        assertEquals(R.drawable.circle_blue_bg, dot(rows.getChildAt(2)));
        event.performClick();
        Fragment inbox = shown(home);
        assertTrue(inbox instanceof MyInboxFragment);
        // The event notification opens the inbox on page 1, and the unread count on the tab drops
        // from 2 to 1.
        assertEquals(1, ((ViewPager) inbox.getView().findViewById(R.id.vp_view)).getCurrentItem());
        assertEquals("1", badge.getText().toString());

        // Leaving and re-entering the tab reloads the list before mark-all is pressed.
        home.findViewById(R.id.home).performClick();
        home.findViewById(R.id.notification).performClick();
        shown(home).getView().findViewById(R.id.btn_markall).performClick();
        StartApp.follow(home);
        // After mark-all, every notification of user 1 has a read_at value.
        for (JSONObject n : BackendServer.store().where("notifications", "user_id", 1)) {
            assertTrue(!n.isNull("read_at"));
        }
        // Reloads again so that the dots reflect the stored read state; the first row is now blue.
        home.findViewById(R.id.home).performClick();
        home.findViewById(R.id.notification).performClick();
        rows = shown(home).getView().findViewById(R.id.list_items);
        assertEquals(R.drawable.circle_blue_bg, dot(rows.getChildAt(0)));
    }

    static int dot(View row) {
        // The drawable resource the dot was created from, read through its Robolectric shadow, so
        // it can be compared with circle_red_bg or circle_blue_bg.
        return shadowOf(((ImageView) row.findViewById(R.id.show_unread)).getDrawable()).getCreatedFromResId();
    }
}
