/*
 * Gson model adding a Transaction and a free-text detail to ApiError's status, message and
 * validations.
 */
package app.model.transaction;

import api.response.ApiError;

import app.model.Transaction;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Reply of a one-time ticket purchase: the transaction to pay, or (status 3) the validations with
 * their details.
 */
@Getter
public final class TransactionResponse extends ApiError {

    @SerializedName("transaction")
    private Transaction transaction;

    /**
     * Null when the reply has no validation_details key.
     */
    @SerializedName("validation_details")
    private String validationDetails;
}
