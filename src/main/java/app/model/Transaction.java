/*
 * Ticket transaction read by Gson, where transactionId fills id, amount is an integer, and final
 * fields leave only getters and a three-argument constructor.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Transakcja biletowa
 */
@Data
@SuppressWarnings("unused")
public final class Transaction implements Serializable {

    @SerializedName("transactionId")
    private final String id;

    @SerializedName("amount")
    private final int amount;

    @SerializedName("description")
    private final String description;

}
