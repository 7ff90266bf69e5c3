/*
 * Has the same shape as PutFinalize3dsResponse: the data key is read into a CardVerify, which
 * stays null when the key is absent.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.models.CardVerify;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PutInitialize3dsResponse extends SimpleResponse {

    @SerializedName("data")
    CardVerify cardVerify;

    public CardVerify getCardVerify() {
        return cardVerify;
    }
}
