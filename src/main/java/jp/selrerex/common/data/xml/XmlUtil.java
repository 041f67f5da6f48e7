/*
 * Static entry points that run XmlTreeParser and rethrow its XmlPullParserException or IOException
 * as NetworkException carrying the cause; the String overloads declare no checked exception, so
 * NetworkException is unchecked.
 */
package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.common.exception.NetworkException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {

	private XmlUtil() {
	}

	/**
	 * Stream input is parsed without unescaping, unlike getRoot(parser, buf).
	 */
	public static XmlElement getRoot(XmlPullParser xmlPullParser, InputStream inputStream, String encoding) throws NetworkException {
		try {
			return new XmlTreeParser(xmlPullParser,inputStream,encoding).parse();
		} catch (XmlPullParserException e) {
			throw new NetworkException("cannot parse data.",e);
		} catch (IOException e) {
			throw new NetworkException("parse input data error.",e);
		}
	}

	public static XmlElement getRoot(XmlPullParser xmlPullParser, String buf) {
		try {
			return new XmlTreeParser(xmlPullParser,buf).parse();
		} catch (XmlPullParserException e) {
			throw new NetworkException("cannot parse data.",e);
		} catch (IOException e) {
			throw new NetworkException("parse input data error.",e);
		}
	}

	public static XmlElement getRoot(XmlPullParser xmlPullParser, String buf, boolean unescape) {
		try {
			// Either branch gives the same setting as passing unescape straight to the
			// three-argument constructor, since the two-argument one defaults to true.
			XmlTreeParser xmlTreeParser = unescape ? new XmlTreeParser(xmlPullParser, buf) : new XmlTreeParser(xmlPullParser,buf, unescape);
			return xmlTreeParser.parse();
		} catch (XmlPullParserException e) {
			throw new NetworkException("cannot parse data.",e);
		} catch (IOException e) {
			throw new NetworkException("parse input data error.",e);
		}
	}

}
