// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes a SoapObject
// request as SOAP 1.1 XML and reads the reply body into SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    public String write() {
        SoapObject so = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:v=\"")
                .append(ENV).append("\"><v:Header /><v:Body><n0:").append(so.name)
                .append(" xmlns:n0=\"").append(so.namespace).append("\">");
        for (int i = 0; i < so.names.size(); i++) {
            String n = so.names.get(i);
            Object v = so.values.get(i);
            if (v == null) {
                sb.append('<').append(n).append(" i:nil=\"true\" />");
            } else {
                // Each value is written through its toString, so a nested SoapObject goes out as
                // its toString text; ksoap2 writes it as child elements.
                sb.append('<').append(n).append('>').append(escape(v.toString())).append("</").append(n).append('>');
            }
        }
        return sb.append("</n0:").append(so.name).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    @Override
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        // Envelope, then Header (skipped) or Body, whose first element is the reply
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) {
            skip(p);
        }
        p.require(XmlPullParser.START_TAG, ENV, "Body");
        p.nextTag();
        // A Fault in the body becomes a plain SoapObject in bodyIn here; ksoap2 reads it into a
        // SoapFault.
        bodyIn = read(p);
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int e = p.next();
            if (e == XmlPullParser.START_TAG) depth++;
            else if (e == XmlPullParser.END_TAG) depth--;
        }
    }

    /** An element with child elements becomes a SoapObject, any other a SoapPrimitive of its text. */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        // Attributes are not read, so an element marked i:nil="true" becomes an empty
        // SoapPrimitive here; ksoap2 gives null for it.
        SoapObject so = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        boolean nested = false;
        for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
            if (e == XmlPullParser.START_TAG) {
                nested = true;
                String n = p.getName();
                so.addProperty(n, read(p));
            } else if (e == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        return nested ? so : new SoapPrimitive(so.namespace, so.name, text.toString());
    }
}
