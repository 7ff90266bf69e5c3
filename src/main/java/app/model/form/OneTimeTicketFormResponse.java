/*
 * Gson model of a form reply, built on ApiError's status fields.
 */
package app.model.form;

import api.response.ApiError;

import app.model.FieldDefinition;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Getter;

/**
 * Reply of getOneTimeTicketForm: the fields to fill in before a one-time ticket is bought.
 */
@Getter
public final class OneTimeTicketFormResponse extends ApiError {

    /**
     * Named tickets but read from the fields key; null when absent.
     */
    @SerializedName("fields")
    private ArrayList<FieldDefinition> tickets;
}
