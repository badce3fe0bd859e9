// Stand-in for the ksoap2 library, which no registry here serves: a simple value of a SOAP
// response; toString gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
