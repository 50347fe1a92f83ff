package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (the library is not served by any
 * registry here). With dotNet the method element carries its namespace as the default namespace,
 * so its fields are in it too, the form an .asmx service expects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
