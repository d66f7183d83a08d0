/*
 * Robolectric tests of the maintenance-claim screens, run against the rows in BackendServer's
 * store. Residents list and open private and public claims, file new ones with photos, comment,
 * and confirm or send back finished repairs. A guard-and-manager account moves claims through
 * progress to completion, and a tapped push notification opens the claim list. The helpers find
 * views by the text they show and tap the nearest clickable ancestor. openClaims and managerClaims
 * log in and reach each role's claim screen, tab picks the private or public list, and
 * pickFromGallery answers the gallery request with a test photo. Assertions read the store to
 * check what each screen saved.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.ClaimDetailActivity;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.cloud.MyFirebaseMessagingService;
import com.solnevex.community.fragment.newUI.claim.MyClaimFragment;
import com.solnevex.community.fragment.newUI.claim.child.ClaimListFragment;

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

import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    /**
     * Runs before every test, so each one starts from the store's seeded claims. Ids such as
     * maintenances 1 to 3 and the new claim's id 4 depend on this.
     */
    @Before
    public void server() {
        StartApp.prepare();
    }

    /** The view showing this text (whole text), or null. */
    static View find(View root, String text) {
        // Depth-first search in child order that returns the first match. The whole text must be
        // equal, and only views that are shown with all their ancestors count, so text in a hidden
        // tab or dialog is skipped.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row (or the view) that shows this text. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the text to the first ancestor with a click listener. It stops at a
        // RecyclerView's direct child, which is the row itself, or at the top of the tree. This
        // way a label inside a row clicks the row even when the row handles clicks itself.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)
                && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static FragmentActivity openClaims(String email, String password) throws Exception {
        FragmentActivity home = LoginCommunityTest.logIn(email, password);
        // The my_claim entry may appear only after the home has loaded, so the test waits for the
        // text before tapping it.
        until(() -> find(home.getWindow().getDecorView(), home.getString(R.string.my_claim)) != null);
        tap(home.getWindow().getDecorView(), home.getString(R.string.my_claim));
        // Ready means the claims fragment is shown and its public tab's list has at least one row.
        // Both tabs are then created, which tab() relies on.
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyClaimFragment
                && tab(home, "1").getView() != null && ((RecyclerView) tab(home, "1").getView().findViewById(R.id.list_menu)).getChildCount() > 0);
        return home;
    }

    /** The tab of the claims screen: "2" private, "1" public. */
    static ClaimListFragment tab(FragmentActivity home, String typeId) {
        // Maps the claim type to the child fragment's position: "2" takes the first tab (private),
        // and any other id takes the second (public).
        MyClaimFragment claims = (MyClaimFragment) home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
        List<Fragment> tabs = claims.getChildFragmentManager().getFragments();
        return (ClaimListFragment) tabs.get(typeId.equals("2") ? 0 : 1);
    }

    /**
     * The button must start an activity for result. That request is answered with RESULT_OK and a
     * file Uri of the named test photo, as a gallery pick would return.
     */
    static void pickFromGallery(Activity activity, View button, String name) throws Exception {
        button.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(StartApp.photo(name))));
    }

    @Test
    public void residentSeesPrivateAndPublicClaimsAndOpensOneWithItsProgress() throws Exception {
        // The private tab shows Roof as completed and the public tab shows Pool light. Opening
        // Roof shows its description, its last remark, one comment once comments load, and one
        // picture.
        FragmentActivity home = openClaims("owner@community.test", "owner1234");
        View privateTab = tab(home, "2").getView();
        assertNotNull(find(privateTab, "Roof"));
        assertNotNull(find(privateTab, home.getString(R.string.completed)));
        assertNotNull(find(tab(home, "1").getView(), "Pool light"));
        tap(privateTab, "Roof");
        Activity detail = StartApp.follow(home);
        assertTrue(detail instanceof ClaimDetailActivity);
        View screen = detail.getWindow().getDecorView();
        assertNotNull(find(screen, "Rain comes through the bedroom ceiling"));
        assertNotNull(find(screen, "Remarks: Tiles replaced"));
        until(() -> find(screen, "Comment(1)") != null);
        assertNotNull(find(screen, "Comment(1)"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.list_picture)).getAdapter().getItemCount());
    }

    static ClaimDetailActivity openDetail(FragmentActivity home, String title) throws Exception {
        tap(tab(home, "2").getView(), title);
        Activity detail = StartApp.follow(home);
        assertTrue(detail instanceof ClaimDetailActivity);
        return (ClaimDetailActivity) detail;
    }

    /** The alert that shows a message containing this text, once it shows. */
    static AlertDialog awaitAlert(String text) throws Exception {
        // Matching the message text keeps an earlier alert that is still latest, or one with
        // another message, from ending the wait.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void residentFilesAPrivateClaimPastItsWarrantyWithTwoPhotosAndVerifiesItsRepair() throws Exception {
        FragmentActivity home = openClaims("owner@community.test", "owner1234");
        tab(home, "2").getView().findViewById(R.id.add_claim).performClick();
        StartApp.follow(home);
        FacilityClaimForm form = (FacilityClaimForm) home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
        // The form loads its amenities and the handbook on its own. Buttons are used only after
        // both have arrived.
        until(() -> form.jsonAmenity != null && form.jsonHandbook != null);
        View v = form.getView();
        v.findViewById(R.id.btn_warraty).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pdfView) != null);
        // The warranty button writes the handbook to ImageDetails.path, which must hold a PDF
        // file, and shows it in a dialog that is then closed.
        assertTrue(new String(Files.readAllBytes(ImageDetails.path.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // Submit checks in order: photos first, then the appointment date, and only after both
        // does the warranty check run.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.please_upload_photo), ShadowToast.getTextOfLatestToast());
        pickFromGallery(home, v.findViewById(R.id.btn_gallery), "door1.png");
        pickFromGallery(home, v.findViewById(R.id.btn_gallery), "door2.png");
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Appointment Date", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.appoint_date)).setText("2026-12-20 10:00");
        v.findViewById(R.id.select_title).performClick();
        Activity search = StartApp.follow(home);
        // Choosing the title in the search activity closes it and returns Door with its one-year
        // warranty to the form.
        tap(search.getWindow().getDecorView(), "Door (1 year)");
        assertTrue(search.isFinishing());
        ((EditText) v.findViewById(R.id.input_desc)).setText("The front door does not lock");
        v.findViewById(R.id.btn_submit).performClick();
        // Door's warranty has run out, so an alert appears and nothing is saved yet. The remark
        // the claim would carry joins the title and the description.
        AlertDialog warranty = awaitAlert("The warranty of Door has expired");
        assertTrue(warranty.isShowing());
        assertEquals(0, BackendServer.store().where("maintenances", "remark", "Door (1 year), The front door does not lock").size());
        assertEquals(home.getString(R.string.utils_call_office), warranty.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The neutral button dials the office. Idling the main looper lets the click run before
        // the started dial intent is read.
        warranty.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+021234567"), dial.getData());
        // Submitting again and accepting the same alert saves the claim as maintenances 4, and the
        // private list grows to three claims.
        v.findViewById(R.id.btn_submit).performClick();
        awaitAlert("The warranty of Door has expired").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyClaimFragment
                && tab(home, "2").getView() != null);
        RecyclerView filed = tab(home, "2").getView().findViewById(R.id.list_menu);
        until(() -> filed.getAdapter() != null && filed.getAdapter().getItemCount() == 3);
        JSONObject claim = BackendServer.store().find("maintenances", 4);
        assertEquals("Door", claim.getString("private_claim_title"));
        // The appointment is stored with seconds added, marked as not under warranty, with both
        // picked photos.
        assertEquals("2026-12-20 10:00:00", claim.getString("appointment_date_time"));
        assertEquals(false, claim.getBoolean("under_warranty"));
        assertEquals(2, claim.getJSONArray("image_urls").length());

        // The manager takes it in hand, then finishes it; the resident confirms the repair.
        FragmentActivity manager = managerClaims();
        // The first pass marks the claim in progress. The second completes it, which needs a
        // photo. Each pass waits for MyFacilities2 to return and reselects tab 1 before finding
        // the claim.
        for (String remark : new String[]{"Locksmith booked", "Lock replaced"}) {
            boolean done = remark.equals("Lock replaced");
            until(() -> manager.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyFacilities2);
            ((TabLayout) manager.findViewById(R.id.al_tab_layout)).getTabAt(1).select();
            View edit = edit(manager, "The front door does not lock");
            edit.findViewById(done ? R.id.check_complete : R.id.check_in_progress).performClick();
            ((EditText) edit.findViewById(R.id.input_desc)).setText(remark);
            if (done) pickFromGallery(manager, edit.findViewById(R.id.btn_gallery), "lock.png");
            edit.findViewById(R.id.btn_submit).performClick();
            awaitAlert(manager.getString(R.string.successfully)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Reads the same JSONObject fetched before the manager's updates and expects status 2.
        assertEquals(2, claim.getInt("status"));
        // The resident logs in again. The new claim is the list's third row, so the list is
        // scrolled to it and the test waits for its text before opening it.
        FragmentActivity resident = openClaims("owner@community.test", "owner1234");
        RecyclerView mine = tab(resident, "2").getView().findViewById(R.id.list_menu);
        until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 3);
        mine.scrollToPosition(2);
        until(() -> find(mine, "Door (1 year), The front door does not lock") != null);
        ClaimDetailActivity detail = openDetail(resident, "Door (1 year), The front door does not lock");
        ((View) find(detail.getWindow().getDecorView(), "Remarks: Lock replaced").getParent()).findViewById(R.id.btn_verified).performClick();
        // Confirming the repair asks for a remark in an alert. Sending it sets verification to 1
        // on the claim.
        AlertDialog verified = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) verified.findViewById(R.id.input_desc)).setText("Locks well now");
        verified.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "Claim updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, claim.getInt("verification"));
    }

    @Test
    public void residentCommentsOnAPrivateClaimWithTextAndAPhoto() throws Exception {
        // Storage permissions are granted up front so the detail screen's gallery and send paths
        // run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClaimDetailActivity detail = openDetail(openClaims("owner@community.test", "owner1234"), "Roof");
        View screen = detail.getWindow().getDecorView();
        until(() -> find(screen, "Comment(1)") != null);
        ((EditText) detail.findViewById(R.id.message)).setText("Water again last night");
        // Each sent comment raises the count in the Comment(n) label. The test waits on that label
        // because sending finishes after the click returns.
        detail.findViewById(R.id.send_message).performClick();
        until(() -> find(screen, "Comment(2)") != null);
        assertEquals("Message was successfully added", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(screen, "Water again last night"));
        pickFromGallery(detail, detail.findViewById(R.id.send_image_from_gallery), "stain.png");
        // Picking a photo opens a preview dialog that takes its own caption and send button.
        android.app.Dialog preview = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) preview.findViewById(R.id.message)).setText("The stain");
        preview.findViewById(R.id.send_message).performClick();
        until(() -> find(screen, "Comment(3)") != null);
        // Roof's comments in stored order: the one seeded, the text one with no image, then the
        // caption with a .png image.
        List<JSONObject> comments = BackendServer.store().where("claim_comments", "maintenance_id", "1");
        assertEquals("The stain", comments.get(2).getString("text_comment"));
        assertTrue(comments.get(1).isNull("image"));
        assertTrue(comments.get(2).getString("image").endsWith(".png"));
    }

    @Test
    public void residentConfirmsOneFinishedRepairAndSendsAnotherBack() throws Exception {
        FragmentActivity home = openClaims("owner@community.test", "owner1234");
        // Roof's last progress card carries the btn_verified button. The card is the parent of its
        // remarks text.
        ClaimDetailActivity detail = openDetail(home, "Roof");
        View card = find(detail.getWindow().getDecorView(), "Remarks: Tiles replaced");
        View lastCard = (View) card.getParent();
        lastCard.findViewById(R.id.btn_verified).performClick();
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) remark.findViewById(R.id.input_desc)).setText("Dry now, thanks");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "Claim updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject roof = BackendServer.store().find("maintenances", 1);
        assertEquals(1, roof.getInt("verification"));
        assertEquals("Dry now, thanks", roof.getString("verification_remark"));

        // Rejecting Door's repair with btn_notverify closes the detail screen. It sets
        // verification to 2 and moves the claim back to status 1.
        ClaimDetailActivity door = openDetail(home, "Door");
        ((View) find(door.getWindow().getDecorView(), "Remarks: Hinges planed").getParent())
                .findViewById(R.id.btn_notverify).performClick();
        assertTrue(door.isFinishing());
        until(() -> BackendServer.store().find("maintenances", 3).optInt("verification") == 2);
        assertEquals(1, BackendServer.store().find("maintenances", 3).getInt("status"));
    }

    /** The claims of the guard-and-manager's home (MyFacilities2). */
    static FragmentActivity managerClaims() throws Exception {
        // Logging in may pass through several LoginCommunity screens before the home appears. The
        // loop follows at most ten of them, so a login that never leaves fails the assertion
        // instead of spinning.
        Activity shown = LoginCommunityTest.logIn("chief@community.test", "chief1234");
        for (int i = 0; i < 10 && shown instanceof LoginCommunity; i++) {
            shown = StartApp.follow(shown);
        }
        FragmentActivity home = (FragmentActivity) shown;
        // The account must land on MyPMHome, whose btn_claim opens the manager's claim list.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyPMHome);
        home.findViewById(R.id.btn_claim).performClick();
        return home;
    }

    /** The manager's edit button on the claim row showing this text; returns the EditClaimStatus form. */
    static View edit(FragmentActivity home, String text) throws Exception {
        // Climbs from the text up to the first view whose subtree holds btn_edit, which is the
        // claim's row. It taps that row's edit button and waits for EditClaimStatus to be shown.
        until(() -> find(home.getWindow().getDecorView(), text) != null);
        View row = find(home.getWindow().getDecorView(), text);
        while (row.findViewById(R.id.btn_edit) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_edit).performClick();
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof EditClaimStatus);
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout).getView();
    }

    @Test
    public void guardAndManagerFinishesAPublicRepairWithARemarkAndAPhoto() throws Exception {
        // Opens Pool light's edit form and then re-creates the activity. After that,
        // HomeCommunity.home and a fresh lookup of the form must be used.
        FragmentActivity first = managerClaims();
        edit(first, "Pool light");
        // The claim's screen still updates its claim once the activity is re-created.
        first.recreate();
        StartApp.follow(first);
        FragmentActivity home = HomeCommunity.home;
        View edit = home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout).getView();
        edit.findViewById(R.id.check_complete).performClick();
        ((EditText) edit.findViewById(R.id.input_desc)).setText("New lamp fitted");
        // Completing a claim needs a photo. With one picked, the stored claim reaches status 2,
        // and its second progress step holds the remark and one image.
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select a images", ShadowToast.getTextOfLatestToast());
        pickFromGallery(home, edit.findViewById(R.id.btn_gallery), "lamp.png");
        edit.findViewById(R.id.btn_submit).performClick();
        awaitAlert(home.getString(R.string.successfully)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject pool = BackendServer.store().find("maintenances", 2);
        assertEquals(2, pool.getInt("status"));
        JSONObject step = BackendServer.store().where("maintenance_progress", "maintenance", 2).get(1);
        assertEquals("New lamp fitted", step.getString("remark"));
        assertEquals(1, step.getJSONArray("image_maintenance_progress").length());
        // The claim form is loaded as FacilityClaim's add button builds it, then re-created. It
        // must still show the select_facility picker that public claims use.
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyFacilities2);
        // A claim form, as FacilityClaim's add button opens it, is still a public one after its activity is re-created.
        HomeCommunity.home.loadFragment(new FacilityClaimForm("1", false));
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = HomeCommunity.home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
        assertEquals(View.VISIBLE, ((FacilityClaimForm) form).getView().findViewById(R.id.select_facility).getVisibility());
    }

    @Test
    public void claimOpensFromATappedMaintenancePush() throws Exception {
        LoginCommunityTest.logIn("owner@community.test", "owner1234");
        // A push with a title and body raises a notification. Its content intent is started
        // through WelcomeActivity, and following it leads to the home with the private claims tab.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("community@fcm.googleapis.com").addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Maintenance update").addData("gcm.n.body", "Your claim Roof is completed").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        Activity shown = StartApp.follow(Robolectric.buildActivity(WelcomeActivity.class, tap).setup().get());
        FragmentActivity home = (FragmentActivity) shown;
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyClaimFragment
                && tab(home, "2").getView() != null && find(tab(home, "2").getView(), "Roof") != null);
        // The Roof row's status indicator sits beside its title, under the same parent, and must
        // read completed.
        assertEquals(home.getString(R.string.completed), ((TextView) ((View) find(tab(home, "2").getView(), "Roof").getParent())
                .findViewById(R.id.indicator)).getText().toString());
        // The detail screen gets the claim as a data extra, which must contain Roof's last remark.
        assertTrue(openDetail(home, "Roof").getIntent().getStringExtra("data").contains("Tiles replaced"));
    }

    @Test
    public void residentFilesAPublicClaimOnAFacility() throws Exception {
        FragmentActivity home = openClaims("owner@community.test", "owner1234");
        tab(home, "1").getView().findViewById(R.id.add_claim).performClick();
        StartApp.follow(home);
        FacilityClaimForm form = (FacilityClaimForm) home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
        View v = form.getView();
        // Without a facility the form refuses with a toast, and this check comes before the title
        // and description are read.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
        // The picker is clicked again on each wait pass, because the facility list may not have
        // loaded at the first click. The first item is picked once the list alert shows.
        until(() -> {
            v.findViewById(R.id.select_facility).performClick();
            return listShown();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) v.findViewById(R.id.input_title)).setText("Pool ladder");
        ((EditText) v.findViewById(R.id.input_desc)).setText("The second step is loose");
        pickFromGallery(home, v.findViewById(R.id.btn_gallery), "ladder.png");
        v.findViewById(R.id.btn_submit).performClick();
        awaitAlert(home.getString(R.string.successfully)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject claim = BackendServer.store().find("maintenances", 4);
        // A public claim stores its title and description joined by a comma. The first facility
        // picked gives entity_id "1".
        assertEquals("Pool ladder, The second step is loose", claim.getString("remark"));
        assertEquals("1", claim.getString("entity_id"));
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyClaimFragment
                && tab(home, "1").getView() != null && find(tab(home, "1").getView(), "Pool ladder") != null);
    }

    /** The latest alert is a list. */
    static boolean listShown() {
        // A NullPointerException means no alert has shown yet. Catching it makes this condition
        // false, so the wait it is used in keeps polling instead of failing.
        try {
            return ShadowAlertDialog.getLatestAlertDialog().isShowing() && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null;
        } catch (NullPointerException e) {
            return false;
        }
    }
}
