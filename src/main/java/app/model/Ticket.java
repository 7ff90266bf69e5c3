package app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Ticket {
    @SerializedName("id")
    int id;
    @SerializedName("price")
    int price;
    /**
     * JSON key name is stored in description, not a name field.
     */
    @SerializedName("name")
    String description;
    final boolean used = false;
    public int count; //todo: ogarnac w java to zeby nie bylo public
}
