/*
 * Replacement for the kSOAP2 client library (org.ksoap2): an object read and written as indexed properties.
 */
package org.ksoap2.serialization;

/**
 * kSOAP2's interface also has setProperty and getPropertyInfo.
 */
public interface KvmSerializable {

    int getPropertyCount();

    Object getProperty(int index);
}
