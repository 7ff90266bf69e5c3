/*
 * Holds a card-creation reply and exposes the cardId found inside its nested "data" object.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PostCardsResponse extends SimpleResponse {

    @SerializedName("data")
    CardIdData cardIdObj;

    /**
     * Throws NullPointerException if the reply carried no "data" object.
     */
    public String getCardId() {
        return cardIdObj.cardId;
    }

    private class CardIdData {
        @SerializedName("cardId")
        String cardId;
    }
}
