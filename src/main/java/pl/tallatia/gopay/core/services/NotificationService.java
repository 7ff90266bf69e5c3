package pl.tallatia.gopay.core.services;

import androidx.core.app.f_2;

public class NotificationService extends f_2 {

    /**
     * This is one constant id, and notifications posted under the same id replace each other.
     */
    public static final int NOTIFICATION_ID = 0;
}
