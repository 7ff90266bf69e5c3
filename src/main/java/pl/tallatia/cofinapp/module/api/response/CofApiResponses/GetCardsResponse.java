/*
 * Response whose JSON data array is read into a list of Card, with status and message coming from
 * SimpleResponse. The list stays null when the data key is absent, and setCards lets it be
 * replaced after parsing.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class GetCardsResponse extends SimpleResponse {

    @SerializedName("data")
    ArrayList<Card> cards;

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }
}
