package com.solnevex.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.cloud.MyFirebaseMessagingService;
import com.solnevex.community.fragment.MyHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeCommunityTest {

    @Before
    public void server() {
        StartApp.prepare();
    }

    /**
     * Signs the resident in, then taps the notification that MyFirebaseMessagingService.sendNotification2
     * posts for a push: its intent opens HomeCommunity, which shows the old home MyHome to a resident.
     */
    public static HomeCommunity openOldHome(String email, String password) throws Exception {
        LoginCommunityTest.logIn(email, password);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.sendNotification2(new RemoteMessage.Builder("community@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Announcement").addData("gcm.n.body", "Water is off at 10:00").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Activity home = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        return (HomeCommunity) StartApp.follow(home);
    }

    static Fragment shown(HomeCommunity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.new_frameLayout);
    }

    @Test
    public void residentOpensTheOldHomeFromAPush() throws Exception {
        HomeCommunity home = openOldHome("owner@community.test", "owner1234");
        assertTrue(shown(home) instanceof MyHome);
        assertEquals("A-101, Lake Road, Hua Mak, Bang Kapi, Bangkok", ((TextView) home.findViewById(R.id.txt_desc)).getText().toString());
    }
}
