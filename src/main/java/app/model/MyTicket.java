/*
 * Purchased ticket read from JSON by Gson, with Lombok @Data generating accessors, equals,
 * hashCode and toString. Helper methods work out season type, activation state and expiry from the
 * mapped fields alone.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Bilet
 */
@SuppressWarnings("unused")
@Data
public final class MyTicket implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("qr")
    private String qr;
    @SerializedName("hash")
    private String hash;
    @SerializedName("dailyCode")
    private String dailyCode;
    @SerializedName("city")
    private String city;
    @SerializedName("routeTypeName")
    private String routeTypeName;
    @SerializedName("used")
    private boolean used;
    @SerializedName("dateStart")
    private long dateStart;
    @SerializedName("dateBuy")
    private long dateBuy;
    @SerializedName("dateEnd")
    private long dateEnd;
    @SerializedName("activationData")
    private MyTicketActivationData activationData;
    @SerializedName("type")
    private String type;
    /**
     * This field has no SerializedName, so Gson uses the field name mzkwLines as the JSON key.
     */
    private List<NamedItem> mzkwLines;
    @SerializedName("ticketDetails")
    private List<TicketDetails> ticketDetails;
    @SerializedName("renew_notification_time")
    private int renewNotificationTime;
    /**
     * Boxed so that it stays null when qr_scan_activation is missing from the JSON.
     */
    @SerializedName("qr_scan_activation")
    private Boolean activateByQrScan;
    @SerializedName("city_id")
    private String cityId;
    /**
     * Filled from original_activation_data, and isWaitingForActivation treats a non-null value as
     * pending activation.
     */
    @SerializedName("original_activation_data")
    private String busQrCode;

    @SerializedName("header_image")
    private String headerImage;

    @SerializedName("header_text")
    private String headerText;

    @SerializedName("is_expiry_timer_enabled")
    private boolean expiryTimerEnabled;

    public boolean isSeasonTicket() {
        // Matches the type string case-sensitively, and a null type is not a season ticket.
        return type != null && type.equals("season");
    }

    public boolean hasActivationData() {
        return activationData != null;
    }

    public boolean isTicketStillActive() {
        final long nowTimeInSeconds = System.currentTimeMillis() / 1000;
        // Compares dateEnd as Unix seconds, where zero or less means no end, with a 15-second
        // grace, so dateEnd 1000 stays active until now reaches 1015.
        return dateEnd <= 0 || nowTimeInSeconds - dateEnd <= 15;
    }

    /**
     * Czy bilet czeka na aktywację
     *
     * @return bool
     */
    public boolean isWaitingForActivation() {
        return !used && busQrCode != null;
    }
}
