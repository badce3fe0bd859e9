// Stand-in for the ksoap2 library, which no registry here serves: a SOAP 1.1 envelope that writes
// its request body and reads the first result of the response body.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the request XML as a string and reads the reply with a DOM parser, where ksoap2 writes to
 * an XmlSerializer and reads from an XmlPullParser.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public int version;
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>");
        xml.append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (Map.Entry<String, Object> property : request.getProperties().entrySet()) {
            String name = property.getKey() + (dotNet ? "" : " xmlns=\"\"");
            if (property.getValue() == null) {
                xml.append('<').append(name).append(" xsi:nil=\"true\"/>");
            } else {
                xml.append('<').append(name).append('>').append(escape(property.getValue().toString()))
                        .append("</").append(property.getKey()).append('>');
            }
        }
        return xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>").toString();
    }

    /**
     * Keeps the first child of the response element as a SoapPrimitive in bodyIn; a SOAP fault is
     * thrown as an IOException with its fault string.
     */
    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(in);
            Element response = firstElement(document.getElementsByTagNameNS("*", "Body").item(0));
            if (response != null && response.getLocalName().equals("Fault")) {
                // ksoap2 throws a SoapFault here, an IOException subclass holding the fault code
                // and string; this stub throws a plain IOException with only the element's trimmed
                // text.
                throw new IOException(response.getTextContent().trim());
            }
            Element result = firstElement(response);
            bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
