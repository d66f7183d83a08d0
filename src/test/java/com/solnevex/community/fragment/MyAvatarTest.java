/*
 * Checks that a photo picked from the gallery becomes the signed-in owner's avatar. The gallery
 * button must start an ACTION_PICK request, and the picked file is fed back as its result. The
 * backend's user 1 must then hold the picture and an avatar address that serves the same bytes.
 * The served helper downloads a picture address and rebuilds the data:image/png;base64 text; the
 * pet and vehicle tests reuse it to compare stored and served pictures.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.solnevex.community.model.repository.UserProfileRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;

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
        // Takes the request the gallery button started, so the result below goes back to that same
        // request.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = StartApp.photo("me.png");
        // Returns the file's Uri as if the user had picked it, with RESULT_OK so the app accepts
        // the pick.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartApp.follow(home);
        JSONObject user = BackendServer.store().find("users", 1);
        assertTrue(user.getString("avatar").length() > 0);
        assertTrue(user.getString("avatar_url").contains("/api/avatars/1"));

        // The avatar_url the profile screens load (UserProfileRepository) serves the picture sent.
        String[] url = new String[1];
        // A one-slot array holds the address because the listener lambda can only capture an
        // effectively final variable; the slot is filled when the repository delivers a profile.
        UserProfileRepository.getInstance(home).setUserProfileListener(profile -> url[0] = profile.getAvatarUrl());
        // Waits until the listener has fired before the address is used.
        StartApp.until(() -> url[0] != null);
        assertEquals(user.getString("avatar"), served(url[0]));
    }

    /** The picture at the address, as the app sends one (data:image/png;base64,...); it must decode as an image. */
    static String served(String url) throws Exception {
        // Reads the whole response body; the address must be reachable from the test JVM.
        byte[] png = new URL(url).openStream().readAllBytes();
        assertNotNull(ImageIO.read(new ByteArrayInputStream(png)));
        // Adding the same prefix lets the result be compared directly with the stored avatar text,
        // so equal strings mean the served bytes are the bytes sent.
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
    }
}
