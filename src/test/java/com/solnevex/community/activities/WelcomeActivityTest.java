/*
 * Drives the onboarding pager and the app's start-up routing in Robolectric. One test steps
 * through all eight slides with the Next button and leaves by Skip. The other shows that a stored
 * sign-in makes a fresh launch pass over the slides. After each launch, StartApp.follow gives the
 * activity the app ends on, which the assertions check.
 */
package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void slidesEndWithSkipThatOpensLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.btn_prev).getVisibility());

        for (int page = 1; page < 8; page++) {
            welcome.findViewById(R.id.btn_next).performClick();
            // A Next click only settles once the main looper runs its queued work; without idling,
            // the page index and button states would be read too early.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // Skip is visible only on index 7, the last of eight pages; on indices 1 to 6 it must
            // stay hidden.
            assertEquals(page == 7, welcome.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
        }
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.btn_next).getVisibility());

        welcome.findViewById(R.id.btn_skip).performClick();
        assertTrue(welcome.isFinishing());
        // Skip both finishes the welcome screen and leads to the login screen.
        assertTrue(StartApp.follow(welcome) instanceof LoginCommunity);
    }

    @Test
    public void relaunchSignsInWithTheStoredAccount() throws Exception {
        StartApp.prepare();
        // Signing in first stores the account that the relaunch below reads.
        assertTrue(LoginCommunityTest.logIn("owner@community.test", "owner1234") instanceof NewHomeActivity);
        WelcomeActivity relaunch = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(StartApp.follow(relaunch) instanceof NewHomeActivity);
    }
}
