/*
 * One ticket type in a purchase with its count and extra fields, all final and set through
 * Lombok's constructor in field order.
 */
package app.model.request.activated;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class TicketPurchaseItem {

    @SerializedName("id")
    private final int id;

    @SerializedName("count")
    private final int count;

    @SerializedName("extra_fields")
    private final ArrayList<ExtraField> extraFields;
}
