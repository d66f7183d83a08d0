/*
 * Delivers a notification push to the messaging service with an account already signed in, then
 * checks the notification it posts and follows its tap. The tap intent reopens WelcomeActivity.
 * The start-up path there signs in again and opens the new home on the parcel page, which is
 * chosen from the push title.
 */
package com.solnevex.community.cloud;

import com.solnevex.community.activities.LoginCommunityTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.fragment.newUI.MyHomeFragmentTest;
import com.solnevex.community.fragment.newUI.parcel.MyParcelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushPostsItsNotificationAndTappingItSignsInAndOpensTheScreenForItsTitle() throws Exception {
        StartApp.prepare();
        LoginCommunityTest.logIn("owner@community.test", "owner1234");
        HomeCommunity.home = null; // no old home runs beside the new one
        Bundle push = new Bundle();
        // The gcm.n.e flag set to "1", together with the gcm.notification keys, makes
        // RemoteMessage expose a notification part with this title and body, as a console
        // notification push carries.
        push.putString("google.message_id", "0:1");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.notification.title", "Your parcel has arrived");
        push.putString("gcm.notification.body", "A parcel from Kerry Express waits at the gate");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        Context app = RuntimeEnvironment.getApplication();
        // The service is expected to post under notification id 0, the id this lookup reads.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Your parcel has arrived", shadowOf(posted).getContentTitle().toString());
        assertEquals("A parcel from Kerry Express waits at the gate", shadowOf(posted).getContentText().toString());
        // The content intent's saved intent is what a tap would launch; it must target
        // WelcomeActivity so the tap goes through the normal start-up path.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());

        Activity shown = StartApp.follow(Robolectric.buildActivity(WelcomeActivity.class, tap).setup().get());
        assertTrue(shown instanceof NewHomeActivity);
        // The parcel fragment being shown is what ties the push title to the screen opened.
        assertTrue(MyHomeFragmentTest.shown((NewHomeActivity) shown) instanceof MyParcelFragment);
    }
}
