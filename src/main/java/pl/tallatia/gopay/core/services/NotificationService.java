/*
 * Runs as background work that turns a ticket carried in the intent into a posted notification
 * through NotificationHelper.
 */
package pl.tallatia.gopay.core.services;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.model.MyTicket;

import pl.tallatia.gopay.core.notifications.NotificationHelper;

public class NotificationService extends JobIntentService {

    /**
     * Every ticket notification is shown under this one fixed ID.
     */
    public static final int NOTIFICATION_ID = 0;

    /**
     * Posts the expiry notification of the ticket that NotificationAlarmManager handed over.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        // The extra must hold a MyTicket; any other serializable type makes this cast throw.
        MyTicket ticket = (MyTicket) intent.getSerializableExtra("ticket_from_notification");
        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.notifyTicket(ticket);
        notificationHelper.show(NOTIFICATION_ID);
    }
}
