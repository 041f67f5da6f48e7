/*
 * Pairs a pull parser with an XML string and parses lazily. The first getXmlObject call builds the
 * element tree through XmlUtil.getRoot, which unescapes text, and caches it. Later setXmlData or
 * setXmlParser calls do not reparse until setXmlObject(null) clears the cache.
 */
package jp.selrerex.common.data.xml;

import org.xmlpull.v1.XmlPullParser;

public class XmlDocument {

	private String xmlData;
	private XmlPullParser xmlParser;
	private XmlElement xmlObject;

	public XmlDocument(XmlPullParser xmlParser, String xmlData){
		setXmlParser(xmlParser);
		setXmlData(xmlData);
	}

	public String getXmlData() {
		return xmlData;
	}

	public XmlElement getXmlObject() {
		if(xmlObject == null){
			xmlObject =  XmlUtil.getRoot(xmlParser, xmlData);
		}
		return xmlObject;
	}

	public XmlPullParser getXmlParser() {
		return xmlParser;
	}

	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}

	public void setXmlObject(XmlElement xmlObject) {
		this.xmlObject = xmlObject;
	}

	public void setXmlParser(XmlPullParser xmlParser) {
		this.xmlParser = xmlParser;
	}

}
