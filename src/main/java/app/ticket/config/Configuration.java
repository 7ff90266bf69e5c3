/*
 * Holds one city's ticket settings exactly as Gson reads them from JSON: purchase and activation
 * switches, the texts shown on those screens, four timing ints, feature flags, a zone filtering
 * mode and an optional purchase count limit. Nothing in the class computes from these values; it
 * only exposes them through getters and gives them value equality. equals and hashCode cover the
 * same nineteen fields, so two instances parsed from identical JSON are equal and hash alike, and
 * either can serve as a map key or be compared for changes. Serializable lets a whole instance,
 * with its FilteringMode, be written out by Java serialization.
 */
package app.ticket.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Per-city ticket settings read by Gson. Fields are package-private with no setters, so apart from
 * Gson only code in this package writes them. Absent JSON keys leave booleans false, ints 0 and
 * objects null.
 */
public class Configuration implements Serializable {
    /**
     * This flag, the next two and the four timing ints have no getter, so code outside this
     * package sees them only through equals, hashCode and toString; a missing key reads as false.
     */
    @SerializedName("one_time_tickets_purchase_enabled")
    boolean oneTimeTicketsPurchaseEnabled;
    @SerializedName("season_tickets_purchase_enabled")
    boolean seasonTicketsPurchaseEnabled;

    @SerializedName("tickets_activation_enabled")
    boolean ticketsActivationEnabled;

    /**
     * Which message do we show to user on which screen?
     */
    @SerializedName("message_on_activation")
    String messageOnActivation;
    /**
     * Null when absent, and equals treats two nulls as matching, so two configurations that both
     * lack this text stay equal.
     */
    @SerializedName("message_on_one_time_tickets_purchase")
    String messageOnOneTimeTicketsPurchase;
    /**
     * Read through getMessageOnSeasonTicketsPurchase; no fallback text is substituted anywhere in
     * this class.
     */
    @SerializedName("message_on_season_tickets_purchase")
    String messageOnSeasonTicketsPurchase;

    /**
     * Like the three time fields below, this int reads 0 when its key is absent, so a 0 from JSON
     * cannot be told apart from a missing value.
     */
    @SerializedName("time_for_single_activation")
    int timeForSingleActivation;

    /**
     * How long shall we wait before making a next activation?
     */
    @SerializedName("blockade_time_on_activation")
    int blockadeTimeOnActivation;

    /**
     * How early shall we renew a ticket before it expires?
     */
    @SerializedName("time_to_renew_ticket_before_expiration")
    int timeToRenewTicketBeforeExpiration;

    /**
     * How long shall we wait before making a next ticket renewal?
     */
    @SerializedName("blockade_time_on_renew")
    int blockadeTimeOnRenew;

    /**
     * This flag and the next three have is-getters, and equals and hashCode read them through
     * those getters rather than through the fields.
     */
    @SerializedName("qr_scan_button_enabled")
    boolean qrScanButtonEnabled;
    @SerializedName("pin_enabled")
    boolean pinEnabled;
    @SerializedName("qr_codes_per_user_enabled")
    boolean qrCodesPerUserEnabled;
    @SerializedName("offline_cache_enabled")
    boolean offlineCacheEnabled;

    /**
     * Null when the key is absent or, under Gson, names no FilteringMode constant. Callers must
     * handle null as well as the four modes.
     */
    @SerializedName("filtering_tickets_by_zones")
    FilteringMode filteringTicketsByZones;

    /**
     * False both when the key is absent and when the server sends false; nothing here tells the
     * two apart.
     */
    @SerializedName("one_time_tickets_purchase_form_enabled")
    boolean oneTimeTicketsPurchaseFormEnabled;
    @SerializedName("many_ticket_types_on_one_time_tickets_purchase_enabled")
    boolean manyTicketTypesOnOneTimeTicketsPurchaseEnabled;
    /**
     * Boxed, unlike the other numbers, so an absent limit stays null and remains distinct from 0.
     */
    @SerializedName("one_time_tickets_purchase_count_limit")
    Integer oneTimeTicketsPurchaseCountLimit;
    /**
     * Last in declaration order but hashed before the object fields, since hashCode folds in all
     * primitives first.
     */
    @SerializedName("auto_activate_one_time_tickets_on_purchase_enabled")
    boolean autoActivateOneTimeTicketsOnPurchaseEnabled;

