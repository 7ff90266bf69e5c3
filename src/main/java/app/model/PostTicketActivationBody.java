/*
 * Request body for ticket activation, with groups of ticket IDs under activation_data and the
 * chosen line_id.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class PostTicketActivationBody {
    @SerializedName("activation_data")
    private ArrayList<PostTicketActivationTickets> tickets;

    @SerializedName("line_id")
    private String lineId;
}
