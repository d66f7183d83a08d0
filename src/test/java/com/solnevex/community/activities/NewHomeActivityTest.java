package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.request.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Test
    public void sessionTheServerNoLongerKnowsSignsTheDeviceOut() throws Exception {
        StartApp.prepare();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(LoginCommunityTest.logIn("owner@community.test", "owner1234") instanceof NewHomeActivity);
        assertEquals(1, BackendServer.store().all("devices").size());
        JTools.saveData(DeviceInfo.ACCESS_TOKEN, "revoked-token", app);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        assertTrue(StartApp.follow(home) instanceof LoginCommunity);
        assertEquals("", JTools.loadData(DeviceInfo.CONST_USERNAME, app));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.success_logout)));
        assertEquals(0, BackendServer.store().all("devices").size());
    }
}
