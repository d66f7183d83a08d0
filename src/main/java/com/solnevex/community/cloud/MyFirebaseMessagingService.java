/*
 * Receives Firebase messages and turns them into alarms and system notifications. On a guard
 * device, a data message whose notification body contains one of four alarm phrases launches
 * DummyActivity with the data as extras, clears DataHelper and starts a looping alarm sound.
 * Separately, every message that has a notification block is posted through the String overload of
 * sendNotification2, which opens WelcomeActivity. The activity launch goes through the static
 * HomeCommunity.home activity. The alarm player is held in the static mp field, so it is shared
 * across service instances and stays playing until something else stops it.
 */
package com.solnevex.community.cloud;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevex.community.R;
import com.solnevex.community.activities.DummyActivity;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.request.DataHelper;
import com.solnevex.community.request.DeviceInfo;

import java.util.Iterator;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Being static lets a later alarm find the player still running and leave it alone instead of
     * starting a second one.
     */
    public static MediaPlayer mp;
    public static Ringtone r;
    boolean alertOn;
    Uri sound;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());


        // Only messages with a non-empty data payload can trigger the guard alarm. The
        // notification display below runs either way.
        if (remoteMessage.getData().size() > 0) {

            Log.e(TAG, "Message data payload: " + remoteMessage.getData());



         if (DeviceInfo.isGuard) {

             try {
                 Intent intent = new Intent(this, DummyActivity.class);
                 Iterator it = remoteMessage.getData().entrySet().iterator();
                 while (it.hasNext()) {
                     Map.Entry pair = (Map.Entry) it.next();
                     Log.e("wesley", "Key = " + pair.getKey() + ", Value = " + pair.getValue());

                     // Each entry becomes a string extra, and concatenation turns a null key or
                     // value into the text "null".
                     intent.putExtra("" + pair.getKey(), "" + pair.getValue());
                 }

                 if (remoteMessage.getNotification() != null) {


                     intent.putExtra("title", "" + remoteMessage.getNotification().getTitle());
                     intent.putExtra("body", "" + remoteMessage.getNotification().getBody());


                     // A substring match on any of the English or Thai alarm phrases triggers the
                     // launch and the sound. Other bodies only get the ordinary notification
                     // below.
                     if (remoteMessage.getNotification().getBody().indexOf(" has turned on alarm!") >= 0
                             || remoteMessage.getNotification().getBody().indexOf(" ได้เปิดการแจ้งเตือน") >= 0
                             || remoteMessage.getNotification().getBody().indexOf("กรุณาช่วยเรียกรถพยาบาล") >= 0
                             || remoteMessage.getNotification().getBody().indexOf("กรุณาช่วยโทรหาตำรวจ") >= 0) {

                         // If HomeCommunity.home is null, startActivity throws, the Throwable
                         // catch logs it, and Claer and playSound are skipped.
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                         // Start the new activity on top of the existing one
                         HomeCommunity.home.startActivity(intent);

                         DataHelper.Claer(HomeCommunity.home);

                         playSound();
                     }
                 }

             } catch (Throwable e) {
                 Log.e(TAG, "Guard alarm handling failed", e);
             }

         }

        }

        // This runs for alarm messages as well, so an alarm both launches DummyActivity and posts
        // a normal notification.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
            Log.e(TAG, "Message Notification Body: " + body);
            Log.e(TAG, "Message Notification Body: " + title);
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification());
            sendNotification2(body, title);
        }

    }

    /**
     * The first call sets the music stream volume index to 20 and creates a looping alarm player.
     * Later calls restart the player only when it has stopped. Exceptions are printed and not
     * rethrown.
     */
    public void playSound() {
        try {

            if (mp == null) {
                AudioManager audioManager;
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                if (DeviceInfo.isGuard) {
                    mp = MediaPlayer.create(this, R.raw.alarm);
                }
                mp.setLooping(true);
                mp.start();

            } else {
                if (!mp.isPlaying()) {
                    mp.setLooping(true);
                    mp.start();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns early unless the body contains one of the four alarm phrases. On a guard device it
     * stores the body in the static DummyActivity.msg and then starts DummyActivity. Any
     * Throwable, including one from a missing notification, is swallowed without logging.
     */
    private void sendNotification3(RemoteMessage remoteMessage) {

        try {
            if (remoteMessage.getNotification().getBody().indexOf(" has turned on alarm!") >= 0) {

            } else if (remoteMessage.getNotification().getBody().indexOf(" ได้เปิดการแจ้งเตือน") >= 0) {

            } else if (remoteMessage.getNotification().getBody().indexOf("กรุณาช่วยเรียกรถพยาบาล") >= 0) {

            } else if (remoteMessage.getNotification().getBody().indexOf("กรุณาช่วยโทรหาตำรวจ") >= 0) {

            } else {
                return;
            }

            if (DeviceInfo.isGuard) {
                Log.e("wesley", "msg => " + remoteMessage.getNotification().getBody());

                Intent intent = new Intent(this, DummyActivity.class);
                DummyActivity.msg = "" + remoteMessage.getNotification().getBody();

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Start the new activity on top of the existing one
                HomeCommunity.home.startActivity(intent);
            }

        } catch (Throwable e) {
        }

    }


    /**
     * Logs, then delegates to the RemoteMessage overload of sendNotification2.
     */
    private void sendNotification(RemoteMessage remoteMessage) {



        Log.e(TAG, "Message Notification Body: " + "sendNotification...............................");

        sendNotification2(remoteMessage);
    }

    /**
     * Here remoteMessage is the body text. The title is also put on the intent under the
     * MESSAGE_NOTIFICATION key, so WelcomeActivity can read it.
     */
    public void sendNotification2(String remoteMessage, String title) {
        Log.e("wesley", "sendNotification()...................... " + title);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "solnevex");
        Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);


        // CLEAR_TOP with SINGLE_TOP reuses an existing WelcomeActivity in the task instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(DeviceInfo.MESSAGE_NOTIFICATION, title);

        PendingIntent pendingIntent;





        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so a tap
        // delivers the newest title extra. FLAG_IMMUTABLE is added from API 23.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent,  PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        }else {

            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // A null body or title shows as the text "null" because of the empty-string concatenation.
        bigText.bigText(remoteMessage + "");
        bigText.setBigContentTitle(title + "");
        bigText.setSummaryText("Community");

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title + "");
        builder.setContentText(remoteMessage + "");
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setStyle(bigText);
        builder.setAutoCancel(true);


        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "solnevex";
        // API 26 and above require a channel. The same "solnevex" id is registered on every call,
        // with the current title as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    title + "",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }
        // Each notification is posted with the fixed id 0, so a new one replaces the previous one
        // instead of adding another.
        mNotificationManager.notify(0, builder.build());
    }


    /**
     * Opens HomeCommunity with no extras. getNotification() must be non-null, because nothing here
     * catches the exception it would cause. On API 23 and above the PendingIntent is one-shot and
     * immutable; below that it uses no flags.
     */
    public void sendNotification2(RemoteMessage remoteMessage) {
        Log.e("wesley", "sendNotification()...................... " + remoteMessage.getNotification().getTitle());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "solnevex");
        Intent intent = new Intent(getApplicationContext(), HomeCommunity.class);


        PendingIntent pendingIntent;

        /*
        * SDK_INT reference :
        LOLLIPOP    21
        LOLLIPOP_MR1    22
        M   23
        N   24
        N_MR1   25
        O   26
        O_MR1   27
        P   28
        *
        * */


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        }else {

            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, 0);
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(remoteMessage.getNotification().getBody() + "");
        bigText.setBigContentTitle(remoteMessage.getNotification().getTitle() + "");
        bigText.setSummaryText("Community");


        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(remoteMessage.getNotification().getTitle() + "");
        builder.setContentText(remoteMessage.getNotification().getBody() + "");
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setStyle(bigText);
        builder.setAutoCancel(true);


        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "solnevex";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    remoteMessage.getNotification().getTitle() + "",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }


        // This uses the same id 0 as the String overload, so notifications from either path
        // replace each other.
        mNotificationManager.notify(0, builder.build());
    }


}
