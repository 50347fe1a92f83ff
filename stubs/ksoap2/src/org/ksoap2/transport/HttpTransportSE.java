/*
 * Builds the SOAP request as a string, POSTs it, and turns the answer's DOM into SoapObject,
 * String and SoapFault values. The envelope's version is ignored, so a SOAP 1.1 envelope is always
 * written, where ksoap2 writes SOAP 1.2 for VER12.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2-android's HttpTransportSE (the library is not served by any registry here).
 * call() POSTs the envelope's SoapObject as a SOAP 1.1 request over HttpURLConnection (so the
 * JVM's proxy settings apply) and parses the answer into envelope.bodyIn: a SoapObject for the
 * response element, or a SoapFault for a Fault.
 */
public class HttpTransportSE {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    protected String url;
    protected int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = createRequest(envelope).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            Object body = null;
            try {
                body = parseBody(in == null ? new byte[0] : readAll(in));
            } catch (IOException e) {
                if (status < 300) {
                    throw e;
                }
            }
            if (body == null || (status >= 300 && !(body instanceof SoapFault))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.bodyIn = body;
        } finally {
            connection.disconnect();
        }
    }

    private static String createRequest(SoapEnvelope envelope) {
        SoapObject body = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope
                && ((SoapSerializationEnvelope) envelope).dotNet;
        String tag = dotNet ? body.getName() : "n0:" + body.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
                .append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            // Every value is written as its escaped toString() text, so a nested SoapObject
            // becomes its debug text here rather than the child elements ksoap2 would serialize it
            // into.
            Object value = body.getProperty(i);
            xml.append('<').append(name).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    /** The Body's first element as a SoapObject or SoapFault; null when the Body is empty. */
    private static Object parseBody(byte[] answer) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new ByteArrayInputStream(answer)).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Invalid SOAP answer: " + e.getMessage(), e);
        }
        Element body = firstChild(root, "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (content == null) {
            return null;
        }
        if (ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName())) {
            Element faultstring = firstChild(content, "faultstring");
            // Only faultstring is kept; the faultcode, faultactor and detail that ksoap2's
            // SoapFault carries are dropped.
            return new SoapFault(faultstring == null ? "" : faultstring.getTextContent());
        }
        return toSoapObject(content, 0);
    }

    /**
     * An element with child elements becomes a SoapObject, a leaf its text. The response element
     * and its result are SoapObjects even when empty, as an empty list is.
     */
    private static SoapObject toSoapObject(Element element, int depth) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                boolean leaf = firstChild(child, null) == null;
                String text = child.getTextContent();
                // A leaf is stored as a plain String, where ksoap2 gives a SoapPrimitive for a
                // simple value.
                Object value = leaf && (depth > 0 || !text.isEmpty()) ? text : toSoapObject(child, depth + 1);
                object.addProperty(child.getLocalName(), value);
            }
        }
        return object;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}
