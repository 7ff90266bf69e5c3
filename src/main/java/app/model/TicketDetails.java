/*
 * A label, value and type detail row for a ticket, where the JSON label key fills name and final
 * fields give Lombok a three-argument constructor.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Więcej szczegółów na temat biletu
 */
@Data
public final class TicketDetails implements Serializable {

    @SerializedName("label")
    private final String name;

    @SerializedName("value")
    private final String value;

    @SerializedName("type")
    private final String type;

}
