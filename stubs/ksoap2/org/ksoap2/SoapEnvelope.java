/*
 * Replacement for the kSOAP2 client library (org.ksoap2), which no registry serves: the SOAP envelope, holding the
 * outgoing body and the parsed incoming one. Only the members the app calls.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1 */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** The request's body element (a SoapObject). */
    public Object bodyOut;
    /** The response's first body element: a SoapObject, or a SoapFault. */
    public Object bodyIn;

    /**
     * Only keeps the version; kSOAP2's constructor also sets env, enc, xsi and xsd from it.
     */
    public SoapEnvelope(int version) {
        this.version = version;
    }
}
