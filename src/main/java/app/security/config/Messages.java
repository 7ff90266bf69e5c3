/*
 * Public, static and mutable, so any class may replace the text at any time.
 */
package app.security.config;

/**
 * Texts of the security helpers: the message of the loading dialog (LoadingDialog), none until one is set.
 */
public class Messages {

    public static String progressMessage;
}
