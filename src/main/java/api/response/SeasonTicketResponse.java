/*
 * Reply of a season ticket purchase: the shared status fields plus the Transaction, null when
 * absent.
 */
package api.response;

import app.model.Transaction;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public final class SeasonTicketResponse extends ApiError {

    @SerializedName("transaction")
    private Transaction transaction;
}
