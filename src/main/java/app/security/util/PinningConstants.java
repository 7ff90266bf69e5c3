/*
 * Two groups of five constants, SECURE and SSL, each with a host plus NEW and OLD variants of a
 * certificate and a fingerprint.
 */
package app.security.util;

/**
 * The certificate pins CertPinner reads: the pinned hosts, certificates and fingerprints. The build hid their
 * values; they are not restored here, so each constant reads as its own name.
 */
public enum PinningConstants {
    ROOT_SECURE_CERTIFICATE_HOST,
    ROOT_SECURE_CERTIFICATE_NEW,
    ROOT_SECURE_CERTIFICATE_OLD,
    ROOT_SECURE_CERTIFICATE_FINGERPRINT_NEW,
    ROOT_SECURE_CERTIFICATE_FINGERPRINT_OLD,
    ROOT_SSL_CERTIFICATE_HOST,
    ROOT_SSL_CERTIFICATE_NEW,
    ROOT_SSL_CERTIFICATE_OLD,
    ROOT_SSL_CERTIFICATE_FINGERPRINT_NEW,
    ROOT_SSL_CERTIFICATE_FINGERPRINT_OLD
}