    /**
     * Compares all nineteen fields. Any new field must be added here and in hashCode together, or
     * equal objects may hash differently.
     */
    @Override
    public boolean equals(
        final Object o) {
        // Identity short-cut: an instance always equals itself without comparing any field.
        if (o == this) { return true; }
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (!(o instanceof Configuration)) { return false; }
        final Configuration other = (Configuration)o;
        // Primitive fields come first, with one early return per mismatch, so the object
        // comparisons below run only when every flag and int already agrees.
        if (this.oneTimeTicketsPurchaseEnabled != other.oneTimeTicketsPurchaseEnabled) {
            return false;
        }
        if (this.seasonTicketsPurchaseEnabled != other.seasonTicketsPurchaseEnabled) {
            return false;
        }
        if (this.ticketsActivationEnabled != other.ticketsActivationEnabled) {
            return false;
        }
        // Times compare as raw ints: an absent key and an explicit 0 both read 0 and therefore
        // match.
        if (this.timeForSingleActivation != other.timeForSingleActivation)
        { return false; }
        if (this.blockadeTimeOnActivation != other.blockadeTimeOnActivation)
        { return false; }
        if (
            this.timeToRenewTicketBeforeExpiration != other
                .timeToRenewTicketBeforeExpiration
        ) { return false; }
        if (this.blockadeTimeOnRenew != other.blockadeTimeOnRenew)
        { return false; }
        // From here booleans are read through getters that return the fields unchanged, so the
        // outcome is the same as reading the fields.
        if (this.isQrScanButtonEnabled() != other.isQrScanButtonEnabled())
        { return false; }
        if (this.isPinEnabled() != other.isPinEnabled()) { return false; }
        if (this.isQrCodesPerUserEnabled() != other.isQrCodesPerUserEnabled())
        { return false; }
        if (this.isOfflineCacheEnabled() != other.isOfflineCacheEnabled())
        { return false; }
        if (
            this.isOneTimeTicketsPurchaseFormEnabled() != other
                .isOneTimeTicketsPurchaseFormEnabled()
        ) { return false; }
        if (
            this.isManyTicketTypesOnOneTimeTicketsPurchaseEnabled() != other
                .isManyTicketTypesOnOneTimeTicketsPurchaseEnabled()
        ) { return false; }
        if (
            this.isAutoActivateOneTimeTicketsOnPurchaseEnabled() != other
                .isAutoActivateOneTimeTicketsOnPurchaseEnabled()
        ) { return false; }
        // Objects from here on are compared null-safely: two nulls match, and null never matches a
        // value.
        final Object
            this$oneTimeTicketsPurchaseCountLimit = this.getOneTimeTicketsPurchaseCountLimit(),
            other$oneTimeTicketsPurchaseCountLimit = other.getOneTimeTicketsPurchaseCountLimit();
        // Integer.equals compares values, so limits of 1000 boxed separately still match, which a
        // reference comparison with == would not guarantee.
        if (
            this$oneTimeTicketsPurchaseCountLimit == null
                ? other$oneTimeTicketsPurchaseCountLimit != null
                : !this$oneTimeTicketsPurchaseCountLimit.equals(other$oneTimeTicketsPurchaseCountLimit)
        ) { return false; }
        final Object
            this$messageOnActivation = this.getMessageOnActivation(),
            other$messageOnActivation = other.getMessageOnActivation();
        // String.equals is exact and case-sensitive: texts that differ only in letter case or
        // trailing spaces make the configurations unequal.
        if (
            this$messageOnActivation == null
                ? other$messageOnActivation != null
                : !this$messageOnActivation.equals(other$messageOnActivation)
        ) { return false; }
        final Object
            this$messageOnOneTimeTicketsPurchase = this.getMessageOnOneTimeTicketsPurchase(),
            other$messageOnOneTimeTicketsPurchase = other.getMessageOnOneTimeTicketsPurchase();
        if (
            this$messageOnOneTimeTicketsPurchase == null
                ? other$messageOnOneTimeTicketsPurchase != null
                : !this$messageOnOneTimeTicketsPurchase.equals(other$messageOnOneTimeTicketsPurchase)
        ) { return false; }
        final Object
            this$messageOnSeasonTicketsPurchase = this.getMessageOnSeasonTicketsPurchase(),
            other$messageOnSeasonTicketsPurchase = other.getMessageOnSeasonTicketsPurchase();
        if (
            this$messageOnSeasonTicketsPurchase == null
                ? other$messageOnSeasonTicketsPurchase != null
                : !this$messageOnSeasonTicketsPurchase.equals(other$messageOnSeasonTicketsPurchase)
        ) { return false; }
        final Object
            this$filteringTicketsByZones = this.getFilteringTicketsByZones(),
            other$filteringTicketsByZones = other.getFilteringTicketsByZones();
        // Enum constants are singletons, so this is true only for the same mode or for two nulls.
        return this$filteringTicketsByZones == null
            ? other$filteringTicketsByZones == null
            : this$filteringTicketsByZones.equals(other$filteringTicketsByZones);
    }

