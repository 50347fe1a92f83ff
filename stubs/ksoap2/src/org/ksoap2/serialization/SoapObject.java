package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2-android's SoapObject (the library is not served by any registry here): a
 * named element with ordered, named properties. A property value is a nested SoapObject or the
 * element's text as a String.
 */
public class SoapObject {

    protected String namespace;
    protected String name;
    protected List<String> propertyNames = new ArrayList<>();
    protected List<Object> propertyValues = new ArrayList<>();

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
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    /** The first property with that name; a missing one is an error, as a missing field is. */
    public Object getProperty(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            buf.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return buf.append('}').toString();
    }
}
