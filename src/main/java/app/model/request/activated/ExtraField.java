/*
 * One key and value pair, sent inside a TicketPurchaseItem's extra_fields list.
 */
package app.model.request.activated;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ExtraField {

    @SerializedName("key")
    private final String key;

    @SerializedName("value")
    private final String value;
}
