/*
 * Describes one saved card by alias, holder name, id, default flag and last four digits, each
 * bound to its JSON key by @SerializedName. @Expose marks every field, so a Gson instance that
 * includes only exposed fields still reads and writes all five. The setters return void, so unlike
 * the other models here they can't be chained.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardsItem{

	@SerializedName("cardAlias")
	@Expose
	private String cardAlias;

	@SerializedName("cardHolderName")
	@Expose
	private String cardHolderName;

	@SerializedName("cardId")
	@Expose
	private String cardId;

	/**
	 * Primitive boolean, so a missing isDefault key leaves it false rather than null.
	 */
	@SerializedName("isDefault")
	@Expose
	private boolean isDefault;

	@SerializedName("lastFour")
	@Expose
	private String lastFour;

	public String getCardAlias() {
		return cardAlias;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getCardId() {
		return cardId;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public String getLastFour() {
		return lastFour;
	}

	public void setCardAlias(String cardAlias) {
		this.cardAlias = cardAlias;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setLastFour(String lastFour) {
		this.lastFour = lastFour;
	}
}
