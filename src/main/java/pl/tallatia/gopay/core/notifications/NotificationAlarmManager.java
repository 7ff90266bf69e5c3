/*
 * Broadcast receiver for ticket alarms. It unpacks the MyTicket stored in the intent's bundle
 * extra and hands it to NotificationService as background work. Intents without that bundle are
 * ignored.
 */
package pl.tallatia.gopay.core.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.model.MyTicket;

import pl.tallatia.gopay.core.services.NotificationService;

/**
 * Receives a broadcast message and hands the ticket over to the service that displays its notification
 */
public class NotificationAlarmManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that lack the bundle extra are dropped without doing any work.
        if (intent.getBundleExtra("ticket_from_notification") != null) {

            // The bundle entry must hold a MyTicket, otherwise the cast throws ClassCastException.
            MyTicket ticket = (MyTicket) intent.getBundleExtra("ticket_from_notification")
                    .getSerializable("ticket_from_notification");

            Intent service = new Intent(context, NotificationService.class);
            service.putExtra("ticket_from_notification", ticket);

            // JobIntentService requires every enqueue for one service class to use the same job
            // id, so other callers must also pass 1000.
            JobIntentService.enqueueWork(context, NotificationService.class, 1000, service);
        }
    }

}
