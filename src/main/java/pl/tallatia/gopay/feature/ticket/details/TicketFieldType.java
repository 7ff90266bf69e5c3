/*
 * Maps a type string, ignoring case, to one of three constants; fromString returns TEXT for
 * anything unmatched, including null, e.g. "Currency" gives CURRENCY, "date" gives TEXT.
 */
package pl.tallatia.gopay.feature.ticket.details;

public enum TicketFieldType {
    CURRENCY("currency"), TIMESTAMP("timestamp"), TEXT("text");

    private String type;

    TicketFieldType(String type) {
        this.type = type;
    }

    public static TicketFieldType fromString(String s) {
        for (TicketFieldType inst : values()) {
            if (inst.getType().equalsIgnoreCase(s)) {
                return inst;
            }
        }
        return TEXT;
    }

    public String getType() {
        return type;
    }
}
