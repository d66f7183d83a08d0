/*
 * Robolectric tests that drive the facility-booking screens through their views while
 * BackendServer's store stands in for the server. A resident logs in, opens grid item 2, and lists
 * the facilities. The resident opens one facility's slots for today, books a free slot, and the
 * tests check the row written to the store. Other tests cover the resident's bookings with their
 * QR codes, the same flow from the old home screen, and an owner with a tenant being refused. The
 * helpers tab, slots, book and qr hold the waiting and dialog handling, so each test only states
 * which rows it expects.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.ParcelsTest.child;
import static com.solnevex.community.activities.LoginCommunityTest.logIn;
import static com.solnevex.community.fragment.ParcelsTest.row;
import static com.solnevex.community.fragment.ParcelsTest.shown;
import static com.solnevex.community.fragment.ParcelsTest.tapGrid;
import static com.solnevex.community.fragment.ParcelsTest.text;
import static com.solnevex.community.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.HomeCommunityTest;
import com.solnevex.community.dialog.DialogMenuNotAllowed;
import com.solnevex.community.dialog.DialogUpdateBooking;
import com.solnevex.community.fragment.newUI.booking.child.FragmentListBooking;
import com.solnevex.community.fragment.newUI.booking.child.FragmentListFacilities;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Runs before each test, so every test starts from whatever state StartApp.prepare sets up,
     * including the store's seeded rows.
     */
    @Before
    public void server() {
        StartApp.prepare();
        // A fresh app has no old home running.
        HomeCommunity.home = null;
    }

    /**
     * Today's date as yyyy-MM-dd, the same form the tests use to build start_at values such as
     * today() + " 09:00:00", so rows they insert fall on the day the booking form shows.
     */
    static String today() {
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    /**
     * Looks up the child fragment of class page inside the fragment now shown and takes its
     * list_menu RecyclerView. It then waits for an adapter, because rows exist only after the list
     * has loaded and callers index into them straight away.
     */
    static RecyclerView tab(FragmentActivity home, Class<? extends androidx.fragment.app.Fragment> page) throws Exception {
        RecyclerView list = child(shown(home), page).getView().findViewById(R.id.list_menu);
        until(() -> list.getAdapter() != null);
        return list;
    }

    /** The day's slots of the booking form shown, once loaded. */
    static LinearLayout slots(FragmentActivity home, int count) throws Exception {
        // Both conditions are needed: the form appears before its slots load, so waiting only for
        // BookFacility could return a list with fewer than count rows. The list is looked up again
        // on return because the form shown after the wait may be a new one.
        until(() -> shown(home) instanceof BookFacility
                && ((LinearLayout) shown(home).getView().findViewById(R.id.list_booking)).getChildCount() == count);
        return shown(home).getView().findViewById(R.id.list_booking);
    }

    /** Picks the slot, confirms, and submits the summary once the booking is made. */
    static void book(FragmentActivity home, View slot) throws Exception {
        // Selects the slot; the confirm button below books whichever slot is selected.
        slot.findViewById(R.id.item_booking).performClick();
        // Clearing Robolectric's dialog record means the wait below can only be satisfied by the
        // summary this confirm opens, not by a dialog from earlier in the test.
        ShadowDialog.reset();
        shown(home).getView().findViewById(R.id.btn_confirm).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof DialogUpdateBooking);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals(today(), text(summary.getWindow().getDecorView(), R.id.txt_date));
        assertEquals("Chai Head\nA-102", text(summary.getWindow().getDecorView(), R.id.txt_name_unit));
        summary.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Reads the ImageView's bitmap into an ARGB array, one row after another with the width as
     * stride, and decodes it with ZXing's QRCodeReader. The cast assumes the drawable is a
     * BitmapDrawable, and decode throws if no QR code is found, which fails the calling test.
     */
    static String qr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void residentSeesTheFacilitiesWithTheirPriceAndHours() throws Exception {
        // Grid item 2 opens the booking area, whose facility tab lists three facilities. Row 1
        // (the tennis court) opens a form with four hourly slots, from 09:00 to 10:00 through
        // 12:00 to 13:00.
        FragmentActivity home = (FragmentActivity) logIn("head@community.test", "head1234");
        tapGrid(home, 2);
        RecyclerView list = tab(home, FragmentListFacilities.class);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Tennis court", text(row(list, 1), R.id.txt_name_facility));
        assertEquals(text(R.string.baht) + " 200/hour", text(row(list, 1), R.id.text_price));
        row(list, 1).performClick();
        LinearLayout slots = slots(home, 4);
        assertEquals("09:00 to 10:00", text(slots.getChildAt(0), R.id.txt_time));
        assertEquals("12:00 to 13:00", text(slots.getChildAt(3), R.id.txt_time));
        assertEquals(text(R.string.available), text(slots.getChildAt(0), R.id.txt_available));
    }

    @Test
    public void residentBooksAFreeSlotButNoTakenOneAndNoneUnpicked() throws Exception {
        // A booking by another user for facility 2 at 09:00 today makes slot 0 show as full, and
        // that slot gets no click listener.
        BackendServer.store().insert("facility_bookings", new JSONObject().put("facility_id", 2).put("user_id", 1)
                .put("start_at", today() + " 09:00:00").put("end_at", today() + " 10:00:00").put("status", 0).put("ref_no", "BK-OTHER"));
        FragmentActivity home = (FragmentActivity) logIn("head@community.test", "head1234");
        tapGrid(home, 2);
        row(tab(home, FragmentListFacilities.class), 1).performClick();
        LinearLayout slots = slots(home, 4);
        assertEquals(text(R.string.full), text(slots.getChildAt(0), R.id.txt_available));
        assertFalse(slots.getChildAt(0).findViewById(R.id.item_booking).hasOnClickListeners());

        // Confirming with no slot picked must write nothing, so the store still holds 4 rows: the
        // seeded ones plus the one inserted above. That is why the booking made next gets id 5.
        shown(home).getView().findViewById(R.id.btn_confirm).performClick();
        StartApp.follow(home);
        assertEquals(4, BackendServer.store().all("facility_bookings").size());

        book(home, slots.getChildAt(1));
        assertTrue(ShadowToast.showedToast("10:00 to 11:00 Booked"));
        JSONObject made = BackendServer.store().find("facility_bookings", 5);
        // The row is stored for the logged-in head, whose user_id the store gives back as "3", and
        // it starts at slot 1's hour, 10:00.
        assertEquals("3", made.getString("user_id"));
        assertEquals(today() + " 10:00:00", made.getString("start_at"));
        // The slot list is looked up again through slots() on every check, because after a booking
        // the form shown may be rebuilt.
        until(() -> text(slots(home, 4).getChildAt(1), R.id.txt_available).equals(text(R.string.booked)));
        assertEquals(text(R.string.booked), text(slots(home, 4).getChildAt(1), R.id.txt_available));
    }

    @Test
    public void residentSeesMyBookingsWithTheirStatusAndQrCode() throws Exception {
        FragmentActivity home = (FragmentActivity) logIn("head@community.test", "head1234");
        tapGrid(home, 2);
        ((TabLayout) shown(home).getView().findViewById(R.id.al_tab_layout)).getTabAt(1).select();
        // The bookings tab is index 1 of al_tab_layout, and tab() then waits for its list's
        // adapter.
        RecyclerView list = tab(home, FragmentListBooking.class);
        // Rows are bound lazily, so the test waits until position 1 is laid out before row() reads
        // rows 0 and 1.
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Swimming pool", text(row(list, 0), R.id.txt_name_facility));
        assertEquals(text(R.string.approve), text(row(list, 0), R.id.indicator));
        assertEquals(text(R.string.time) + ": 09:00 to 10:00", text(row(list, 0), R.id.txt_time));
        // The first booking's QR image must decode to exactly its reference number.
        assertEquals("BK202612200001", qr(row(list, 0).findViewById(R.id.img_qrcode)));
        assertEquals(text(R.string.completed), text(row(list, 1), R.id.indicator));
        // Row 2 may be off screen, so the test scrolls and waits for its view holder before
        // reading its status.
        list.scrollToPosition(2);
        until(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(text(R.string.rejected), text(row(list, 2), R.id.indicator));
    }

    @Test
    public void residentBooksFromTheOldHome() throws Exception {
        // On the old home, btn_booking shows MyBooking, whose MyFacility child lists three
        // facilities with descriptions such as free or hourly and daily prices. Tapping row 1
        // opens the booking form, and the activity is then re-created under it.
        HomeCommunity first = HomeCommunityTest.openOldHome("head@community.test", "head1234");
        first.findViewById(R.id.btn_booking).performClick();
        until(() -> shown(first) instanceof MyBooking);
        LinearLayout rows = child(shown(first), MyFacility.class).getView().findViewById(R.id.list_items);
        until(() -> rows.getChildCount() == 3);
        assertEquals(text(R.string.free), text(rows.getChildAt(0), R.id.txt_desc));
        assertEquals("THB 500/hour\nTHB 3000/day", text(rows.getChildAt(2), R.id.txt_desc));
        rows.getChildAt(1).performClick();
        // The booking form still books its facility once the activity is re-created.
        first.recreate();
        StartApp.follow(first);
        // After recreate, HomeCommunity.home holds the new activity, and every later lookup must
        // use it rather than first.
        HomeCommunity home = HomeCommunity.home;
        // Slot 2 is 11:00. The new row gets id 4 because this test inserts nothing before booking.
        book(home, slots(home, 4).getChildAt(2));
        until(() -> BackendServer.store().find("facility_bookings", 4) != null);
        assertEquals(today() + " 11:00:00", BackendServer.store().find("facility_bookings", 4).getString("start_at"));

        // Going back shows MyBooking again, whose Booking child now lists four bookings. The new
        // one comes last, marked pending, and its QR code encodes the stored ref_no.
        shown(home).getView().findViewById(R.id.btn_back).performClick();
        until(() -> shown(home) instanceof MyBooking);
        LinearLayout mine = child(shown(home), Booking.class).getView().findViewById(R.id.list_items);
        until(() -> mine.getChildCount() == 4);
        assertEquals("Tennis court", text(mine.getChildAt(3), R.id.txt_name));
        assertEquals(text(R.string.pending), text(mine.getChildAt(3), R.id.txt_time));
        assertEquals(BackendServer.store().find("facility_bookings", 4).getString("ref_no"),
                qr(mine.getChildAt(3).findViewById(R.id.img_qrcode)));
    }

    @Test
    public void ownerWithATenantIsRefusedParcelsAndBooking() throws Exception {
        // The landlord owns a unit that has a tenant. Grid items 1 and 2 (parcels and booking)
        // must each open DialogMenuNotAllowed. The dialog record is cleared before each tap so the
        // check sees only that tap's dialog.
        FragmentActivity home = (FragmentActivity) logIn("landlord@community.test", "landlord1234");
        for (int item : new int[]{1, 2}) {
            ShadowDialog.reset();
            tapGrid(home, item);
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogMenuNotAllowed);
            ShadowDialog.getLatestDialog().dismiss();
        }
        HomeCommunity old = HomeCommunityTest.openOldHome("landlord@community.test", "landlord1234");
        // On the old home, both buttons must give the only_tenant toast and leave MyHome shown.
        // The toast record is cleared first so a toast from the previous button can't satisfy the
        // check.
        for (int button : new int[]{R.id.btn_booking, R.id.btn_parcel}) {
            ShadowToast.reset();
            old.findViewById(button).performClick();
            StartApp.follow(old);
            assertEquals(text(R.string.only_tenant), ShadowToast.getTextOfLatestToast());
            assertTrue(shown(old) instanceof MyHome);
        }
    }
}
