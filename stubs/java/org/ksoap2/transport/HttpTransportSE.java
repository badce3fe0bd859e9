// Stand-in for the ksoap2 library, which no registry here serves: posts a SOAP 1.1 envelope with
// its SOAPAction over HTTP and reads the response into the envelope.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Opens one HttpURLConnection per call and returns no response headers, unlike ksoap2, whose call
 * with a header list returns them as a list.
 */
public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope, List headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        if (headers != null) {
            for (Object header : headers) {
                connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
            }
        }
        OutputStream out = connection.getOutputStream();
        out.write(envelope.write().getBytes("UTF-8"));
        out.close();
        int status = connection.getResponseCode();
        if (status >= 400 && status != 500) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        InputStream in = status == 500 ? connection.getErrorStream() : connection.getInputStream();
        try {
            envelope.parse(in);
        } finally {
            in.close();
        }
    }
}
