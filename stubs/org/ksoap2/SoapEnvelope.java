// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: the SOAP 1.1 envelope's constants and body fields.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public abstract class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The reply's body element, set by parse. */
    public Object bodyIn;
    /** The request's body element. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request envelope as XML text. */
    public abstract String write();

    /** Reads a reply envelope; the parser stands before its first tag. */
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
