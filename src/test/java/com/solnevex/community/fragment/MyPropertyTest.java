/*
 * Checks the property list of an account linked to two units. The row helper finds a list row by
 * the start of its description, and when none matches it fails the test naming the unit. The test
 * opens unit R-01 and checks the ids saved for it. It then deletes the B-201 link and waits for
 * the app to restart at the welcome screen, with the link gone from the store.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rowText;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.fragment.newUI.MyHomeFragment;
import com.solnevex.community.request.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPropertyTest {

    static int row(Fragment list, String unit) {
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            if (rowText(list, i, R.id.txt_desc).startsWith(unit)) return i;
        }
        throw new AssertionError("no row " + unit);
    }

    @Test
    public void ownerSwitchesTheCurrentUnitAndRemovesALink() throws Exception {
        StartApp.prepare();
        Activity login = LoginCommunityTest.logIn("moved@community.test", "moved1234");
        // This account's login shows a dialog that must be continued before the home screen
        // appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_continue).performClick();
        FragmentActivity home = (FragmentActivity) StartApp.follow(login);

        Fragment list = click(home, home.findViewById(R.id.btn_property));
        assertTrue(list instanceof MyProperty);
        assertEquals(2, rows(list).getChildCount());
        // Rows are found by unit text, so their order in the list does not matter.
        Fragment shown = click(home, rows(list).getChildAt(row(list, "R-01")));
        assertTrue(shown instanceof MyHomeFragment);
        // These are the address and residence values that choosing R-01 must save.
        assertEquals("5", JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, home));
        assertEquals("2", JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, home));

        list = click(home, home.findViewById(R.id.btn_property));
        click(home, rows(list).getChildAt(row(list, "B-201")).findViewById(R.id.img_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent restart = null;
        // Polls for the restart: each round runs queued main-thread work and sleeps 25 ms, for at
        // most 200 rounds, about 5 seconds in all.
        for (int i = 0; i < 200 && restart == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
            restart = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        // The deleted link must be gone from the store as well as the app being restarted.
        assertNull(BackendServer.store().find("residence_users", 4));
    }
}
