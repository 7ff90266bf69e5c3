/*
 * Replacement for the kSOAP2 client library (org.ksoap2): a fault answered by the SOAP server; its message is the
 * fault string.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    /**
     * Takes the message directly; kSOAP2's SoapFault has no such constructor and fills faultstring
     * when parsing.
     */
    public SoapFault(String faultString) {
        super(faultString);
    }
}
