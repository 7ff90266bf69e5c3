/*
 * Request body holding returnUrl, written by Gson under the same key; the constructor is the only
 * place it is set.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

public class PutInitialize3dsRequest {

    @SerializedName("returnUrl")
    String returnUrl;

    public PutInitialize3dsRequest(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
