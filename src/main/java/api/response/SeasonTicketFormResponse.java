/*
 * Reply with the field definitions of the season ticket form, kept as an ArrayList in the order
 * the server sent them.
 */
package api.response;

import app.model.FieldDefinition;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Getter;

@Getter
public final class SeasonTicketFormResponse extends ApiError {

    @SerializedName("fields")
    private ArrayList<FieldDefinition> fields;
}