    /**
     * Each step multiplies by 59 and adds 79 for true, 97 for false, the int itself, or 43 for a
     * null object. With the first three flags true: 1 * 59 + 79 = 138, then 138 * 59 + 79 = 8221,
     * then 8221 * 59 + 79 = 485118. Overflow wraps silently, which changes only the hash, not
     * equality.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier for every step, and fields are folded in a fixed order, so swapping
        // the values of two fields that differ changes the hash.
        final int PRIME = 59;
        int result = 1;
        // Booleans add 79 or 97 rather than 1 or 0, so a false flag still moves the result.
        result = result * PRIME + (this.oneTimeTicketsPurchaseEnabled ? 79 : 97);
        result = result * PRIME + (this.seasonTicketsPurchaseEnabled ? 79 : 97);
        result = result * PRIME + (this.ticketsActivationEnabled ? 79 : 97);
        // Ints are added directly, so negative times are accepted and simply shift the result.
        result = result * PRIME + this.timeForSingleActivation;
        // Position matters for ints too: times of 30 then 0 contribute 30 * 59 = 1770 over these
        // two steps, while 0 then 30 contribute only 30.
        result = result * PRIME + this.blockadeTimeOnActivation;
        // With the first three flags false and both earlier times 0, the result has gone 548856,
        // 32382504, 1910567736, so multiplying by 59 here already passes Integer.MAX_VALUE and
        // wraps.
        result = result * PRIME + this.timeToRenewTicketBeforeExpiration;
        result = result * PRIME + this.blockadeTimeOnRenew;
        // Getters return the fields unchanged, so mixing getter calls and field reads here matches
        // what equals compares.
        result = result * PRIME + (this.isQrScanButtonEnabled() ? 79 : 97);
        result = result * PRIME + (this.isPinEnabled() ? 79 : 97);
        result = result * PRIME + (this.isQrCodesPerUserEnabled() ? 79 : 97);
        result = result * PRIME + (this.isOfflineCacheEnabled() ? 79 : 97);
        result = result * PRIME + (this.isOneTimeTicketsPurchaseFormEnabled() ? 79 : 97);
        result = result * PRIME + (this.isManyTicketTypesOnOneTimeTicketsPurchaseEnabled() ? 79 : 97);
        result = result * PRIME + (this.isAutoActivateOneTimeTicketsOnPurchaseEnabled() ? 79 : 97);
        final Object $oneTimeTicketsPurchaseCountLimit = this.getOneTimeTicketsPurchaseCountLimit();
        // Integer.hashCode is the value itself: a limit of 5 adds 5 and an absent limit adds 43,
        // so a limit of exactly 43 hashes like an absent one, while equals still tells them apart.
        result = result * PRIME + ($oneTimeTicketsPurchaseCountLimit == null ? 43 : $oneTimeTicketsPurchaseCountLimit.hashCode());
        final Object $messageOnActivation = this.getMessageOnActivation();
        // String.hashCode depends only on the characters, so equal texts hash alike, which keeps
        // hashCode consistent with the String.equals checks.
        result = result * PRIME + ($messageOnActivation == null ? 43 : $messageOnActivation.hashCode());
        final Object $messageOnOneTimeTicketsPurchase = this.getMessageOnOneTimeTicketsPurchase();
        result = result * PRIME + ($messageOnOneTimeTicketsPurchase == null ? 43 : $messageOnOneTimeTicketsPurchase.hashCode());
        final Object $messageOnSeasonTicketsPurchase = this.getMessageOnSeasonTicketsPurchase();
        result = result * PRIME + ($messageOnSeasonTicketsPurchase == null ? 43 : $messageOnSeasonTicketsPurchase.hashCode());
        final Object $filteringTicketsByZones = this.getFilteringTicketsByZones();
        // Enum hashCode is identity-based. It can differ between runs yet still agrees with equals
        // within one run, so these hashes must not be stored or compared across processes.
        return result * PRIME + ($filteringTicketsByZones == null ? 43 : $filteringTicketsByZones.hashCode());
    }

    /**
     * Prints every field on one line; strings appear as they are, null included.
     */
    @Override
    public String toString()
    { return "Configuration(oneTimeTicketsPurchaseEnabled=" + this.oneTimeTicketsPurchaseEnabled + ", seasonTicketsPurchaseEnabled=" + this.seasonTicketsPurchaseEnabled + ", ticketsActivationEnabled=" + this.ticketsActivationEnabled + ", messageOnActivation=" + this.getMessageOnActivation() + ", messageOnOneTimeTicketsPurchase=" + this.getMessageOnOneTimeTicketsPurchase() + ", messageOnSeasonTicketsPurchase=" + this.getMessageOnSeasonTicketsPurchase() + ", timeForSingleActivation=" + this.timeForSingleActivation + ", blockadeTimeOnActivation=" + this.blockadeTimeOnActivation + ", timeToRenewTicketBeforeExpiration=" + this.timeToRenewTicketBeforeExpiration + ", blockadeTimeOnRenew=" + this.blockadeTimeOnRenew + ", qrScanButtonEnabled=" + this.isQrScanButtonEnabled() + ", isPinEnabled=" + this.isPinEnabled() + ", isQrCodesPerUserEnabled=" + this.isQrCodesPerUserEnabled() + ", isOfflineCacheEnabled=" + this.isOfflineCacheEnabled() + ", filteringTicketsByZones=" + this.getFilteringTicketsByZones() + ", oneTimeTicketsPurchaseFormEnabled=" + this.isOneTimeTicketsPurchaseFormEnabled() + ", manyTicketTypesOnOneTimeTicketsPurchaseEnabled=" + this.isManyTicketTypesOnOneTimeTicketsPurchaseEnabled() + ", oneTimeTicketsPurchaseCountLimit=" + this.getOneTimeTicketsPurchaseCountLimit() + ", autoActivateOneTimeTicketsOnPurchaseEnabled=" + this.isAutoActivateOneTimeTicketsOnPurchaseEnabled() + ")"; }

