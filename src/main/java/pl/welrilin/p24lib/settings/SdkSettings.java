/*
 * Holds two static switches, both true by default. They are read through getters, and no code in
 * this class changes them, so both stay true for the life of the process.
 */
package pl.welrilin.p24lib.settings;

/**
 * Switches of the transfer library: the bank-page bridges and the autofill of saved bank logins.
 */
public final class SdkSettings {

    private static boolean bankBridgeEnabled = true;
    private static boolean autofillEnabled = true;

    private SdkSettings() {
    }

    public static boolean isBankBridgeEnabled() {
        return bankBridgeEnabled;
    }

    public static boolean isAutofillEnabled() {
        return autofillEnabled;
    }
}
