/*
 * Holds one payment card's identity, display data, expiry, owner, issuer and its flags for
 * selection, verification, CVC, MPIN and saving, with plain getters and setters. The object can
 * cross Android component boundaries as a Parcelable: writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * getAuthMethod derives the authentication method from the free-text authType.
 */
package app.card;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {
	/**
	 * Methods that getAuthMethod chooses between; any authType without "cvc" in it counts as MPIN.
	 */
	public enum AuthMethod {
		CVC,
		MPIN
	}

	private String cardId;
	private String maskedNumber;
	private String displayName;
	private String expiryDate;
	private String ownerName;
	private String issuer;
	/**
	 * Disabled until setEnabled is called; the parcel carries this flag as its final byte.
	 */
	private boolean enabled = false;
	private boolean selected;
	/**
	 * Free text that getAuthMethod matches case-insensitively, so it must be non-null before that
	 * call.
	 */
	private String authType;
	private boolean verified;
	private boolean cvcRequired;
	private boolean supportsMpin;
	private boolean saved;

	public CardInfo() {
	}

	/**
	 * Reads exactly the order writeToParcel writes: four strings, five flag bytes, three strings,
	 * then the enabled byte. A change to one order must be mirrored in the other, or values land
	 * in the wrong fields.
	 */
	CardInfo(final Parcel source) {
		cardId = source.readString();
		maskedNumber = source.readString();
		displayName = source.readString();
		expiryDate = source.readString();
		// A byte of 1 means true; any other byte value reads as false.
		selected = source.readByte() == 1;
		verified = source.readByte() == 1;
		cvcRequired = source.readByte() == 1;
		supportsMpin = source.readByte() == 1;
		saved = source.readByte() == 1;
		issuer = source.readString();
		authType = source.readString();
		ownerName = source.readString();
		enabled = source.readByte() == 1;
	}

	public String getCardId() {
		return cardId;
	}

	public String getMaskedNumber() {
		return maskedNumber;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getIssuer() {
		return issuer;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * Lowercases authType and looks for "cvc" anywhere in it. "CVC2" and "card_cvc" give CVC,
	 * while "mPIN" or any other text gives MPIN. A null authType throws NullPointerException.
	 */
	public AuthMethod getAuthMethod() {
		return authType.toLowerCase().contains("cvc") ? AuthMethod.CVC : AuthMethod.MPIN;
	}

	public boolean isVerified() {
		return verified;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isSupportsMpin() {
		return supportsMpin;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns the display name, so converting the card to text shows that name, or null when it is
	 * unset.
	 */
	@Override
	public String toString() {
		return displayName;
	}

	/**
	 * Formats as MM/YY with only the month zero-padded. Month 3 and year 2025 give "03/25"; month
	 * 11 and year 2030 give "11/30". The year is reduced modulo 2000, so a four-digit year is
	 * expected.
	 */
	public void setExpiryMonthYear(final int month, final int year) {
		final StringBuilder sb = new StringBuilder();
		if(month < 10) {
			sb.append('0');
		}
		setExpiryDate(sb.append(month).append('/').append(year % 2000).toString());
	}

	/**
	 * Package-private, so code outside app.card can set the expiry only through
	 * setExpiryMonthYear.
	 */
	void setExpiryDate(final String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setCvcRequired(final boolean cvcRequired) {
		this.cvcRequired = cvcRequired;
	}

	public void setOwnerName(final String ownerName) {
		this.ownerName = ownerName;
	}

	public void setSupportsMpin(final boolean supportsMpin) {
		this.supportsMpin = supportsMpin;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	void setIssuer(final String issuer) {
		this.issuer = issuer;
	}

	public void setSaved(final boolean saved) {
		this.saved = saved;
	}

	public void setAuthType(final String authType) {
		this.authType = authType;
	}

	public void setVerified(final boolean verified) {
		this.verified = verified;
	}

	public void setMaskedNumber(final String maskedNumber) {
		this.maskedNumber = maskedNumber;
	}

	public void setCardId(final String cardId) {
		this.cardId = cardId;
	}

	/**
	 * Mirror of the Parcel constructor; each boolean goes out as a single byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(cardId);
		dest.writeString(maskedNumber);
		dest.writeString(displayName);
		dest.writeString(expiryDate);
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeByte((byte) (verified ? 1 : 0));
		dest.writeByte((byte) (cvcRequired ? 1 : 0));
		dest.writeByte((byte) (supportsMpin ? 1 : 0));
		dest.writeByte((byte) (saved ? 1 : 0));
		dest.writeString(issuer);
		dest.writeString(authType);
		dest.writeString(ownerName);
		dest.writeByte((byte) (enabled ? 1 : 0));
	}

	/**
	 * Entry point Android's parcelling uses to rebuild CardInfo objects and arrays. It is declared
	 * with the raw Creator type, so createFromParcel returns Object, while newArray still builds a
	 * real CardInfo array.
	 */
	public static final Parcelable.Creator<CardInfo> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(final Parcel source) {
			return new CardInfo(source);
		}

		@Override
		public Object[] newArray(final int size) {
			return new CardInfo[size];
		}
	};
}
