/*
 * Result holding a card list; getCards returns the live list, not a copy.
 */
package app.card;

import java.util.ArrayList;

public class CardListResult extends ApiResult {
	ArrayList<CardInfo> cards = new ArrayList<CardInfo>();

	public ArrayList<CardInfo> getCards() {
		return cards;
	}
}
