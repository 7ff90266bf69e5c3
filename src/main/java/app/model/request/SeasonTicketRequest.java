/*
 * Request body for Gson whose only field is the given list; Gson leaves the fields key out when
 * the list is null.
 */
package app.model.request;

import app.model.FormField;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

/**
 * Body of buySeasonTicket: the filled-in form fields.
 */
@AllArgsConstructor
public final class SeasonTicketRequest {

    @SerializedName("fields")
    private final ArrayList<FormField> fields;
}
