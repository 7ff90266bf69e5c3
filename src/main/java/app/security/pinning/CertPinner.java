/*
 * Keeps a fixed table of four certificate pins, a new and an old one for each of two hosts, built
 * from PinningConstants values. It also keeps a static flag that initialize sets on its first
 * call.
 */
package app.security.pinning;

import app.security.util.PinningConstants;

public class CertPinner {
    private static boolean initialized = false;
    /**
     * Each host appears twice, once with the NEW certificate name and fingerprint and once with
     * the OLD ones.
     */
    private static final CertPin[] pins = {
            new CertPin(
                    PinningConstants.ROOT_SECURE_CERTIFICATE_HOST.toString(),
                    PinningConstants.ROOT_SECURE_CERTIFICATE_NEW.toString(),
                    PinningConstants.ROOT_SECURE_CERTIFICATE_FINGERPRINT_NEW.toString()),
            new CertPin(
                    PinningConstants.ROOT_SECURE_CERTIFICATE_HOST.toString(),
                    PinningConstants.ROOT_SECURE_CERTIFICATE_OLD.toString(),
                    PinningConstants.ROOT_SECURE_CERTIFICATE_FINGERPRINT_OLD.toString()),
            new CertPin(
                    PinningConstants.ROOT_SSL_CERTIFICATE_HOST.toString(),
                    PinningConstants.ROOT_SSL_CERTIFICATE_NEW.toString(),
                    PinningConstants.ROOT_SSL_CERTIFICATE_FINGERPRINT_NEW.toString()),
            new CertPin(
                    PinningConstants.ROOT_SSL_CERTIFICATE_HOST.toString(),
                    PinningConstants.ROOT_SSL_CERTIFICATE_OLD.toString(),
                    PinningConstants.ROOT_SSL_CERTIFICATE_FINGERPRINT_OLD.toString())
    };

    /**
     * SSL Pinner init
     */
    public static void initialize() {
        // Only the first call changes the flag; repeated calls find it already set and leave it as
        // it is.
        if(!initialized) {
            initialized = true;
        }
    }
}
