/*
 * One activation_data entry, holding ticket IDs as strings that Gson writes under the tickets key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class PostTicketActivationTickets implements Serializable {
    @SerializedName("tickets")
    private ArrayList<String> tickets;
}
