/*
 * Exercises NewHomeActivity and the manager's HomeCommunity after a real login through
 * LoginCommunityTest.logIn. It covers a stored token the server no longer accepts,
 * bottom-navigation fragment swaps and back, the chat tab signing into the chat SDK and opening
 * MainActivity, and when a push token reaches the server. There is no @Before, so each test calls
 * StartApp.prepare itself. tapTab clicks a view and lets StartApp.follow process what it started,
 * and shown reads the fragment in new_frameLayout. The chat SDK's conversation list and
 * LoginCommunity.token are static state the tests set directly.
 */
package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.fragment.MyNotification;
import com.solnevex.community.fragment.MyPMHome;
import com.solnevex.community.fragment.newUI.MyHomeFragment;
import com.solnevex.community.fragment.newUI.MySos.MySosFragment;
import com.solnevex.community.fragment.newUI.profile.MyProfileFragment;
import com.solnevex.community.request.DeviceInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uipojo.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Test
    public void sessionTheServerNoLongerKnowsSignsTheDeviceOut() throws Exception {
        StartApp.prepare();
        Context app = RuntimeEnvironment.getApplication();
        // The login must create exactly one device row on the server before the token is replaced.
        assertTrue(LoginCommunityTest.logIn("owner@community.test", "owner1234") instanceof NewHomeActivity);
        assertEquals(1, BackendServer.store().all("devices").size());
        // A token the server does not know makes it refuse the home screen's request. A fresh
        // NewHomeActivity is built so it picks up the replaced token.
        JTools.saveData(DeviceInfo.ACCESS_TOKEN, "revoked-token", app);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // The refusal must sign the device out. The app goes back to LoginCommunity, the stored
        // username is emptied, the success_logout toast is shown, and the server's devices table
        // is emptied.
        assertTrue(StartApp.follow(home) instanceof LoginCommunity);
        assertEquals("", JTools.loadData(DeviceInfo.CONST_USERNAME, app));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.success_logout)));
        assertEquals(0, BackendServer.store().all("devices").size());
    }

    /**
     * Returns null when new_frameLayout is empty, so a class check on the result then fails with a
     * NullPointerException.
     */
    static Fragment shown(NewHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    /**
     * follow runs after the click, so the screen is read only once what the click started has been
     * processed.
     */
    static void tapTab(NewHomeActivity home, int tab) throws Exception {
        home.findViewById(tab).performClick();
        StartApp.follow(home);
    }

    @Test
    public void bottomTabsOpenTheirScreensShowTheUnreadCountAndBackReturnsHome() throws Exception {
        StartApp.prepare();
        NewHomeActivity home = LoginCommunityTest.logIn("owner@community.test", "owner1234");
        assertEquals(View.VISIBLE, home.notificationBadge.textBadge.getVisibility());
        // The expected badge counts the user_id 1 notifications whose read_at is null. For
        // example, three rows of which one has read_at set give "2".
        int unread = 0;
        for (JSONObject n : BackendServer.store().where("notifications", "user_id", 1)) {
            unread += n.isNull("read_at") ? 1 : 0;
        }
        assertEquals(String.valueOf(unread), home.notificationBadge.textBadge.getText().toString());
        // tabs and screens are parallel arrays: the tab at index i must show the fragment class at
        // index i and check its own menu item.
        int[] tabs = {R.id.notification, R.id.center, R.id.my_profile};
        Class<?>[] screens = {MyNotification.class, MySosFragment.class, MyProfileFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tapTab(home, tabs[i]);
            assertEquals(screens[i], shown(home).getClass());
            assertTrue(home.mBinding.bottomNavigationView.getMenu().findItem(tabs[i]).isChecked());
            // onBackPressed is called directly, and follow lets the pop finish before the
            // container and the home menu item are checked.
            home.onBackPressed();
            StartApp.follow(home);
            assertTrue(shown(home) instanceof MyHomeFragment);
            assertTrue(home.mBinding.bottomNavigationView.getMenu().findItem(R.id.home).isChecked());
        }
        // Leaving profile by the home tab rather than back must also end with zero back-stack
        // entries.
        tapTab(home, R.id.my_profile);
        tapTab(home, R.id.home);
        assertTrue(shown(home) instanceof MyHomeFragment);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void chatTabSignsIntoChatOpensItAndComesBackHome() throws Exception {
        StartApp.prepare();
        // The SDK's conversation list is filled before login. The second constructor arguments, 3
        // and 1, add up to the "4" the chat badge must show.
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        conversations.clear();
        conversations.add(new TIMConversation("juristic", 3, "Water off tomorrow"));
        conversations.add(new TIMConversation("guard", 1, "Parcel at the gate"));
        NewHomeActivity home = LoginCommunityTest.logIn("owner@community.test", "owner1234");
        assertEquals("4", home.chatBadge.textBadge.getText().toString());
        assertEquals(View.VISIBLE, home.chatBadge.textBadge.getVisibility());

        // Opening chat must log the SDK in as the user the app gives it and hide the chat badge.
        home.findViewById(R.id.my_chat).performClick();
        Activity chat = StartApp.follow(home);
        assertTrue(chat instanceof MainActivity);
        assertEquals("mmb_1", TIMManager.getInstance().getLoginUser());
        assertEquals(View.GONE, home.chatBadge.textBadge.getVisibility());

        // Pausing and resuming the home imitates returning from chat. After resume, the home tab
        // must be checked and MyHomeFragment shown again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        StartApp.follow(home);
        assertTrue(home.mBinding.bottomNavigationView.getMenu().findItem(R.id.home).isChecked());
        assertTrue(shown(home) instanceof MyHomeFragment);
    }

    @Test
    public void pushTokenIsRegisteredOnlyWhenTheDeviceHasOne() throws Exception {
        StartApp.prepare();
        LoginCommunityTest.logIn("owner@community.test", "owner1234");
        // Without a push token, the login registers the device but leaves reg_token out of its
        // row.
        assertFalse(BackendServer.store().all("devices").get(0).has("reg_token"));
        // LoginCommunity.token is static, so setting it affects the next NewHomeActivity built,
        // which must put the value on the same device row.
        LoginCommunity.token = "push-token-1";
        try {
            StartApp.follow(Robolectric.buildActivity(NewHomeActivity.class).setup().get());
            assertEquals("push-token-1", BackendServer.store().all("devices").get(0).getString("reg_token"));
        } finally {
            LoginCommunity.token = "";
        }
    }

    @Test
    public void guardAndManagerOpensChatFromTheManagersHome() throws Exception {
        StartApp.prepare();
        // This account can pass through several screens after login, so follow is repeated up to
        // five times until HomeCommunity shows. If it never does, the cast throws
        // ClassCastException.
        Activity shown = LoginCommunityTest.logIn("chief@community.test", "chief1234");
        for (int i = 0; i < 5 && !(shown instanceof HomeCommunity); i++) {
            shown = StartApp.follow(shown);
        }
        HomeCommunity home = (HomeCommunity) shown;
        // The manager's home holds MyPMHome, and its chat button logs the chat SDK in under a
        // different user than a resident's.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout) instanceof MyPMHome);
        home.findViewById(R.id.btn_chat).performClick();
        assertTrue(StartApp.follow(home) instanceof MainActivity);
        assertEquals("9", TIMManager.getInstance().getLoginUser());
    }
}
