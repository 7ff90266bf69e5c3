/*
 * PaymentBridge starts at ATTACHED, moves to FILLED in fillCredentials and back in reset;
 * ProgressHandler shows the label.
 */
package app.payment;

/**
 * Co zrobił mostek strony banku; pokazywane w tytule aktywności.
 */
public enum BridgeState
{
	ATTACHED("Bank page recognised"),
	FILLED("Bank login filled in");

	private final String label;

	BridgeState(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}
}
