/*
 * Purchase result that adds a substatus and a transaction id to ApiResult. It is parcelable so it
 * can pass between Android components. The Parcel constructor reads pending, status, substatus and
 * transactionId in the same order writeToParcel writes them.
 */
package app.card;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResult extends ApiResult implements Parcelable {
	/**
	 * Empty by default, and also when the buy reply carries no id.
	 */
	String transactionId = "";
	/**
	 * Set to -1 by sendBuyRequest when the buy reply has no substatus.
	 */
	int substatus;

	public TransactionResult() {
	}

	TransactionResult(final Parcel source) {
		pending = source.readByte();
		status = source.readInt();
		substatus = source.readInt();
		transactionId = source.readString();
	}

	public int getSubstatus() {
		return substatus;
	}

	public String getTransactionId() {
		return transactionId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeByte(pending);
		dest.writeInt(status);
		dest.writeInt(substatus);
		dest.writeString(transactionId);
	}

	public static final Parcelable.Creator<TransactionResult> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(final Parcel source) {
			return new TransactionResult(source);
		}

		@Override
		public Object[] newArray(final int size) {
			return new TransactionResult[size];
		}
	};
}
