/*
 * One ticket id and count, fixed at construction; Gson writes both ints even when they are 0.
 */
package app.model.request.tickets;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class TicketOrderItem {

    @SerializedName("id")
    private final int id;

    @SerializedName("count")
    private final int count;
}
