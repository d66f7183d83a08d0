/*
 * A single Robolectric test logs in as the community head, opens the notification tab, and taps
 * the first notice, which shows a dialog for the house patrol entry. Clicking noted in that dialog
 * and following the activity must update house_patrols record 1 in the store.
 */
package com.solnevex.community.fragment;

import com.solnevex.community.activities.LoginCommunityTest;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The resident answers a house-patrol notice from the notification tab. */
@RunWith(RobolectricTestRunner.class)
public class HousePatrolNoticeTest {

    /** The notice shows the guard's entry; an entry already answered offers only "noted", which is saved. */
    @Test
    public void housePatrolNoticeIsNoted() throws Exception {
        // There is no @Before method, so the test calls StartApp.prepare itself before logging in.
        StartApp.prepare();
        HomeCommunity.home = null; // this app start has no old home
        FragmentActivity home = LoginCommunityTest.logIn("head@community.test", "head1234");
        StartApp.follow(home);
        home.findViewById(R.id.notification).performClick();
        // The first row of list_items is the notice, and its txt_desc is "House patrol".
        View notice = ((LinearLayout) CommitteeTest.shown(home).getView().findViewById(R.id.list_items)).getChildAt(0);
        assertEquals("House patrol", CommitteeTest.text(notice, R.id.txt_desc));
        notice.performClick();
        StartApp.follow(home);
        // The notice opens a plain dialog rather than an alert, so it is read with ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lights left on", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_notmyhouse).getVisibility());
        dialog.findViewById(R.id.btn_noted).performClick();
        StartApp.follow(home);
        JSONObject patrol = BackendServer.store().find("house_patrols", 1);
        // optString returns every value as a string, so the stored numbers are compared as "1" and
        // "3".
        assertEquals("1", patrol.optString("status"));
        assertEquals("3", patrol.optString("updated_by"));
    }
}
