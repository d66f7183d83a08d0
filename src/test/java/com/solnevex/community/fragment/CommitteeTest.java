/*
 * Robolectric tests that drive the committee screens through their views as a manager, a guard and
 * a community head, then check both what is shown and the records in the BackendServer store. Each
 * test logs in through LoginCommunityTest.logIn, or reaches the old home through
 * HomeCommunityTest.openOldHome, and then moves from screen to screen by clicking buttons. After
 * each click, shown calls StartApp.follow and returns the visible fragment in
 * R.id.new_frameLayout. pick answers the picker a click started with a file, and okDialog waits
 * for an alert with a given message and confirms it. The helpers are static so other tests, such
 * as the house patrol test, can reuse shown and text.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.StartApp.photo;
import static com.solnevex.community.activities.LoginCommunityTest.logIn;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;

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
import java.util.Base64;

import backend.BackendServer;

/** The committee's announcements and votes from the staff homes. */
@RunWith(RobolectricTestRunner.class)
public class CommitteeTest {

    /**
     * Runs before every test method, so every assertion on store rows and counts below assumes
     * whatever state StartApp.prepare sets up.
     */
    @Before
    public void server() {
        StartApp.prepare();
    }

    /**
     * Calls StartApp.follow on the activity first, then returns the first fragment that sits in
     * R.id.new_frameLayout and is visible. It returns null if there is none, so a caller that goes
     * on to call getView fails with a NullPointerException.
     */
    static Fragment shown(FragmentActivity activity) throws Exception {
        StartApp.follow(activity);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Both checks are needed: a fragment in another container is skipped, and so is one in
            // this container that is not visible.
            if (f.getId() == R.id.new_frameLayout && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Casts whatever view has this id to TextView, so a view of another type throws
     * ClassCastException, and an id missing under root throws NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the picker the screen started (gallery, file) with this file. */
    static void pick(FragmentActivity activity, File file) throws Exception {
        // Each call takes the next recorded start-for-result request, so every btn_gallery or
        // btn_file click must be followed by exactly one pick, in the same order.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Replies with RESULT_OK and the file's Uri as the data, just as a gallery or file picker
        // would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Follows the activity so the screen has handled the result before the caller checks the
        // form, for example the "Selected: gate-notice.pdf" label.
        StartApp.follow(activity);
    }

    /**
     * Polls up to 100 rounds. Each round calls StartApp.follow and takes the latest alert dialog,
     * and the loop stops as soon as that dialog's message equals the expected one.
     */
    static AlertDialog okDialog(FragmentActivity activity, String message) throws Exception {
        AlertDialog dialog = null;
        // String.valueOf turns a null message into "null" rather than throwing, so polling simply
        // goes on.
        for (int i = 0; i < 100 && (dialog == null || !message.equals(String.valueOf(shadowOf(dialog).getMessage()))); i++) {
            StartApp.follow(activity);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        // Fails if 100 rounds pass without a match, and throws a NullPointerException if no alert
        // dialog ever appeared.
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        // Clicking the positive button dismisses the dialog, so the screen behind it can move on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** The manager posts an announcement with two photos and a PDF, then one with two photos alone; without a photo it is refused. */
    @Test
    public void managerPostsAnAnnouncementWithPhotosAndAPdf() throws Exception {
        // The manager's home after login is MyPMHome; the assertion below holds the test to that.
        FragmentActivity home = logIn("chief@community.test", "chief1234");
        assertTrue(shown(home) instanceof MyPMHome);
        shown(home).getView().findViewById(R.id.btn_announcement).performClick();
        shown(home).getView().findViewById(R.id.btn_add).performClick();
        Fragment form = shown(home);
        assertTrue(form instanceof AddAnoucement);
        // Submitting a form with nothing filled in must be refused, and the toast checked is the
        // photo one.
        form.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.please_upload_photo), ShadowToast.getTextOfLatestToast());

        form.getView().findViewById(R.id.btn_gallery).performClick();
        pick(home, photo("gate-1.png"));
        form.getView().findViewById(R.id.btn_gallery).performClick();
        pick(home, photo("gate-2.png"));
        // The PDF is written into the app's cache directory with known bytes, so its upload can be
        // compared byte for byte below.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate-notice.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // ISO-8859-1 maps each char to one byte, so decoding with the same charset below gives
            // back exactly this string.
            out.write("%PDF-1.4\n% gate notice\n%%EOF\n".getBytes("ISO-8859-1"));
        }
        form.getView().findViewById(R.id.btn_file).performClick();
        pick(home, pdf);
        // The file picker's result shows as "Selected: " followed by the file name.
        assertEquals("Selected: gate-notice.pdf", text(form.getView(), R.id.txt_fname));
        ((EditText) form.getView().findViewById(R.id.input_title)).setText("Gate closed at night");
        ((EditText) form.getView().findViewById(R.id.input_desc)).setText("The Garden Lane gate is closed from 22:00 to 6:00.");
        form.getView().findViewById(R.id.btn_submit).performClick();
        // A successful post ends in an alert with the successfully string, which must be confirmed
        // before the screen moves on.
        okDialog(home, home.getString(R.string.successfully));

        // After confirming, the shown screen is the announcement list, and the new post is its
        // first row.
        Fragment list = shown(home);
        assertTrue(list instanceof MyComtteeAnnouce);
        LinearLayout rows = list.getView().findViewById(R.id.list_items);
        assertEquals("Gate closed at night", text(rows.getChildAt(0), R.id.txt_title));
        // Checks the stored record itself: two image URLs, one for each gallery pick.
        JSONObject posted = BackendServer.store().first("announcements", "title", "Gate closed at night");
        assertEquals(2, posted.getJSONArray("image_urls").length());
        // Keeps only what follows the last slash, because .* is greedy; for example
        // ".../files/x.pdf" becomes "x.pdf". That name finds the stored file.
        String name = posted.getString("attachment_url").replaceAll(".*/", "");
        // The file record's base64 content, decoded with the same charset, must equal the bytes
        // written above.
        assertEquals("%PDF-1.4\n% gate notice\n%%EOF\n", new String(Base64.getDecoder().decode(
                BackendServer.store().first("files", "name", name).getString("base64")), "ISO-8859-1"));

        // Photos and no PDF: the form's other post, then its further photos.
        list.getView().findViewById(R.id.btn_add).performClick();
        // btn_add on the list opens a fresh form, so form is looked up again rather than reused.
        form = shown(home);
        form.getView().findViewById(R.id.btn_gallery).performClick();
        pick(home, photo("pool-1.png"));
        form.getView().findViewById(R.id.btn_gallery).performClick();
        pick(home, photo("pool-2.png"));
        ((EditText) form.getView().findViewById(R.id.input_title)).setText("Pool closed on Monday");
        ((EditText) form.getView().findViewById(R.id.input_desc)).setText("The pool is cleaned all day.");
        form.getView().findViewById(R.id.btn_submit).performClick();
        okDialog(home, home.getString(R.string.successfully));
        list = shown(home);
        assertTrue(list instanceof MyComtteeAnnouce);
        assertEquals("Pool closed on Monday", text(((LinearLayout) list.getView().findViewById(R.id.list_items)).getChildAt(0), R.id.txt_title));
        posted = BackendServer.store().first("announcements", "title", "Pool closed on Monday");
        assertEquals(2, posted.getJSONArray("image_urls").length());
        // isNull is true both for a missing key and for a JSON null, so either passes when no PDF
        // was attached.
        assertTrue(posted.isNull("attachment_url"));
    }

    /** The guard's announcement list; an announcement opens and is marked read for the guard. */
    @Test
    public void guardOpensAnAnnouncementAndItIsMarkedRead() throws Exception {
        // The guard logs in to a home that has btn_announcement.
        FragmentActivity home = logIn("guard@community.test", "guard1234");
        shown(home).getView().findViewById(R.id.btn_announcement).performClick();
        Fragment list = shown(home);
        // For the guard the list's title is the inbox string.
        assertEquals(home.getString(R.string.inbox), text(list.getView(), R.id.txt_title));
        View row = ((LinearLayout) list.getView().findViewById(R.id.list_items)).getChildAt(0);
        // The first row is the seeded announcement that the test opens.
        assertEquals("Water supply cut on Saturday", text(row, R.id.txt_title));
        row.performClick();
        Fragment detail = shown(home);
        assertTrue(detail instanceof ImageDetails);
        assertEquals("Water supply cut on Saturday", text(detail.getView(), R.id.input_name));
        // Opening the row must leave exactly one announcements_reads row with user_id 5 in the
        // store.
        assertEquals(1, BackendServer.store().where("announcements_reads", "user_id", 5).size());
    }

    /** The manager creates a vote with a photo and its dates; without a photo, or with the dates reversed, it is refused. */
    @Test
    public void managerCreatesAVote() throws Exception {
        // The same manager account as the announcement test, this time going through btn_votes.
        FragmentActivity home = logIn("chief@community.test", "chief1234");
        shown(home).getView().findViewById(R.id.btn_votes).performClick();
        shown(home).getView().findViewById(R.id.btn_add).performClick();
        Fragment form = shown(home);
        assertTrue(form instanceof AddVotes);
        form.getView().findViewById(R.id.btn_submit).performClick();
        // As with announcements, a vote without a photo is refused with the please_upload_photo
        // toast.
        assertEquals(home.getString(R.string.please_upload_photo), ShadowToast.getTextOfLatestToast());

        form.getView().findViewById(R.id.btn_gallery).performClick();
        pick(home, photo("playground.png"));
        ((EditText) form.getView().findViewById(R.id.input_title)).setText("New playground");
        ((EditText) form.getView().findViewById(R.id.input_desc)).setText("A playground beside the club house.");
        // First the dates the wrong way round, which the server refuses; then the right ones.
        int[][] dates = {{2027, 0, 15}, {2026, 11, 16}, {2026, 11, 16}, {2027, 0, 15}};
        int[] fields = {R.id.input_startdate, R.id.input_enddate};
        // fields[i % 2] alternates start and end. At i = 0 the start is 2027-01-15 and at i = 1
        // the end is 2026-12-16, then the form is submitted and the server's refusal is confirmed.
        // At i = 2 and i = 3 the dates are set the right way round.
        for (int i = 0; i < 4; i++) {
            pickDate(form, fields[i % 2], dates[i][0], dates[i][1], dates[i][2]);
            if (i == 1) {
                form.getView().findViewById(R.id.btn_submit).performClick();
                okDialog(home, "The end at must be a date after or equal to start at.");
            }
        }
        // The end field shows the last date picked, formatted with a 1-based month.
        assertEquals("2027-01-15", text(form.getView(), R.id.input_enddate));
        form.getView().findViewById(R.id.btn_submit).performClick();
        okDialog(home, home.getString(R.string.successfully));

        Fragment list = shown(home);
        assertTrue(list instanceof MyVotes);
        View row = ((LinearLayout) list.getView().findViewById(R.id.list_votes)).getChildAt(0);
        assertEquals("New playground", text(row, R.id.txt_title));
        // The list row shows the start date picked at i = 2.
        assertEquals("2026-12-16", text(row, R.id.txt_startdate));
        // A new vote has no answers yet, so both tallies are 0 against a total of 3.
        assertEquals("Total Communitee: 3\nTotal Agree: 0\nTotal Disagree: 0", text(row, R.id.txt_stats));
        // Only the end of the stored image URL is compared.
        assertTrue(BackendServer.store().first("votes", "title", "New playground").getString("image_url").endsWith("/files/vote-2.png"));
    }

    /** Voting as far as it runs for a manager: the manager sees the votes counted and opens one; voting is not offered to a manager. */
    @Test
    public void managerSeesTheVotesCountedAndOpensOne() throws Exception {
        FragmentActivity home = logIn("chief@community.test", "chief1234");
        shown(home).getView().findViewById(R.id.btn_votes).performClick();
        View row = ((LinearLayout) shown(home).getView().findViewById(R.id.list_votes)).getChildAt(0);
        assertEquals("New gate for Garden Lane", text(row, R.id.txt_title));
        assertEquals("Total Communitee: 3\nTotal Agree: 1\nTotal Disagree: 0", text(row, R.id.txt_stats));
        row.findViewById(R.id.item_vote).performClick();
        Fragment detail = shown(home);
        assertTrue(detail instanceof VoteDetails);
        assertEquals("New gate for Garden Lane", text(detail.getView(), R.id.input_name));
        // show_btn is GONE for a manager, so the manager is not offered a way to vote.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.show_btn).getVisibility());
    }

    /** The manager leaves the votes before a refresh of them has come back. */
    @Test
    public void managerLeavesTheVotesBeforeTheyCome() throws Exception {
        FragmentActivity home = logIn("chief@community.test", "chief1234");
        shown(home).getView().findViewById(R.id.btn_votes).performClick();
        MyVotes votes = (MyVotes) shown(home);
        // The refresh starts but is not followed; the back click comes first, so its response
        // arrives after MyVotes has been left.
        votes.loadVoteList(); // as a pull to refresh does
        votes.getView().findViewById(R.id.btn_back).performClick();
        // shown follows the pending work, so the refresh's late response is handled while MyPMHome
        // is on screen.
        assertTrue(shown(home) instanceof MyPMHome);
    }

    /** The community head's way to Communittee: the old home, the unit picked on MyProperty, then MyProfile's switch. */
    static Fragment openCommunittee() throws Exception {
        // The head goes through the old home, and each click below is checked against the screen
        // it should open.
        HomeCommunity home = HomeCommunityTest.openOldHome("head@community.test", "head1234");
        home.findViewById(R.id.btn_property).performClick();
        LinearLayout units = shown(home).getView().findViewById(R.id.list_claims);
        // The first unit in list_claims leads to MyHome.
        units.getChildAt(0).performClick();
        assertTrue(shown(home) instanceof MyHome);
        home.findViewById(R.id.img_avatar).performClick();
        assertTrue(shown(home) instanceof MyProfile);
        // btn_switch on MyProfile opens Communittee.
        home.findViewById(R.id.btn_switch).performClick();
        Fragment committee = shown(home);
        assertTrue(committee instanceof Communittee);
        return committee;
    }

    /**
     * Moves the ViewPager to its second page, which holds list_votes, follows the activity so the
     * page is filled, then returns the first vote row.
     */
    static View voteRow(Fragment committee) throws Exception {
        ((ViewPager) committee.getView().findViewById(R.id.vp_view)).setCurrentItem(1);
        // Without this follow the vote list may not have been filled yet.
        StartApp.follow(committee.getActivity());
        return ((LinearLayout) committee.getView().findViewById(R.id.list_votes)).getChildAt(0);
    }

    /** The community head opens a vote from Communittee and votes, then passes; the counts change. */
    @Test
    public void communityHeadVotesThenPasses() throws Exception {
        // The head starts with the seeded vote counted at 1 agree and 0 disagree.
        Fragment committee = openCommunittee();
        FragmentActivity home = committee.getActivity();
        View row = voteRow(committee);
        assertEquals("Total Communitee: 3\nTotal Agree: 1\nTotal Disagree: 0", text(row, R.id.txt_stats));
        // Each step holds a button, the dialog message it must produce, and the expected agree and
        // disagree counts. Voting moves agree from 1 to 2; passing then shows agree 1 and disagree
        // 1.
        String[][] steps = {{"btn_vote", "Thank you for your vote.", "2", "0"}, {"btn_pass", "You have passed on this vote.", "1", "1"}};
        for (String[] step : steps) {
            row.findViewById(R.id.item_vote).performClick();
            Fragment detail = shown(home);
            assertTrue(detail instanceof VoteDetails);
            assertEquals("New gate for Garden Lane", text(detail.getView(), R.id.input_name));
            // Maps the step's button name to its view id.
            detail.getView().findViewById(step[0].equals("btn_vote") ? R.id.btn_vote : R.id.btn_pass).performClick();
            // Confirming the dialog is what returns the screen to Communittee.
            okDialog(home, step[1]);
            // Communittee is shown again after the dialog, so the row is taken afresh from the
            // current fragment rather than reused.
            committee = shown(home);
            assertTrue(committee instanceof Communittee);
            row = voteRow(committee);
            assertEquals("Total Communitee: 3\nTotal Agree: " + step[2] + "\nTotal Disagree: " + step[3], text(row, R.id.txt_stats));
        }
    }

    /** Communittee for the community head: the manager's parcel and chat buttons are hidden; post opens the form, back the old home. */
    @Test
    public void communitteeButtonsForTheCommunityHead() throws Exception {
        Fragment committee = openCommunittee();
        FragmentActivity home = committee.getActivity();
        View view = committee.getView();
        // For the community head, the header, parcel and chat views are all GONE, while back is
        // shown.
        assertEquals(View.GONE, view.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_parcel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_chat).getVisibility());
        assertTrue(view.findViewById(R.id.btn_back).isShown());
        // btn_add opens the same AddAnoucement form that the manager uses.
        view.findViewById(R.id.btn_add).performClick();
        Fragment form = shown(home);
        assertTrue(form instanceof AddAnoucement);
        // Back from the form returns to Communittee.
        form.getView().findViewById(R.id.btn_back).performClick();
        committee = shown(home);
        // Back from Communittee returns to MyHome, the screen the head left on the old home.
        committee.getView().findViewById(R.id.btn_back).performClick();
        assertTrue(shown(home) instanceof MyHome);
    }
}
