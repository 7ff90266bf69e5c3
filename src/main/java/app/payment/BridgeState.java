package app.payment;

/**
 * What a bank page's bridge has done, as shown in the activity's title.
 */
public enum BridgeState {
    ATTACHED("Bank page recognised"),
    FILLED("Bank login filled in");

    private final String label;

    BridgeState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
