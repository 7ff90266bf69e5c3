/*
 * Plain holder pairing a host with a certificate name and its fingerprint.
 */
package app.security.pinning;

public class CertPin {
    private String host;
    private String certName;
    private String fingerprint;

    public CertPin(String host, String certName, String fingerprint) {
        this.host = host;
        this.certName = certName;
        this.fingerprint = fingerprint;
    }

}
