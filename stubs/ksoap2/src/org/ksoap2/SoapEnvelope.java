package org.ksoap2;

/**
 * Stand-in for ksoap2-android's SoapEnvelope (the library is not served by any registry here),
 * written from this app's calls: the SOAP version constant and the outgoing and incoming bodies.
 */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** The parsed answer: a SoapObject for the response element, or a SoapFault. */
    public Object bodyIn;

    /** The request object that is sent. */
    public Object bodyOut;

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
