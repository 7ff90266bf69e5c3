/*
 * Request body with one amount, held as a String so Gson writes it as a JSON string.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PutCheckAmountRequest {

    @SerializedName("amount")
    String amount;

    public PutCheckAmountRequest(String amount) {
        this.amount = amount;
    }
}
