/*
 * Builds an XmlElement tree from XmlPullParser events. parse() makes a synthetic root named "."
 * and each recursive parse(current) call creates one child from a START_TAG, reads its attributes
 * and text, and attaches it to current at the matching END_TAG before returning. A nested
 * START_TAG recurses with that child as the new parent, so children accumulate across repeated
 * calls. The document element therefore ends up as child 0 of the returned root.
 */
package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tree Parser
 *
 */
public class XmlTreeParser {

    /**
     * XML解析用のXMLPullParser
     */
    protected XmlPullParser mParser = null;

	/**
	 * アンエスケープ実行
	 */
    private boolean mUnescape = false;

    /**
     * コンストラクタ
     *
     * @param parser XMLPullParser
     * @param is 文字列変換元入力ストリーム
     * @param encoding 文字コード
     * @throws XmlPullParserException
     */
    public XmlTreeParser(XmlPullParser parser,InputStream is,String encoding) throws XmlPullParserException {
    	mParser = parser;
    	// The stream constructor leaves mUnescape false, so values read from a stream are not
    	// unescaped.
    	mParser.setInput(is, encoding);
    }

    /**
     * コンストラクタ
     * デフォルト値 : アンエスケープあり
     *
     * @param parser XMLPullParser
     * @param s 変換元文字列
     * @throws XmlPullParserException
     */
    public XmlTreeParser(XmlPullParser parser,String s) throws XmlPullParserException {
    	this(parser, s, true);
    }

    /**
     * コンストラクタ
     *
     * @param parser XMLPullParser
     * @param s 変換元文字列
     * @param unescape テキストと属性値をアンエスケープするか
     * @throws XmlPullParserException
     */
    public XmlTreeParser(XmlPullParser parser,String s,boolean unescape) throws XmlPullParserException {
    	mUnescape = unescape;
    	mParser   = parser;
    	// setInput must come before parse, since parse starts from the parser's current event.
    	mParser.setInput(new StringReader(s));
    }

    /**
     * xmlを解析
     *
     * @return root
     * @throws IOException
     * @throws XmlPullParserException
     */
    public XmlElement parse() throws IOException, XmlPullParserException {
    	XmlElement root = new XmlElement(".");
    	this.parse(root);
    	return root;
    }

    /**
     * xmlを解析
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    protected void parse(XmlElement current) throws IOException, XmlPullParserException {

        int eventType = mParser.getEventType();

        XmlElement child = null;
        while ( eventType != XmlPullParser.END_DOCUMENT) {

            if ( eventType == XmlPullParser.START_TAG ) {
                if ( child != null ) {
                    // The parser is already on the nested start tag, so the recursive call takes
                    // it as a new child of child; for "<a><b/><c/></a>", b and c each trigger one
                    // parse(a) call that adds them to a.
                    parse(child);
                } else {
                	String tag = mParser.getName();
                	child = new XmlElement(tag);

                    int num = mParser.getAttributeCount();
                    for ( int ii = 0; ii < num; ii++ ) {
                    	String key = mParser.getAttributeName(ii);
                    	String value = mParser.getAttributeValue(ii);
                    	value = mUnescape ? XmlEscaper.unescape(value) : value;
                    	child.setAttribute(key,value);
                    }
                }

            } else if ( eventType == XmlPullParser.TEXT ) {
            	String text = mParser.getText();
            	text = mUnescape ? XmlEscaper.unescape(text):text;
                // Each TEXT event overwrites the previous one, so for "<a>x<b/>y</a>" the text of
                // a ends as "y".
                child.setText(text);

            } else if ( eventType == XmlPullParser.END_TAG ) {

                if ( child != null ) {
                    current.addChild(child);
                }
                // Returning hands control back to the caller, whose next() continues after this
                // end tag.
                return;
            }

            eventType = mParser.next();
        }
    }

}
