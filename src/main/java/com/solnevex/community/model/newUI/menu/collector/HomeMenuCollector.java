/*
 * Builds the eight-cell home grid, then fills in its badges and the visitor cell's status from the
 * server. getInstance constructs the collector, whose super constructor calls add() to create the
 * items with first statuses taken from stored role data. It then calls refresh(), which fires the
 * GET requests. Each reply becomes a count or status handed to CountUpdate with a fixed position
 * constant, so those constants must match the order in add(). A failed request is only logged and
 * leaves its cell as add() made it.
 */
package com.solnevex.community.model.newUI.menu.collector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.fragment.MyBillingMain;
import com.solnevex.community.fragment.newUI.booking.MyBookingFragment;
import com.solnevex.community.fragment.newUI.claim.MyClaimFragment;
import com.solnevex.community.fragment.newUI.contact.MyContactFragment;
import com.solnevex.community.fragment.newUI.developer.FragmentMyDeveloper;
import com.solnevex.community.fragment.newUI.inbox.MyInboxFragment;
import com.solnevex.community.fragment.newUI.parcel.MyParcelFragment;
import com.solnevex.community.fragment.newUI.visitors.MyVisitorFragment;
import com.solnevex.community.model.newUI.menu.MenuItem;
import com.solnevex.community.model.newUI.menu.base.BaseMenuCollector;
import com.solnevex.community.request.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The resident's home grid. Each item opens its screen; the badges (unread inbox and developer
 * messages, unpaid bills) and the items' open/closed status are fetched after the grid is built
 * and passed to CountUpdate with the item's position.
 * Status "0" opens the item. "1" closes it: parcels, booking and visitors are closed to an owner
 * whose unit (property type "1") has a tenant, and visitors also need an active guard-panel
 * subscription.
 */
public class HomeMenuCollector extends BaseMenuCollector {

    private static final String TAG = "HomeMenuCollector";
    /**
     * Status values given to MenuItem.setStatus and to CountUpdate.onUpdateStatus.
     */
    private static final String OPEN = "0";
    private static final String CLOSED = "1";

    // Positions in the order add() adds the items.
    private static final int VISITOR = 0;
    /**
     * Index 3 is billing because add() adds visitor, parcel, booking, billing in that order; claim
     * is 4, so inbox is 5 and developer 6.
     */
    private static final int BILLING = 3;
    private static final int INBOX = 5;
    private static final int DEVELOPER = 6;

    // Filled by add(), which runs inside the super constructor: no field initializer here, or it
    // would wipe the list again.
    private ArrayList<MenuItem> items;
    private CountUpdate countUpdate;

    /**
     * countUpdate is assigned only after super(activity) returns, so nothing that runs during the
     * super constructor can report counts.
     */
    private HomeMenuCollector(FragmentActivity activity, CountUpdate countUpdate) throws Exception {
        super(activity);
        this.countUpdate = countUpdate;
    }

    /**
     * A new collector for this activity's home screen; the counts and statuses follow through
     * countUpdate.
     */
    public static BaseMenuCollector getInstance(FragmentActivity activity, CountUpdate countUpdate) throws Exception {
        HomeMenuCollector collector = new HomeMenuCollector(activity, countUpdate);
        // refresh runs after construction completes, so every callback finds countUpdate already
        // set.
        collector.refresh();
        return collector;
    }

    @Override
    public void add() throws Exception {
        // A fresh list on each call, so a second add() rebuilds the grid rather than appending to
        // it.
        items = new ArrayList<>();
        Context context = getActivityCollector();
        // Read once here and used for both the parcel and booking cells.
        boolean ownerWithTenant = isOwnerWithTenant();

        // Closed until /subscription-status reports an active guard-panel subscription.
        items.add(item(context, android.R.drawable.ic_menu_myplaces, R.string.my_visitor, new MyVisitorFragment(), CLOSED));
        items.add(item(context, android.R.drawable.ic_menu_upload, R.string.my_parcel, new MyParcelFragment(),
                ownerWithTenant ? CLOSED : OPEN));
        items.add(item(context, android.R.drawable.ic_menu_my_calendar, R.string.my_booking, new MyBookingFragment(),
                ownerWithTenant ? CLOSED : OPEN));
        // When no unit id can be found, the billing cell gets a null page instead of a
        // MyBillingMain.
        String unitId = residenceUnitId();
        items.add(item(context, android.R.drawable.ic_menu_agenda, R.string.billing,
                unitId.isEmpty() ? null : new MyBillingMain(unitId), OPEN));
        items.add(item(context, android.R.drawable.ic_menu_manage, R.string.my_claim, new MyClaimFragment(), OPEN));
        items.add(item(context, android.R.drawable.ic_dialog_email, R.string.my_inbox, new MyInboxFragment("2", 0), OPEN));
        items.add(item(context, android.R.drawable.ic_menu_info_details, R.string.my_developer,
                new FragmentMyDeveloper(0, 0), OPEN));
        items.add(item(context, android.R.drawable.ic_menu_call, R.string.my_contact, new MyContactFragment(), OPEN));
    }

