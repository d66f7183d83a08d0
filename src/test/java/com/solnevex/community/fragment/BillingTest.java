/*
 * Covers a resident's bills against the in-process BackendServer, which StartApp.prepare resets
 * before each test. It tests the home badge and list, a bill's items and history, its invoice and
 * receipt PDFs, online payment, and the payment-slip form. The helpers act as a user would:
 * tapGrid and row scroll to a labelled row and tap it, await repeats StartApp.follow until a
 * condition holds, and shown searches nested fragment managers. openBill chains these from sign-in
 * to one bill's details. Several tests change bill records in the store directly to reach cases
 * the seeded data lacks.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.activities.KPlusActivity;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.db.DatabaseHelper;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.fragment.newUI.biling.pdfView.BillingShowPDF;

import org.json.JSONArray;
import org.miriria.base.utils.JTools;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The resident's bills, from the new home's Billing item. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void server() {
        StartApp.prepare();
    }

    static String text(int id) {
        // Resolves a string resource, so assertions compare with the same text the screens use.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the home grid's item with this title and waits for its screen. */
    static View tapGrid(Activity home, int title) throws Exception {
        // The grid is a RecyclerView, so the item is found by its title text after scrolling, not
        // by position.
        View item = row(home.findViewById(R.id.list_menu), text(title));
        item.performClick();
        // Follows the app after the tap so the opened screen exists before callers look for its
        // fragment.
        StartApp.follow(home);
        return item;
    }

    /** Follows the app until the screen shows what the answers bring (at most 20 s). */
    static void await(Activity activity, BooleanSupplier shows) throws Exception {
        // The loop stops as soon as the condition holds or 20000 ms pass; it never fails by
        // itself, so the assertions after each call are what report a timeout.
        for (long end = System.currentTimeMillis() + 20000; !shows.getAsBoolean() && System.currentTimeMillis() < end; ) {
            StartApp.follow(activity);
        }
    }

    /** The list row (a direct child of the list) that shows this text, scrolled to as the user does. */
    static View row(RecyclerView list, String text) {
        // Each pass first checks the rows now laid out, then scrolls one position further.
        // position runs up to the item count itself, so with 4 items there are 5 passes before the
        // error, the last scroll clamped to index 3.
        for (int position = 0; position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The direct child is returned, not the matching text view, so callers can click
                // the row or read any view inside it.
                if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
            }
            list.scrollToPosition(Math.min(position, list.getAdapter().getItemCount() - 1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row with " + text);
    }

    static TextView withText(View view, String text) {
        // Matching uses contains, so a row matches on part of a longer text, such as an invoice
        // number inside a line.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        // Searches depth-first over the children of a ViewGroup; the first match in child order
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown fragment of this type, looked for in the activity and inside each fragment. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // A fragment counts only while its view exists, so one that is added but not yet created,
        // or already destroyed, is skipped; child managers are searched depth-first.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inside = find(f.getChildFragmentManager(), type);
            if (inside != null) return inside;
        }
        return null;
    }

    static String shownText(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Logs in as the owner of A-101, opens Billing and taps the bill with this invoice number. */
    static NewHomeActivity openBill(String invoice) throws Exception {
        NewHomeActivity home = LoginCommunityTest.logIn("owner@community.test", "owner1234");
        tapGrid(home, R.string.billing);
        // The list fills only after the server answers, so the wait is needed before row can find
        // the invoice.
        await(home, () -> ((RecyclerView) shown(home, MyBillingPager.class).getView().findViewById(R.id.list_items)).getChildCount() > 0);
        row(shown(home, MyBillingPager.class).getView().findViewById(R.id.list_items), invoice).performClick();
        StartApp.follow(home);
        return home;
    }

    @Test
    public void billRemindersAndTheUnpaidTotal() throws Exception {
        NewHomeActivity home = LoginCommunityTest.logIn("owner@community.test", "owner1234");
        View item = row(home.findViewById(R.id.list_menu), text(R.string.billing));
        // The badge shows 3 while the list below holds 4 bills; one of them, INV-2610-001, is
        // cancelled.
        assertEquals(View.VISIBLE, item.findViewById(R.id.show_badget_inbox).getVisibility());
        assertEquals("3", ((TextView) item.findViewById(R.id.txt_badge_inbox)).getText().toString());

        tapGrid(home, R.string.billing);
        RecyclerView list = shown(home, MyBillingPager.class).getView().findViewById(R.id.list_items);
        assertEquals(4, list.getAdapter().getItemCount());
        View bill = row(list, "INV-2612-001");
        assertEquals("1820.50", ((TextView) bill.findViewById(R.id.tv_amount_due)).getText().toString());
        assertEquals("Baht", ((TextView) bill.findViewById(R.id.tv_amount_currency)).getText().toString());
        assertEquals(text(R.string.awaiting_payment), ((TextView) bill.findViewById(R.id.tv_status_content)).getText().toString());
        // A bill without a reference shows N/A in its reference label.
        assertEquals("Bill Reference: N/A", ((TextView) row(list, "INV-2612-002").findViewById(R.id.tv_bill_ref)).getText().toString());

        // Tapping the cancelled bill answers with a toast.
        row(list, "INV-2610-001").performClick();
        assertEquals("Billing has been cancelled", ShadowToast.getTextOfLatestToast());

        // The community head's unit has no bills: the empty view, and no badge.
        home = LoginCommunityTest.logIn("head@community.test", "head1234");
        // tapGrid returns the grid item, so its badge can be checked after the list has opened.
        assertEquals(View.GONE, tapGrid(home, R.string.billing).findViewById(R.id.show_badget_inbox).getVisibility());
        assertEquals(View.VISIBLE, shown(home, MyBillingPager.class).getView().findViewById(R.id.ll_no_history).getVisibility());
    }

    @Test
    public void oldHomeBillsWithTheUnpaidTotal() throws Exception {
        // The older home screen has its own billing button and badge views; for the same owner its
        // badge also reads 3.
        HomeCommunity home = HomeCommunityTest.openOldHome("owner@community.test", "owner1234");
        assertEquals(View.VISIBLE, home.findViewById(R.id.show_badget_billing).getVisibility());
        assertEquals("3", ((TextView) home.findViewById(R.id.txt_badge_billing)).getText().toString());
        home.findViewById(R.id.btn_billing).performClick();
        StartApp.follow(home);
        RecyclerView list = shown(home, MyBillingPager.class).getView().findViewById(R.id.list_items);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, "INV-2612-003").performClick();
        StartApp.follow(home);
        ViewBilling bill = shown(home, ViewBilling.class);
        assertEquals(text(R.string.unpaid), shownText(bill, R.id.tv_status_content));
        assertEquals("850.00", shownText(bill, R.id.tv_amount_due));
    }

    @Test
    public void billItemsAndHistory() throws Exception {
        NewHomeActivity home = openBill("INV-2612-001");
        ViewBilling bill = shown(home, ViewBilling.class);
        assertEquals(text(R.string.awaiting_payment), shownText(bill, R.id.tv_status_content));
        assertEquals("1820.50", shownText(bill, R.id.tv_amount_due));
        assertEquals("Common fee, December", shownText(bill, R.id.tv_remark_content));
        RecyclerView items = bill.getView().findViewById(R.id.rv_expenses);
        assertEquals(2, items.getAdapter().getItemCount());
        // row finds the Water line among the items, and withText then checks that the line shows
        // its amount.
        assertNotNull(withText(row(items, "Water"), "320.50"));

        bill.getView().findViewById(R.id.iv_history).performClick();
        // The history card appears only after its data loads, hence the wait before the visibility
        // check.
        await(home, () -> bill.getView().findViewById(R.id.cv_history).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bill.getView().findViewById(R.id.cv_history).getVisibility());
        RecyclerView history = bill.getView().findViewById(R.id.rv_history);
        assertEquals(1, history.getAdapter().getItemCount());
        assertNotNull(withText(row(history, "Water"), "05 Dec 2026 14:30"));
    }

    /**
     * Counts the views two levels inside the PDF view, taken here as the page count; a one-page
     * document gives 1.
     */
    private static int pdfPages(FragmentActivity home) {
        PDFView pdf = shown(home, BillingShowPDF.class).getView().findViewById(R.id.pdf_view);
        return ((ViewGroup) ((ViewGroup) pdf.getChildAt(0)).getChildAt(0)).getChildCount();
    }

    @Test
    public void invoiceAndReceiptPdfs() throws Exception {
        NewHomeActivity home = openBill("INV-2611-001");
        shown(home, ViewBilling.class).getView().findViewById(R.id.tv_view_invoice).performClick();
        StartApp.follow(home);
        assertEquals(1, pdfPages(home));

        // Pops back to the bill's tab pager so the receipt tab can be selected.
        home.getSupportFragmentManager().popBackStackImmediate();
        StartApp.follow(home);
        ((ViewPager) shown(home, BillingDetails.class).getView().findViewById(R.id.vp_view)).setCurrentItem(1);
        ViewReceipt receipt = shown(home, ViewReceipt.class);
        assertEquals(text(R.string.receipt_number) + ": RC-2611-001", shownText(receipt, R.id.tv_receipt_number));
        assertEquals(text(R.string.billing_type) + ": Common fee, Water", shownText(receipt, R.id.tv_billing_type));
        receipt.getView().findViewById(R.id.tv_view_receipt).performClick();
        StartApp.follow(home);
        assertEquals(1, pdfPages(home));

        // An unpaid bill has no receipt: the tab snaps back.
        home = openBill("INV-2612-002");
        ViewPager tabs = shown(home, BillingDetails.class).getView().findViewById(R.id.vp_view);
        tabs.setCurrentItem(1);
        assertEquals("Receipt not available", ShadowToast.getTextOfLatestToast());
        // On a bill without a receipt, selecting tab 1 shows the toast and the pager is back on 0
        // at once, with no follow needed.
        assertEquals(0, tabs.getCurrentItem());
    }

    /** Back from the bill while its invoice, then its receipt, downloads: the bills stay shown. */
    @Test
    public void leavingTheBillWhileItsPdfDownloads() throws Exception {
        // Tab 0 starts the invoice download and tab 1 the receipt download, each from a freshly
        // opened bill.
        for (int tab = 0; tab < 2; tab++) {
            NewHomeActivity home = openBill("INV-2611-001");
            ((ViewPager) shown(home, BillingDetails.class).getView().findViewById(R.id.vp_view)).setCurrentItem(tab);
            StartApp.follow(home);
            Fragment page = tab == 0 ? shown(home, ViewBilling.class) : shown(home, ViewReceipt.class);
            page.getView().findViewById(tab == 0 ? R.id.tv_view_invoice : R.id.tv_view_receipt).performClick();
            // popBackStack, not the immediate form, leaves the bill while the download started by
            // the click is still running. The sleep lets that download end after the bill is gone,
            // and the bills list must still be shown.
            home.getSupportFragmentManager().popBackStack();
            Thread.sleep(1000);
            StartApp.follow(home);
            assertNotNull(shown(home, MyBillingPager.class));
        }
    }

    @Test
    public void payOnlineOpensThePaymentPageAndTheBillStaysUnpaid() throws Exception {
        NewHomeActivity home = openBill("INV-2612-002");
        shown(home, ViewBilling.class).getView().findViewById(R.id.ll_credit_card).performClick();
        // The payment page is a separate activity, which follow returns.
        Activity page = StartApp.follow(home);
        assertTrue(page instanceof KPlusActivity);
        assertEquals("Credit Card", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        // The web view loads the server's payment page for payment 1, the record the next
        // assertion reads.
        assertEquals(DeviceInfo.SERVER_DOMAIN + "/payment/1", shadowOf((android.webkit.WebView) page.findViewById(R.id.three_d_holder)).getLastLoadedUrl());
        assertEquals("card", BackendServer.store().find("payments", 1).getString("payment_type"));
        // Starting an online payment records it, but the bill with store id 3 keeps the status
        // Unpaid.
        assertEquals("Unpaid", BackendServer.store().find("bills", 3).getString("status"));
    }

    /** Picks the date and time in their pickers as the user does. */
    private static void pickDateAndTime(Fragment slip) {
        slip.getView().findViewById(R.id.et_payment_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 14:05 in the picker before its positive button confirms it.
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month argument 11 reaches the server as month 12, as the slip test's date assertion
        // shows.
        pickDate(slip, R.id.et_payment_date, 2026, 11, 15);
    }

    @Test
    public void slipReachesTheServerAndIsKeptInTheTable() throws Exception {
        NewHomeActivity home = openBill("INV-2612-001");
        // Passing false opens the form straight from the bill that openBill left shown.
        UploadPaymentSlip slip = slipForm(home, false);
        assertEquals(2, ((RecyclerView) slip.getView().findViewById(R.id.list_data)).getAdapter().getItemCount());
        // The paid amount is prefilled from the bill's due amount of 1820.50, but shown as 1820.5.
        assertEquals("1820.5", shownText(slip, R.id.tv_amount_paid));
        assertEquals("123-4-56789-0", shownText(slip, R.id.tv_bank_code));
        slip.getView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123-4-56789-0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pickDateAndTime(slip);
        slip.getView().findViewById(R.id.btn_gallery).performClick();
        File photo = StartApp.photo("slip.png");
        // The gallery button starts an activity for result; answering it with RESULT_OK and a file
        // URI is how the picked photo reaches the form.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // btn_yes on the latest dialog confirms the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        StartApp.follow(home);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.billing_submitted), ((TextView) done.findViewById(R.id.header_title)).getText().toString());
        done.findViewById(R.id.btn_submit).performClick();
        StartApp.follow(home);

        JSONArray slips = new JSONArray(BackendServer.store().all("billing_slips"));
        assertEquals(1, slips.length());
        // Only the first 17 characters are compared, because seconds are not picked and can vary.
        assertEquals("2026-12-15 14:05:", slips.getJSONObject(0).getString("payment_date").substring(0, 17));
        assertEquals("Kasikorn Bank", slips.getJSONObject(0).getString("bank_name"));
        assertEquals(2, slips.getJSONObject(0).getJSONArray("drilldown").length());
        // A long image string shows that the photo itself was sent, not an empty field.
        assertTrue(slips.getJSONObject(0).getString("image").length() > 100);
        ViewBilling bill = shown(home, ViewBilling.class);
        assertEquals(text(R.string.pending), shownText(bill, R.id.tv_status_content));
        assertEquals(View.GONE, bill.getView().findViewById(R.id.ll_upload_slip).getVisibility());
        // Submitting also writes a local summary, found by billing id "2" and unit "1".
        assertNotNull(new DatabaseHelper(home).getBillingSummaryQuery("2", "1"));
    }

    /** Back from the slip form to the bill, which loads again, and on to a new slip form. */
    private static UploadPaymentSlip slipForm(NewHomeActivity home, boolean back) throws Exception {
        // Popping and following makes the bill reload from the store, so changes made to the store
        // directly show up in the next form.
        if (back) {
            home.getSupportFragmentManager().popBackStackImmediate();
            StartApp.follow(home);
        }
        shown(home, ViewBilling.class).getView().findViewById(R.id.ll_upload_slip).performClick();
        StartApp.follow(home);
        return shown(home, UploadPaymentSlip.class);
    }

    /** A pull to refresh that fails (signed out) keeps the bill's items chosen for the slip. */
    @Test
    public void aFailedRefreshKeepsTheChosenItems() throws Exception {
        NewHomeActivity home = openBill("INV-2612-001");
        UploadPaymentSlip slip = slipForm(home, false);
        // Saving a revoked token makes the refresh request fail, as it would for a signed-out
        // user.
        JTools.saveData(DeviceInfo.ACCESS_TOKEN, "revoked-token", home);
        // The listener is private in SwipeRefreshLayout, so reflection is used to call onRefresh
        // as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(slip.getView().findViewById(R.id.refresh_swipe))).onRefresh();
        StartApp.follow(home);
        pickDateAndTime(slip);
        slip.getView().findViewById(R.id.btn_payment_slip).performClick();
        // The preview dialog with the slip image shows that validation passed the billing-type
        // check, so the chosen items survived the failed refresh.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_payment_slip));
    }

    @Test
    public void slipFormChecksItsFields() throws Exception {
        // The bill's expenses are put aside and emptied so the form opens with no items to choose,
        // which reaches the billing-type check; they are restored below.
        JSONArray items = BackendServer.store().find("bills", 2).getJSONArray("expenses");
        BackendServer.store().find("bills", 2).put("expenses", new JSONArray());
        NewHomeActivity home = openBill("INV-2612-001");
        UploadPaymentSlip slip = slipForm(home, false);
        slip.getView().findViewById(R.id.btn_payment_slip).performClick();
        // Time is checked first, then date, then billing type; each toast appears only once the
        // earlier fields are filled.
        assertEquals("Payment time can't be empty", ShadowToast.getTextOfLatestToast());
        slip.getView().findViewById(R.id.et_payment_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        slip.getView().findViewById(R.id.btn_payment_slip).performClick();
        assertEquals("Payment date can't be empty", ShadowToast.getTextOfLatestToast());
        pickDateAndTime(slip);
        slip.getView().findViewById(R.id.btn_payment_slip).performClick();
        assertEquals("You haven't choose Biling type", ShadowToast.getTextOfLatestToast());

        BackendServer.store().find("bills", 2).put("expenses", items);
        // With back set, the bill reloads with the restored items before a new form opens.
        slip = slipForm(home, true);
        pickDateAndTime(slip);
        ((EditText) slip.getView().findViewById(R.id.tv_amount_paid)).setText("");
        slip.getView().findViewById(R.id.btn_payment_slip).performClick();
        assertEquals("Amount paid can't be empty", ShadowToast.getTextOfLatestToast());

        // An unpaid bill opens the form, but only a bill awaiting payment (or failed) takes a slip.
        BackendServer.store().find("bills", 2).put("status", "Unpaid");
        slip = slipForm(home, true);
        slip.getView().findViewById(R.id.btn_payment_slip).performClick();
        // The form refuses the slip with this toast, and nothing reaches billing_slips.
        assertEquals("Your submission was in process...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.store().all("billing_slips").size());
    }
}
