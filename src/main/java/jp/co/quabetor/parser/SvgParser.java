/*
 * Parses an SVG document from a stream into a flat list of drawable elements using an XML pull
 * parser. parseSVG walks the parser events, skips unknown tags and everything inside clipPath, and
 * keeps stacks of inherited style, transform and link target. For each recognised start tag it
 * calls parseTag, which builds SvgPath command lists for svg, line and rect, hands path, polygon
 * and polyline data to SvgPath, and builds SvgImage for image. A use tag copies an element stored
 * earlier from a defs block. Text runs that line up are merged into one TextElement, tracked
 * across calls through textElement, fpTextX and fpTextY.
 */
package jp.co.quabetor.parser;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

import jp.co.syvilor.element.FixedPoint;
import jp.co.syvilor.element.SvgElement;
import jp.co.syvilor.element.SvgImage;
import jp.co.syvilor.element.SvgPath;
import jp.co.syvilor.element.SvgViewController;
import jp.co.syvilor.element.TextElement;
import jp.co.syvilor.element.TextStyle;
import jp.co.syvilor.element.Transform;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SvgParser {
	/**
	 * Values for m_nViewerStatus; the constructor and initApp both set it to STATUS_NULL.
	 */
	public static final int STATUS_ERROR = 3;
	public static final int STATUS_EXCEPTION = 2;
	public static final int STATUS_NULL = 0;
	public static final int STATUS_RUN = 1;
    public String m_strAction;
    public String m_strDo;
    public String m_strFileNo;
    public String m_strFolderID;
    public String m_strGZip;
    public String m_strGetSvgUrl;
    public String m_strHost;
    public String m_strMailType;
    public String m_strMenuID;
    public String m_strMessageID;
    public String m_strPageNo;
    public String m_strProviderNo;
    public String m_strSessionID;
    /**
     * Set from the root svg tag's xml:space attribute; while true, collected text is trimmed and
     * runs of spaces are collapsed before it is stored.
     */
    private boolean isDefault;

    /**
     * Last TextElement started by a text tag; a later text tag may append to it instead of
     * creating a new element. Only the constructor clears it, so it carries over between parseSVG
     * calls on the same instance.
     */
    private TextElement textElement;

    public int curPage;
    public int maxPage;
    public String aId;
    public String cgiurl;
    public String gzipId;
    public String retJamUrl;
    public int totalPage;
    public boolean m_bViewOnce;
    public int m_nViewerStatus;
    
    KXmlParser mParser;

	private static final String LINK_TAG = "a";
	private static final String CLIPPATH = "clipPath";
	private static final String PATH_DATA_ATTR = "d";
	private static final String DEFS = "defs";
	public static final String EMPTYELEMENT = "Empty elements";
	private static final String FILL = "fill";
	private static final String FILL_RULE = "fill-rule";
	private static final String FONTSIZE = "font-size";
	public static final int GIF_SKIPBYTES = 35;
	private static final String HEIGHT = "height";
	private static final String IMAGE = "image";
	public static final int JPEG_SKIPBYTES = 631;
	private static final String LINE = "line";
	private static final String MOVE_COMMAND = "M";
	private static final String PATH = "path";
	private static final String POINTS = "points";
	private static final String POLYGON = "polygon";
	private static final String POLYLINE = "polyline";
	private static final int PSVG_DESC = 9;
	private static final int PSVG_G = 8;
	private static final int PSVG_IMAGE = 1;
	private static final int PSVG_LINE = 2;
	private static final int PSVG_PATH = 3;
	private static final int PSVG_POLYGON = 4;
	private static final int PSVG_POLYLINE = 5;
	private static final int PSVG_RECT = 6;
	private static final int PSVG_TEXT = 7;
	private static final String RECT = "rect";
	private static final String STROKE = "stroke";
	private static final String STROKE_MITERLIMIT = "stroke-miterlimit";
	private static final String STROKE_WIDTH = "stroke-width";
	private static final String SVG = "svg";
	private static final String TEXT = "text";
	private static final String TEXTLENGTH = "textLength";
	private static final String TEXT_ANCHOR = "text-anchor";
	private static final String TRANSFORM = "transform";
	private static final String USE = "use";
	private static final String VIEWBOX = "viewBox";
	private static final String WIDTH = "width";
	private static final String X = "x";
	private static final String X1 = "x1";
	private static final String X2 = "x2";
	private static final String XLINK = "xlink:href";
	private static final String Y = "y";
	private static final String Y1 = "y1";
	private static final String Y2 = "y2";

	/**
	 * Names parseSVG passes on to style, transform and parseTag handling; every other tag is
	 * skipped at both start and end, apart from clipPath depth counting and desc, which is handled
	 * earlier.
	 */
	private static final String KNOWLEDGE_ELEMENT[] = {"g", TEXT, IMAGE, LINE, RECT, PATH, POLYLINE, POLYGON, LINK_TAG, USE, DEFS, SVG};

	static boolean debugMode = false;
	/**
	 * Largest gap, on each axis, between a text run's start and the previous run's expected end
	 * for the two runs to be merged.
	 */
	private static final int FP_TEXTLENGTH_TH = FixedPoint.toFP("0.15");
	/**
	 * Position where the next text run must start to continue the current TextElement: start x
	 * plus the accumulated textLength, with the same y.
	 */
	private int fpTextX;
	private int fpTextY;
	
	/**
	 * Keeps a space only when the previously kept character is not a space, so "a   b" becomes "a
	 * b"; the seed 'A' lets a single leading space survive. Tabs and newlines are not touched.
	 */
	private String eraseSpace(String strText)
	{
	    char cChar;
	    char cWasChar;
	    StringBuffer strBuf;

	    strBuf = new StringBuffer();
	    cWasChar = 'A';
	    for (int i = 0; i < strText.length(); i++)
	    {
	      cChar = strText.charAt(i);
	      if ((cChar != ' ') || (cWasChar != ' '))
	      {
	        strBuf.append(cChar);
	        cWasChar = cChar;
	      }
	    }
	    return strBuf.toString();
	}

	/**
	 * Treats the array as key/value pairs and returns the value after the first key equal to
	 * strKey. Returns null when either argument is null or the length is odd, and "" when the key
	 * is absent or its value is null; e.g. {"page","3","id",null} with "id" gives "".
	 */
	protected String getWakeupParam(String[] astrLaunchParam, String strKey)
	{
		String strRet;
		int nIdx;
		if ((strKey == null) || (astrLaunchParam == null))
		{
			System.out.println("getWakeupParam : astrLaunchParam or strKey == null");
			strRet = null;
			return strRet;
		}
		if (astrLaunchParam.length % 2 != 0)
		{
			System.out.println("getWakeupParam : astrLaunchParam \u304c\uff12\u306e\u500d\u6570\u3067\u306f\u3042\u308a\u307e\u305b\u3093");
			strRet = null;
			return strRet;
		}
		strRet = "";
		nIdx = 0;
		while (nIdx < astrLaunchParam.length)
		{
			// Only even indices are compared, so a value that equals strKey is never mistaken for
			// a key.
			if ((astrLaunchParam[nIdx] != null) && (astrLaunchParam[nIdx].equals(strKey)) == true)
			{
				strRet = astrLaunchParam[(++nIdx)];
				if (strRet == null)
				{
					strRet = "";
					break;
				}
				break;
			}
			nIdx += 2;
		}
		return strRet;
	}

	/**
	 * Missing attribute gives 0; otherwise only the first token before a space or comma is
	 * converted, so an x of "10 20" yields 10.
	 */
	private int getParamtoFP(KXmlParser parser, String attrName) {
		String param = parser.getAttributeValue(null, attrName);
		if (param == null) {
			return 0;
		}
		
		param = param.trim();
		for (int i=0; i<param.length(); i++) {
			char ch = param.charAt(i);
			if (ch == ' ' || ch == ',') {
				param = param.substring(0, i);
				break;
			}
		}

		return FixedPoint.toFP(param);
	}
	
	/**
	 * Returns a fresh Transform each time; every caller fills it with init before use.
	 */
	private Transform getTransform() {
	      return new Transform();
	}

	private boolean knowledgeElement(String elmName) {
		for (int i=0;i<KNOWLEDGE_ELEMENT.length;i++) {
			if(KNOWLEDGE_ELEMENT[i].equals(elmName)) return true;
		}
		return false;
	}
	/**
	 * Builds the element for the current start tag, or returns null when the tag yields nothing
	 * drawable or is not handled here. The transform passed in may be changed by a use tag, and
	 * text tags consume events up to their own end tag.
	 */
	private SvgElement parseTag(SvgViewController viewListener, KXmlParser svgParser, TextStyle style, Transform transform, String href, Hashtable<String, SvgElement> definitions) throws IOException, XmlPullParserException {
		SvgElement element = null;
		String element_name = svgParser.getName();
		// path command codes: 77 = 'M' (move to), 76 = 'L' (line to), 90 = 'Z' (close path)
		int[] closed = {90};
	
		// The root svg tag becomes a white, white-filled rectangle covering the viewport, drawn
		// behind later elements.
		if (element_name.equals(SVG)) {
			String viewBoxAttr = svgParser.getAttributeValue(null, VIEWBOX);
			int beginX;
			int beginY;
			int width = 0;
			int heidth;
	
			try {
				String wParam = svgParser.getAttributeValue(null, WIDTH);
				String hParam = svgParser.getAttributeValue(null, HEIGHT);
	
				width = FixedPoint.getParamtoFP(wParam, 0);
				heidth = FixedPoint.getParamtoFP(hParam, 0);
			}
			catch (NumberFormatException e) {
				heidth = 0;
			}
			// The controller receives width and height before the viewBox values below replace
			// them for the rectangle.
			viewListener.setViewBox(width, heidth, viewBoxAttr);
	
			String space = svgParser.getAttributeValue(null, "xml:space"); 
			// A missing xml:space counts as default.
			isDefault = (space != null) ? space.equals("default") : true;
	
			beginX = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, X), 0);
			beginY = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, Y), 0);
	
			// viewBox entries, when present, override x, y, width and height in that order; e.g.
			// "0 0 240 320" gives a rectangle from (0,0) to (240,320).
			String[] viewBot = SvgElement.toArray(viewBoxAttr);
			if (viewBot != null) {
				if (viewBot.length > 0) {
					beginX = FixedPoint.toFP(viewBot[0]);
				}
				if (viewBot.length > 1) {
					beginY = FixedPoint.toFP(viewBot[1]);
				}
				if (viewBot.length > 2) {
					width = FixedPoint.toFP(viewBot[2]);
				}
				if (viewBot.length > 3) {
					heidth = FixedPoint.toFP(viewBot[3]);
				}
			}
			// Rectangle as a move to the top-left corner, line-tos to the other three corners,
			// then the shared close command.
			int[] moveCommandList = {77, beginX, beginY};
			int[] lineCommandList = {76, beginX + width, beginY, beginX + width, beginY + heidth, beginX, beginY + heidth};
			Object[] pathCmdParamList = {moveCommandList, lineCommandList, closed};
			element = new SvgPath(style, transform, href, pathCmdParamList, "white", "white");
		}
		else if (element_name.equals(LINE)) {
			// A line becomes a move to (x1,y1) and a line to (x2,y2), stroked with the inherited
			// stroke and never filled.
			int[] lineCommandList = {77,
					FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, X1), 0),
					FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, Y1), 0)};
			int[] lineCommandList2 = {76,
					FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, X2), 0),
					FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, Y2), 0)};
			Object[] pathCmdParamList = {lineCommandList, lineCommandList2};
			element = new SvgPath(style, transform, href, pathCmdParamList, style.stroke, "none");
		} else if (element_name.equals(RECT)) {
			int beginX = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, X), 0);
			int beginY = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, Y), 0);
			// Unlike x and y, width and height go straight to toFP with no default.
			int width = FixedPoint.toFP(svgParser.getAttributeValue(null, WIDTH));
			int heidth = FixedPoint.toFP(svgParser.getAttributeValue(null, HEIGHT));
	
			int[] moveCommandList = {77, beginX, beginY};
			int[] lineCommandList = {76, beginX + width, beginY, beginX + width, beginY + heidth, beginX, beginY + heidth};
			Object[] pathCmdParamList = {moveCommandList, lineCommandList, closed};
			element = new SvgPath(style, transform, href, pathCmdParamList, style.stroke, style.fill);
		} else if (element_name.equals(PATH)) {
			String dParam = svgParser.getAttributeValue(null, PATH_DATA_ATTR);
			// A missing or blank d attribute yields no element.
			if (dParam == null) {
	            return element;
			} else if (dParam.trim().length() == 0) {
	            return element;
			}
	
	        element = new SvgPath(style, transform, href, dParam);
		} else if (element_name.equals(POLYGON)) {
			String pointsParam = svgParser.getAttributeValue(null, POINTS);
			// Wrapping the points in M and Z lets the path-data constructor read them; e.g. "0,0
			// 10,0 10,10" becomes "M0,0 10,0 10,10Z".
			pointsParam = "M" + pointsParam + "Z";
	
			element = new SvgPath(style, transform, href, pointsParam);
		} else if (element_name.equals(POLYLINE)) {
			String pointsParam = svgParser.getAttributeValue(null, POINTS);
			// Same as polygon but without Z, so the shape stays open.
			pointsParam = "M" + pointsParam;
	
			element = new SvgPath(style, transform, href, pointsParam);
		} else if (element_name.equals(TEXT)) {
			boolean isSameText = false;
			// textLength is 0 when absent, and a zero width prevents this run from being merged
			// into the previous one.
			int textMaxWidth = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, TEXTLENGTH), 0);
			int beginX = getParamtoFP(svgParser, X);
			int beginY = getParamtoFP(svgParser, Y);
	
			// a text run continuing right where the previous one ended is appended to the same element
			if (textElement != null
					   && textElement.transform.equals(transform) 
					   && textElement.color == textElement.getColor(style.fill)
					   && textMaxWidth != 0
					   && (FixedPoint.abs(beginX - fpTextX) < FP_TEXTLENGTH_TH) 
					   && (FixedPoint.abs(beginY - fpTextY) < FP_TEXTLENGTH_TH)) {
	                isSameText = true;
			}
			// A new run sets the expected continuation point; e.g. x=10 and textLength=30 expect
			// the next run near x=40 at the same y.
			if (isSameText == false) {
				textElement = new TextElement();
				textElement.init(style, transform, href, beginX, beginY);
				fpTextX = beginX + textMaxWidth; 
				fpTextY = beginY;
			} else {
				fpTextX += textMaxWidth;
			}
	
			StringBuffer text = new StringBuffer();
			String text_name;
			// Reads events until one named text, which is this tag's end tag, so parseSVG never
			// sees it. Text from every event is collected, and a nested link tag sets the
			// element's target.
			do {
				int event = svgParser.next();
				if (event == XmlPullParser.END_DOCUMENT) {
					break;
				}
	
				if (event == XmlPullParser.START_TAG && svgParser.getName().equals(LINK_TAG)) {
					textElement.setXLinkHref(svgParser.getAttributeValue(null, XLINK));
				}
	
				String ttext = svgParser.getText();
				if (ttext != null) {
					text.append(ttext);
				}
	
				text_name = svgParser.getName();
			} while (text_name == null || !text_name.equals(TEXT));

			String ttext = text.toString();
			if (isDefault) {
				ttext = eraseSpace(ttext.trim());
			}
	
			// An empty run takes back its width so the expected position stays where it was; for a
			// new element it falls back to beginX.
			if (ttext.length() > 0) {
				textElement.appendText(ttext, textMaxWidth);
			} else {
				fpTextX -= textMaxWidth;
			}
	
			// No element is returned when the fill is none, or when the run was merged into an
			// element an earlier call already returned.
			if (style.fill.equals("none")) {
				element = null;
			} else if (isSameText == false) {
				element = textElement;
			}
		} else if (element_name.equals(IMAGE)) {
			String image_uri = svgParser.getAttributeValue(null, XLINK);
			if (image_uri == null) {
	            return element;
			}
			// Keeps only what follows the first comma, e.g. the payload of
			// "data:image/png;base64,AAAA"; with no comma, indexOf gives -1 and the whole value is
			// kept.
			int top =  image_uri.indexOf(',');
			StringBuffer iUri = new StringBuffer(image_uri.substring(top + 1));
			for (int i = 0; i < iUri.length(); i++) {
				char chst = iUri.charAt(i);
				if ((chst == ' ') || (chst == '\n')) {
					// Stepping i back rechecks the character that shifted into the removed slot.
					iUri.deleteCharAt(i);
					i--;
				}
			}
			int width = FixedPoint.toFP(svgParser.getAttributeValue(null, WIDTH));
			int heidth = FixedPoint.toFP(svgParser.getAttributeValue(null, HEIGHT));
			// Images with a missing or zero width or height yield no element.
			if ((width == 0) || (heidth == 0)) {
	            return element;
			}
			int beginX = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, X), 0);
			int beginY = FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, Y), 0);
			element = new SvgImage(transform, href, beginX, beginY, width, heidth, iUri.toString());
		} else if (element_name.equals(USE)) {
			String node_href = svgParser.getAttributeValue(null, XLINK);
			// Only local references of the form "#id" are resolved, against elements stored from
			// defs; an unknown id yields no element.
			if (node_href != null
					&& node_href.startsWith("#")) {
				SvgElement refElement = definitions.get(node_href.substring(1));
				if (refElement == null) {
	                return element;
				}
				// The use tag's x and y translate the transform object passed in, which is the one
				// parseSVG pushed on its transform stack for this tag.
				transform.translate(FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, X), 0), FixedPoint.getParamtoFP(svgParser.getAttributeValue(null, Y), 0));
	
				// The copy's transform is the use-site transform combined with the referenced
				// element's own transform.
				Transform useTransform = getTransform();
				useTransform.init(transform);
				useTransform.matrix(refElement.transform);
	
				// Referenced elements of any other type yield no element.
				if (refElement instanceof SvgPath) {
					element = new SvgPath((SvgPath) refElement, style, useTransform, href);
				} else if (refElement instanceof TextElement) {
					element = new TextElement();
					((TextElement) element).init((TextElement) refElement, style, useTransform, href);
				} else if (refElement instanceof SvgImage) {
					element = new SvgImage((SvgImage) refElement, useTransform, href);
				}
			}
		}
		return element;
	}
	
	public void showException(Exception e) {
		
	}

	/**
	 * Resets only the viewer status, the view-once flag and the current page; the other fields
	 * keep their values.
	 */
	public void initApp()
	{

		this.m_nViewerStatus = 0;
		this.m_bViewOnce = false;
	    this.curPage = 1;
	}
	
	public SvgParser() {
		
		isDefault = false;
		textElement = null;
		
		curPage = 1;
		maxPage = 1;
		aId = "";
		cgiurl = "";
		gzipId = "";
		retJamUrl = "";
		totalPage = 0;
		m_bViewOnce = false;
		m_nViewerStatus = STATUS_NULL;
		mParser = new KXmlParser();
		
	}

	/**
	 * Reads the stream through Utf8Reader and returns the elements found outside defs, in document
	 * order. Throws XmlPullParserException with EMPTYELEMENT when none were added, so a null list
	 * is never returned.
	 */
	public ArrayList<SvgElement> parseSVG(SvgViewController viewListener, InputStream svgFile) throws IOException, XmlPullParserException {
	    String href = null;
	    ArrayList<SvgElement> svgElementList=null;
	    SvgElement e = null;
	    Transform useTransform;
	    Transform transform;

		Utf8Reader reader = new Utf8Reader(svgFile);
		// mParser is cleared at the end of every parse, so a second call on the same instance
		// creates a new parser here.
		if (mParser == null)	{
	    	mParser = new KXmlParser();
		}
		mParser.setInput(reader);

	    boolean defsMode=false;
	    int clipPathCount = 0;
	    Stack<TextStyle> styleStack = new Stack<TextStyle>();
	    Stack<Transform> transformStack = new Stack<Transform>();
	    Stack<String> hrefStack = new Stack<String>();
	    Hashtable<String ,SvgElement> definitions = new Hashtable<String, SvgElement>();

	    String val = null;
	    TextStyle style;
	    TextStyle parent;
	    Transform parentTransform;

		String element_name;
		int elmtId;

	    int svgID = 0;

	    while ((elmtId = mParser.next()) != XmlPullParser.END_DOCUMENT) {
	    	
	    	viewListener.checkHeap();			
			
	    	element_name = mParser.getName();
	    	// Text and other events without a name are ignored here.
	    	if(element_name == null) {
	    		continue;
	    	}
	    	// The desc text has spaces and newlines removed; continuing skips the stack pushes,
	    	// and desc's end tag is skipped later as an unknown element.
	    	if(element_name.equals("desc") && elmtId == XmlPullParser.START_TAG) {
	    		mParser.next();
	    		if(mParser.getText() != null){
	    			StringBuffer text = new StringBuffer(mParser.getText());
	    			for (int j = 0; j < text.length(); j++) {
	        			char chst = text.charAt(j);
	        			if (chst == ' '
	        			||  chst == '\n') {
	    	    			text.deleteCharAt(j);
	        			}
	    			}
	    			val = text.toString();
	    			
	    			// the description is split at commas; the parts are not used further
	    			int pos=0;
	    			int start=0;
	    			Stack<String> stack = new Stack<String>();
	    			while(pos>-1){
	    				pos=val.indexOf(",",start);
	    				stack.push(pos<0 ? val.substring(start) : val.substring(start,pos));
	    				start=pos+1;
	    			}
	    			
	    			continue;
	    		}
	    		
	    	}
	    	// Unknown tags are skipped at both start and end, so the stacks stay balanced.
	    	// clipPath depth is counted so that every known tag inside a clip path is skipped too.
	    	if (!knowledgeElement(element_name)) {
	    		if (element_name.equals(CLIPPATH)) {
	    			if (elmtId == XmlPullParser.START_TAG) {
	    				clipPathCount++;
	    			} else if (elmtId == XmlPullParser.END_TAG) {
	    				clipPathCount--;
	    			}
	    		}
	    		continue;
	    	}
	
	    	if (clipPathCount > 0) {
	    		continue;
	    	}
	    	if (elmtId == XmlPullParser.START_TAG) {
	    		// defs pushes nothing at its start and pops nothing at its end, keeping the stacks
	    		// paired.
	    		if (element_name.equals(DEFS)) {
	    			defsMode = true;
	    			continue;
	    		} 
				// Each tag's style inherits from the nearest enclosing known tag; the outermost
				// has a null parent.
				parent = !styleStack.empty() ? styleStack.peek() : null;
				style = new TextStyle(parent,
								mParser.getAttributeValue(null, FONTSIZE),
								mParser.getAttributeValue(null, STROKE),
								mParser.getAttributeValue(null, STROKE_WIDTH),
								mParser.getAttributeValue(null, STROKE_MITERLIMIT),
								mParser.getAttributeValue(null, FILL),
								mParser.getAttributeValue(null, FILL_RULE),
								mParser.getAttributeValue(null, TEXT_ANCHOR));

				styleStack.push(style);
				
				parentTransform = !transformStack.empty() ? transformStack.peek() : null;
				transform = getTransform();
				transform.init(parentTransform, mParser.getAttributeValue(null, TRANSFORM));
				transformStack.push(transform);

				if (!hrefStack.empty()) {
					href = hrefStack.peek();
				} else {
					href = null;
				}
				// A link tag pushes its own target, or the inherited one when it has none, and
				// draws nothing; its end tag pops it again.
				if (mParser.getName().equals(LINK_TAG)) {
					if (mParser.getAttributeValue(null, XLINK) != null) {
						href = mParser.getAttributeValue(null, XLINK);
					}
					hrefStack.push(href);
					continue;
				}

				String idStr = mParser.getAttributeValue(null, "id");

	    		// Inside defs, the transform comes from the element's own attribute alone, so a
	    		// later use tag composes it with the transform at the use site.
	    		if (defsMode) {
					useTransform = getTransform();
					useTransform.init(null, mParser.getAttributeValue(null, TRANSFORM));
	    		} else {
	    			useTransform = transform;
	    		}
	    		
	    		e = parseTag(viewListener, mParser, style, useTransform, href, definitions);
	    		
	    		if (e != null) {
	    			if (defsMode) {
	    				// Definitions without an id cannot be referenced and are dropped.
	    				if (idStr != null) {
	    					definitions.put(idStr, e);
	    				}
	    			} else {
	    				Log.v("SystemMemoryUtil-check", "svgElmtAddr : " + e);
	    				if (svgElementList == null) {
	    					svgElementList = new ArrayList<SvgElement>();
	    				}
	    				svgElementList.add(e);
	    				// Counts elements added to the list. The root svg tag always yields its
	    				// background rectangle, so a parsed root keeps this above zero.
	    				svgID++;
	    				Log.d("SystemMemoryUtil-check", "svgElmtAddr : " + e);
	    				Log.d("SystemMemoryUtil-check", "svgElmtAddr : " + svgElementList.get(svgID - 1));
	    			}
	    		}
	
	    		// text elements consume their own end tag inside parseTag
	    		if (element_name.equals(TEXT)) {
	    			styleStack.pop();
	    			transformStack.pop();
	    		}
			} else if (elmtId == XmlPullParser.END_TAG) {
				if (element_name.equals(DEFS)) {
					defsMode = false;
				} else {
					// Every known end tag other than defs pops what its start tag pushed; text end
					// tags never arrive here because parseTag consumed them.
					styleStack.pop();
					transformStack.pop();
					if (mParser.getName().equals(LINK_TAG)) {
						hrefStack.pop();
					}
				}
			}
        }
    
		mParser = null;
		
		if (svgID == 0) 
			throw new XmlPullParserException(EMPTYELEMENT);
		else 
			return svgElementList;
	}
}
