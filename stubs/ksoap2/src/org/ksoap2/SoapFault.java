package org.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2-android's SoapFault (the library is not served by any registry here): a
 * SOAP 1.1 Fault answer. The message is the fault's faultstring.
 */
public class SoapFault extends IOException {

    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
