/*
 * Turns an alarm broadcast into a notification that opens MainActivity, but only while UserData
 * reports notifications as enabled. onReceive calls notificationOreo, which builds the
 * notification with title, text, default sound, a vibration pattern and a yellow light. On Android
 * 8.0 and later it first registers a high-importance channel with the same light and vibration,
 * because these settings then come from the channel. notificationOreo posts with id 0, so a new
 * notification replaces one still showing.
 */
package de.melsatro.dailyrune.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import de.melsatro.dailyrune.MainActivity;
import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.UserData;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Id used by notificationOld; it is increased after each post so that successive notifications
     * from the same receiver instance do not replace each other.
     */
    private int MID = 0;
    /**
     * The channel created below and the builder's setChannelId both use this id, and they must
     * match for the notification to go to that channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001" ;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the user has turned notifications off, the broadcast is received but nothing is
        // shown.
        if(UserData.isNotificationEnabled(context)) {
            notificationOreo(context);
        }
    }

    private void notificationOld(Context context){
        long when = System.currentTimeMillis();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and its extras are replaced rather than a new one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.symb)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setSound(soundUri)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[] {500,500,1000})
                .setLights(Color.YELLOW,3000,3000);
        mNotificationManager.notify(MID, mBuilder.build());
        MID++;
    }

    private void notificationOreo(Context context){
        Intent resultIntent = new Intent(context, MainActivity.class);
        // The activity is started from a receiver rather than an activity context, so it needs
        // NEW_TASK.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Times in milliseconds that alternate off and on: wait 500, vibrate 500, then pause 1000.
        long[] pattern = {500,500,1000};
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.symb);
        notificationBuilder.setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setAutoCancel(true)
                .setLights(Color.YELLOW, 1000, 1000)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; on older versions the builder's own light, vibration
        // and sound settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Rate your day default channel",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.enableVibration(true);
            channel.setVibrationPattern(pattern);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // Creating a channel whose id already exists does not reset settings the user has
            // changed, so repeating this on every alarm is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
    }
}
