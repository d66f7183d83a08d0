/*
 * Robolectric tests of the new home screen. Each test logs in as a seeded user through
 * LoginCommunityTest.logIn, sometimes after editing a BackendServer store row, then reads or taps
 * the fragment in the new_frameLayout frame. shown reads that frame. gridCell finds a grid cell by
 * its label, and tapGridItem clicks that cell and lets the app settle with StartApp.follow. A row
 * edited after login is only seen once the home is reloaded by tapping its home tab and following.
 */
package com.solnevex.community.fragment.newUI;

import static com.solnevex.community.activities.LoginCommunityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.dialog.DialogMenuNotAllowed;
import com.solnevex.community.fragment.MyBillingMain;
import com.solnevex.community.fragment.MyProperty;
import com.solnevex.community.fragment.newUI.booking.MyBookingFragment;
import com.solnevex.community.fragment.newUI.claim.MyClaimFragment;
import com.solnevex.community.fragment.newUI.contact.MyContactFragment;
import com.solnevex.community.fragment.newUI.developer.FragmentMyDeveloper;
import com.solnevex.community.fragment.newUI.inbox.MyInboxFragment;
import com.solnevex.community.fragment.newUI.parcel.MyParcelFragment;
import com.solnevex.community.fragment.newUI.visitors.MyVisitorFragment;
import com.solnevex.community.request.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyHomeFragmentTest {

    @Before
    public void server() {
        // Runs before every test; each test's logIn depends on it having run first.
        StartApp.prepare();
    }

    /**
     * Whatever fragment currently holds the home's main frame, or null when the frame is empty;
     * pending transactions show up here only after the app has been followed or the looper idled.
     */
    public static Fragment shown(NewHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    /** Taps the home grid's item with this label (its cell as the grid binds it) and lets what it opens load. */
    static void tapGridItem(NewHomeActivity home, int title) throws Exception {
        gridCell(home, title).performClick();
        StartApp.follow(home);
    }

    @SuppressWarnings("unchecked")
    static View gridCell(NewHomeActivity home, int title) {
        RecyclerView grid = shown(home).getView().findViewById(R.id.list_menu);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(cell, i);
            // Matching on the label rather than the position keeps the tests independent of the
            // grid order.
            if (((TextView) cell.itemView.findViewById(R.id.menu_text)).getText().toString().equals(home.getString(title))) {
                return cell.itemView;
            }
        }
        throw new AssertionError("no grid item " + home.getString(title));
    }

    @Test
    public void homeShowsTheEstateTheUnitTheAvatarTheBannersAndTheGrid() throws Exception {
        // Set before logIn so that the login already reads the avatar URL from the store.
        BackendServer.store().find("users", 1).put("avatar_url", "{base}/images/avatar-1.png");
        NewHomeActivity home = logIn("owner@community.test", "owner1234");
        View view = shown(home).getView();
        assertEquals("Lakeside Garden", ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("A-101, Lake Road, Hua Mak, Bang Kapi, Bangkok", ((TextView) view.findViewById(R.id.txt_desc)).getText().toString());
        // Only the path's ending is compared, since the saved URL starts with whatever replaces
        // the {base} part.
        assertTrue(JTools.loadData(DeviceInfo.CONST_AVATAR, RuntimeEnvironment.getApplication()).endsWith("/images/avatar-1.png"));
        assertTrue(((ImageView) view.findViewById(R.id.image_header)).getDrawable() instanceof BitmapDrawable);
        // Five banners and eight grid items from the seeded data; the eight items are the ones
        // eachGridItemAndMyPropertyOpensItsScreen taps one by one.
        assertEquals(5, ((RecyclerView) view.findViewById(R.id.list_banner)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) view.findViewById(R.id.list_menu)).getAdapter().getItemCount());
    }

    @Test
    public void ownerWhoseUnitHasATenantIsRefusedParcelsBookingAndVisitors() throws Exception {
        NewHomeActivity home = logIn("landlord@community.test", "landlord1234");
        // Each of the three refused items must show DialogMenuNotAllowed. Pressing its btn_submit
        // leaves the home fragment in place, so the next tap still finds the grid.
        for (int item : new int[]{R.string.my_parcel, R.string.my_booking, R.string.my_visitor}) {
            tapGridItem(home, item);
            Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(refused instanceof DialogMenuNotAllowed && refused.isShowing());
            refused.findViewById(R.id.btn_submit).performClick();
            assertTrue(shown(home) instanceof MyHomeFragment);
        }
        // Claims still open for the same user, so the refusal applies per item, not to the whole
        // grid.
        tapGridItem(home, R.string.my_claim);
        assertTrue(shown(home) instanceof MyClaimFragment);
    }

    @Test
    public void myVisitorOpensOnlyOnceTheGuardPanelSubscriptionIsActive() throws Exception {
        // The agreement status alone is not enough: the first tap below is still refused while the
        // subscription is inactive.
        BackendServer.store().find("residence_users", 2).put("agreement_status", 1);
        NewHomeActivity home = logIn("tenant@community.test", "tenant1234");
        tapGridItem(home, R.string.my_visitor);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogMenuNotAllowed);
        ShadowDialog.getLatestDialog().dismiss();

        // The subscription changes after login, so the home tab is tapped and followed to reload
        // the home before the second try.
        BackendServer.store().find("subscriptions", 1).put("status", "Active");
        home.findViewById(R.id.home).performClick();
        StartApp.follow(home);
        tapGridItem(home, R.string.my_visitor);
        // getLatestDialog still returns the refusal dismissed above, so a dialog that is not
        // showing means no new refusal appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(home) instanceof MyVisitorFragment);
    }

    @Test
    public void eachGridItemAndMyPropertyOpensItsScreen() throws Exception {
        BackendServer.store().find("subscriptions", 1).put("status", "Active");
        NewHomeActivity home = logIn("head@community.test", "head1234");
        // items and screens are parallel arrays: tapping items[i] must open exactly screens[i].
        // getClass is compared exactly, so a subclass would fail.
        int[] items = {R.string.my_visitor, R.string.my_parcel, R.string.my_booking, R.string.billing, R.string.my_claim,
                R.string.my_inbox, R.string.my_developer, R.string.my_contact};
        Class<?>[] screens = {MyVisitorFragment.class, MyParcelFragment.class, MyBookingFragment.class, MyBillingMain.class,
                MyClaimFragment.class, MyInboxFragment.class, FragmentMyDeveloper.class, MyContactFragment.class};
        for (int i = 0; i < items.length; i++) {
            tapGridItem(home, items[i]);
            assertEquals(screens[i], shown(home).getClass());
            // Going back to home before the next tap matters: gridCell reads the grid from
            // whatever fragment is shown.
            home.onBackPressed();
            StartApp.follow(home);
            assertTrue(shown(home) instanceof MyHomeFragment);
        }
        shown(home).getView().findViewById(R.id.btn_property).performClick();
        StartApp.follow(home);
        assertTrue(shown(home) instanceof MyProperty);
    }

    @Test
    public void aNotificationTitleOpensItsScreen() throws Exception {
        // Only the logged-in session is needed; the returned activity is not used.
        logIn("owner@community.test", "owner1234");
        HomeCommunity.home = null; // no old home runs beside the new one
        String[] titles = {"Developer's New event", "Developer's Announcement", "New visitor at the gate",
                "Maintenance request updated", "New comment on your request", "Bill reminder", "Your parcel has arrived",
                "Facility booking approved", "New announcement", "New event"};
        Class<?>[] screens = {FragmentMyDeveloper.class, FragmentMyDeveloper.class, MyVisitorFragment.class,
                MyClaimFragment.class, MyClaimFragment.class, MyBillingMain.class, MyParcelFragment.class,
                MyBookingFragment.class, MyInboxFragment.class, MyInboxFragment.class};
        for (int i = 0; i < titles.length; i++) {
            // Each title starts a fresh NewHomeActivity with only a "title" extra. Several titles
            // lead to the same screen, for example both developer titles open FragmentMyDeveloper.
            NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                    new Intent().putExtra("title", titles[i])).setup().get();
            // Runs the pending main-thread work so that the screen chosen by the extra has been
            // committed to the frame.
            shadowOf(Looper.getMainLooper()).idle();
            // The title is the assertion message, so a failure names the notification whose screen
            // was wrong.
            assertEquals(titles[i], screens[i], shown(home).getClass());
            // Back lands on MyHomeFragment, which shows the screen was stacked on top of the home.
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(home) instanceof MyHomeFragment);
        }
    }
}
