/*
 * Replacement for the kSOAP2 client library (org.ksoap2): a SOAP element with named properties in order. A property
 * is a value written as text (String, Integer, ...) or a nested SoapObject; read responses hold Strings and
 * SoapObjects.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject implements KvmSerializable {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public SoapObject addSoapObject(SoapObject soapObject) {
        return addProperty(soapObject.getName(), soapObject);
    }

    @Override
    public int getPropertyCount() {
        return values.size();
    }

    @Override
    public Object getProperty(int index) {
        return values.get(index);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    /** The first property of that name; a missing one is an error. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.get(index);
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    /** The property as a string, or "" when there is none. */
    public String getPropertySafelyAsString(String name) {
        return getPropertySafelyAsString(name, "");
    }

    /**
     * A property that is present but holds null, or a null default, gives null here; kSOAP2
     * returns an empty string in both cases, and so also from the one-argument form above.
     */
    public String getPropertySafelyAsString(String name, Object defaultValue) {
        int index = names.indexOf(name);
        Object value = index < 0 ? defaultValue : values.get(index);
        return value == null ? null : value.toString();
    }
}
