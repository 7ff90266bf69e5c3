/*
 * Replacement for the kSOAP2 client library (org.ksoap2): sends a SOAP 1.1 envelope by HTTP POST and reads the answer
 * into the envelope. With debug on, the request and response XML are kept in requestDump and responseDump.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private final String url;
    private final int timeout;
    private HttpURLConnection connection;

    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** The connection of the last call (a new one before any call). */
    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnection(connection != null ? connection : open());
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = write((SoapObject) envelope.bodyOut);
        if (debug) {
            requestDump = new String(request, StandardCharsets.UTF_8);
        }
        connection = open();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // Always the SOAP 1.1 content type, whatever version the envelope was built with; kSOAP2
        // sends application/soap+xml for SOAP 1.2.
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int code = connection.getResponseCode();
        byte[] response;
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            response = in == null ? new byte[0] : readAll(in);
        }
        if (debug) {
            responseDump = new String(response, StandardCharsets.UTF_8);
        }
        // a fault comes with status 500
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // A plain IOException here; kSOAP2 throws its HttpResponseException, which also
            // carries the status code.
            throw new IOException("HTTP request failed, HTTP status: " + code);
        }
        try {
            envelope.bodyIn = parseBody(response);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(timeout);
        con.setReadTimeout(timeout);
        return con;
    }

    private static byte[] write(SoapObject body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(bytes, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", SoapEnvelope.ENV);
        xml.setPrefix("c", SoapEnvelope.ENC);
        xml.setPrefix("d", SoapEnvelope.XSD);
        xml.setPrefix("i", SoapEnvelope.XSI);
        xml.startTag(SoapEnvelope.ENV, "Envelope");
        xml.startTag(SoapEnvelope.ENV, "Body");
        xml.setPrefix("n0", body.getNamespace());
        xml.startTag(body.getNamespace(), body.getName());
        xml.attribute(SoapEnvelope.ENV, "encodingStyle", SoapEnvelope.ENC);
        writeProperties(xml, body);
        xml.endTag(body.getNamespace(), body.getName());
        xml.endTag(SoapEnvelope.ENV, "Body");
        xml.endTag(SoapEnvelope.ENV, "Envelope");
        xml.endDocument();
        return bytes.toByteArray();
    }

    private static void writeProperties(XmlSerializer xml, SoapObject object) throws IOException {
        for (int index = 0; index < object.getPropertyCount(); index++) {
            String name = object.getPropertyName(index);
            Object value = object.getProperty(index);
            xml.startTag("", name);
            if (value instanceof SoapObject) {
                writeProperties(xml, (SoapObject) value);
            } else if (value == null) {
                xml.attribute(SoapEnvelope.XSI, "nil", "true");
            } else {
                xml.attribute(SoapEnvelope.XSI, "type", "d:" + (value instanceof Integer ? "int"
                        : value instanceof Long ? "long" : value instanceof Boolean ? "boolean" : "string"));
                xml.text(value.toString());
            }
            xml.endTag("", name);
        }
    }

    /** The first element of the Body: a SoapFault, or a SoapObject. */
    private static Object parseBody(byte[] response) throws IOException, XmlPullParserException {
        XmlPullParser xml = Xml.newPullParser();
        xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xml.setInput(new ByteArrayInputStream(response), null);
        boolean inBody = false;
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!inBody) {
                inBody = SoapEnvelope.ENV.equals(xml.getNamespace()) && "Body".equals(xml.getName());
                continue;
            }
            if (SoapEnvelope.ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName())) {
                Object fault = readElement(xml);
                String message = fault instanceof SoapObject
                        ? ((SoapObject) fault).getPropertySafelyAsString("faultstring") : null;
                return new SoapFault(message);
            }
            Object element = readElement(xml);
            return element instanceof SoapObject ? element : new SoapObject(xml.getNamespace(), xml.getName());
        }
        throw new IOException("no SOAP body in the response");
    }

    /**
     * Reads the element the parser stands on: one with child elements, or of a SOAP-encoding compound type
     * (Array, Struct), is a SoapObject; any other is its text.
     */
    private static Object readElement(XmlPullParser xml) throws IOException, XmlPullParserException {
        SoapObject object = null;
        String type = xml.getAttributeValue(SoapEnvelope.XSI, "type");
        if (type != null && type.indexOf(':') > 0
                && SoapEnvelope.ENC.equals(xml.getNamespace(type.substring(0, type.indexOf(':'))))) {
            object = new SoapObject(xml.getNamespace(), xml.getName());
        }
        StringBuilder text = new StringBuilder();
        String namespace = xml.getNamespace();
        String name = xml.getName();
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            } else if (xml.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String child = xml.getName();
                object.addProperty(child, readElement(xml));
            }
        }
        // Simple values come back as plain Strings, where kSOAP2 gives SoapPrimitive objects.
        return object != null ? object : text.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