    /**
     * Callers that switch on the result must test for null first, since switching on a null enum
     * throws NullPointerException.
     */
    public FilteringMode getFilteringTicketsByZones()
    { return this.filteringTicketsByZones; }

    /**
     * Returns the field as stored, null included; no default text is supplied here.
     */
    public String getMessageOnActivation()
    { return this.messageOnActivation; }

    public String getMessageOnOneTimeTicketsPurchase()
    { return this.messageOnOneTimeTicketsPurchase; }

    public String getMessageOnSeasonTicketsPurchase()
    { return this.messageOnSeasonTicketsPurchase; }

    /**
     * May return null. Unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getOneTimeTicketsPurchaseCountLimit()
    { return this.oneTimeTicketsPurchaseCountLimit; }

    public boolean isAutoActivateOneTimeTicketsOnPurchaseEnabled()
    { return this.autoActivateOneTimeTicketsOnPurchaseEnabled; }

    public boolean isManyTicketTypesOnOneTimeTicketsPurchaseEnabled()
    { return this.manyTicketTypesOnOneTimeTicketsPurchaseEnabled; }

    public boolean isOfflineCacheEnabled()
    { return this.offlineCacheEnabled; }

    public boolean isOneTimeTicketsPurchaseFormEnabled()
    { return this.oneTimeTicketsPurchaseFormEnabled; }

    public boolean isPinEnabled()
    { return this.pinEnabled; }

    public boolean isQrCodesPerUserEnabled()
    { return this.qrCodesPerUserEnabled; }

    public boolean isQrScanButtonEnabled()
    { return this.qrScanButtonEnabled; }
}
