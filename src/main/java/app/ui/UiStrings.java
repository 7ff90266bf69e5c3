/*
 * Holds the dialog texts as public static fields that are not final, so any code can replace a
 * text at run time; the private constructor stops the class from being instantiated.
 */
package app.ui;

/**
 * Texts of the bank-page autofill dialogs.
 */
public final class UiStrings {

    public static String autofillDialogTitle = "Remember bank login";
    public static String autofillDialogMessage = "Save your bank login on this device and fill it in next time?";
    public static String confirmButton = "Yes";
    public static String cancelButton = "Not now";
    public static String declineButton = "Never";
    public static String passwordDialogTitle = "Bank password";
    public static String showPasswordLabel = "Show password";

    private UiStrings() {
    }
}
