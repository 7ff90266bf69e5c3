/*
 * Replacement for the kSOAP2 client library (org.ksoap2): the envelope whose bodies are SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Adds none of kSOAP2's members, such as getResponse or addMapping.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
