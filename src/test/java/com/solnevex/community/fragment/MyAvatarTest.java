package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyAvatarTest {

    @Test
    public void avatarFromTheGalleryIsSaved() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment avatar = openFromProfile(home, R.id.set_avatar);
        assertTrue(avatar instanceof MyAvatar);
        avatar.getView().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = StartApp.photo("me.png");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartApp.follow(home);
        JSONObject user = BackendServer.store().find("users", 1);
        assertTrue(user.getString("avatar").length() > 0);
        assertTrue(user.getString("avatar_url").contains("/api/avatars/1"));
    }
}
