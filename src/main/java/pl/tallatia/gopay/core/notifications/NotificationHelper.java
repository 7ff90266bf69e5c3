/*
 * Builds and posts the ticket-expiration notification. The constructor gets the
 * NotificationManager, creates the high-importance channel on Android O and later if it is
 * missing, and prepares a builder with title, text, sound and auto-cancel. notifyTicket then
 * attaches a PendingIntent that opens HomeActivity with the ticket as an extra. show posts the
 * built notification under the given id. Call notifyTicket before show, or the posted notification
 * has no tap action. The builder is shared, so each later notifyTicket call replaces the earlier
 * content intent.
 */
package pl.tallatia.gopay.core.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.model.MyTicket;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;

public class NotificationHelper {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private final Context context;

    public NotificationHelper(Context base) {
        context = base;

        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationType notificationType = NotificationType.TICKET_EXPIRATION;
        String appName = base.getString(R.string.go_app_name);
        String message = base.getString(R.string.notification_ticket_expiration);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // create the channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id is the enum constant's name, so one channel serves every expiration
            // notification.
            NotificationChannel channel = notificationManager.getNotificationChannel(notificationType.name());

            Uri soundUriOreo = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // The channel is created only once. Android keeps the first channel's sound,
            // importance and vibration settings, so changing them here does not affect installs
            // where the channel already exists.
            if (channel == null) {
                CharSequence adminChannelName = base.getString(R.string.notification_channel_name);
                // High importance lets the notification make sound and appear as a heads-up on
                // Android O and later.
                channel = new NotificationChannel(notificationType.name(),
                        adminChannelName, NotificationManager.IMPORTANCE_HIGH);

                channel.enableVibration(true);
                channel.enableLights(true);

                channel.setSound(soundUriOreo, audioAttributes);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // icon, title, text, sound and flags of the ticket expiration notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(base, notificationType.name());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(appName);
        builder.setContentText(message);
        builder.setSound(soundUri);
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        // Priority applies only on releases before O, where there are no channels.
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        notificationBuilder = builder;
    }

    public void notifyTicket(MyTicket myTicket) {

        // The current time in milliseconds cast to int acts as the request code. Each call thus
        // gets its own PendingIntent, and an earlier ticket's extra is not overwritten.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent;

        intent = new Intent(context, HomeActivity.class);
        intent.putExtra("ticket_from_notification", myTicket);


        // On M and later the PendingIntent is immutable. On older versions it is one-shot and can
        // fire only once.
        int flags = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                flags);


        notificationBuilder.setContentIntent(contentIntent);
    }

    public void show(int id) {
        // Posting with an id already in use replaces that notification instead of adding a second
        // one.
        notificationManager.notify(id, notificationBuilder.build());
    }
}