    @Override
    public ArrayList<MenuItem> getArrayList() {
        return items;
    }

    private static MenuItem item(Context context, int iconRes, int title, Object page, String status) {
        // mutate() gives this drawable its own state, so tinting it does not tint other users of
        // the same resource drawable.
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes).mutate());
        DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.colorPrimary));
        MenuItem menuItem = new MenuItem(icon, title, page);
        menuItem.setStatus(status);
        return menuItem;
    }

    /**
     * True only when all three stored values match, ignoring case: role "owner", property type "1"
     * and tenant flag "Yes".
     */
    private boolean isOwnerWithTenant() {
        Activity activity = getActivityCollector();
        return JTools.loadData(DeviceInfo.isOwner, activity).equalsIgnoreCase("owner")
                && JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, activity).equalsIgnoreCase("1")
                && JTools.loadData(DeviceInfo.isOwnerhasTenant, activity).equalsIgnoreCase("Yes");
    }

    private String residenceUnitId() {
        Activity activity = getActivityCollector();
        // Prefers the id inside the stored residence info JSON, e.g. {"residenceUnit":{"id":"42"}}
        // gives "42"; if that text does not parse or lacks either key, the separately stored
        // residence unit id is used.
        try {
            return new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, activity))
                    .getJSONObject("residenceUnit").getString("id");
        } catch (JSONException e) {
            return JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, activity);
        }
    }

    private void refresh() {
        Activity activity = getActivityCollector();
        String userId = JTools.loadData(DeviceInfo.CONST_USER_ID, activity);
        // Unlike add(), which prefers the residence info JSON, the request paths use the stored
        // residence unit id directly.
        String unitId = JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, activity);

        // Inbox and developer badges: unread events plus unread announcements.
        get("/events/unread-count/" + userId + "/" + unitId, events -> {
            int inbox = events.optInt("count_inbox");
            int dev = events.optInt("count_dev");
            get("/announcements/unread-count/" + userId + "/" + unitId, announcements -> {
                updateCount(inbox + announcements.optInt("count_inbox"), INBOX);
                updateCount(dev + announcements.optInt("count_dev"), DEVELOPER);
            });
        });

        get("/billing/total-unpaid-billings/" + unitId, result -> {
            JSONObject data = result.optJSONObject("data");
            // A reply without a data object sets the billing badge to 0.
            updateCount(data == null ? 0 : data.optInt("total"), BILLING);
        });

        // Skipped for an owner with a tenant, whose visitor cell must stay closed; an active
        // subscription would otherwise reopen it.
        if (!isOwnerWithTenant()) {
            get("/subscription-status?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, activity), result -> {
                JSONArray data = result.optJSONArray("data");
                JSONObject first = data == null ? null : data.optJSONObject(0);
                // Only the first element counts and the match is case-sensitive:
                // [{"status":"Active"}] opens the cell, while an empty or missing data array, or
                // any other status, closes it.
                boolean active = first != null && first.optString("status").equals("Active");
                updateStatus(active ? OPEN : CLOSED, VISITOR);
            });
        }
    }

    /**
     * The listener may throw JSONException; it is logged here so one bad update does not escape
     * into the request callback.
     */
    private void updateCount(int count, int id) {
        try {
            countUpdate.onUpdate(count, id);
        } catch (JSONException e) {
            Log.e(TAG, "count update failed", e);
        }
    }

    private void updateStatus(String status, int id) {
        try {
            countUpdate.onUpdateStatus(status, id);
        } catch (JSONException e) {
            Log.e(TAG, "status update failed", e);
        }
    }

    /**
     * Sends an authorised request to SERVER plus path and passes only JSON object replies to
     * success. Array replies give no callback, and failures produce just a warning log.
     */
    private void get(String path, Success success) {
        Activity activity = getActivityCollector();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, activity));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, activity));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        JRequest.getInstance().StringReqQueue(activity, (byte) 0, DeviceInfo.SERVER + path, headers, null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        success.onSuccess(result);
                    }

                    @Override
                    public void completedSuccess(JSONArray result) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject result) {
                        Log.w(TAG, path + " failed: " + result);
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        Log.w(TAG, path + " failed: " + error);
                    }
                }, false, false);
    }

    /**
     * Callback for one successful object reply, used to chain or combine requests.
     */
    private interface Success {
        void onSuccess(JSONObject result);
    }

    /**
     * Receives a badge count or an open/closed status for the item at position id.
     */
    public interface CountUpdate {
        /**
         * id is one of the position constants, that is, the item's index in getArrayList().
         */
        void onUpdate(int count, int id) throws JSONException;

        void onUpdateStatus(String status, int id) throws JSONException;
    }
}
