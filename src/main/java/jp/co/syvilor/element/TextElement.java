/*
 * Holds one run of text, read from a binary stream or built from a style and a transform, and lays
 * it out for drawing. Both init methods map the original position and font size through the
 * element's transform into fpX, fpBaseline and fpSize. positioning then scales those by the view
 * factors, creates a font, measures the text, sets the bounding box and applies the text anchor.
 * draw paints the string at that position less the view offset through the nested TextDrawer,
 * which reads the outer text buffer, font and color. positioning must run before draw, because the
 * font and x, y it uses are set there.
 */
package jp.co.syvilor.element;

import java.io.DataInputStream;
import java.io.IOException;
import jp.co.privivik.Font;
import jp.co.privivik.Painter;
import jp.co.privivik.Surface;

public class TextElement extends SvgElement {
    /**
     * Helper that draws with the enclosing element's text, curFont_Merge and color; positioning
     * stores the float font size in m_fSize.
     */
    public class TextDrawer {
        private float m_fPosX;
        private float m_fPosY;

        private float m_fSize = 0.0F;
        private float m_fTextLength = 0.0F;
        /**
         * Uses the font created by the latest positioning call, so it is only meaningful after
         * positioning.
         */
        private void drawString(Painter painter, String text, float x, float y) {
            painter.DrawText(curFont_Merge, text, x, y, color);
        }

        /**
         * Appends to the outer element's buffer; a zero length keeps the running total, otherwise
         * it adds up, e.g. 10 then 5.5 gives 15.5.
         */
        public void appendText(String input, float textLength) {
            text.append(input);
            if (textLength == 0.0F) {
                return;
            }

            m_fTextLength = (m_fTextLength + textLength);
        }

        /**
         * Subtracting the offsets turns stored positions into view coordinates; the surface,
         * bgColor, width and height are not read.
         */
        public void draw(Surface surface, Painter painter, int bgColor, float offsetX, float offsetY, float width, float height) {
            float x = m_fPosX - offsetX;
            float y = m_fPosY - offsetY;
            drawString(painter, text.toString(), x, y);
        }
    }

    
    /**
     * Anchor codes returned by getTextAnchor and tested in textAnchor(); START is the default for
     * a missing or unknown anchor.
     */
    private static final int END = 3;
    private static final int START = 1;
    private static final int MIDDLE = 2;
    private static final String S_END = "end";
    private static final String S_MIDDLE = "middle";
    /**
     * In positioning, zoom is turned on when fpRate differs from one by more than this.
     */
    public static int fpRateThreshold = FixedPoint.toFP("0.3");
    public static int textImageW = 300;
    public static int textImageWC = 40;
    public static int textMinSize = 4;
    /**
     * Minimum gap per character, scaled by the width factor; a smaller requested gap cancels
     * stretching to the text length.
     */
    private static int fpTextLengthMinMargin = FixedPoint.toFP("0.7");
    public static boolean useTransparentImage = true;
    public static boolean copyBackground = true;
    
    /**
     * init(TextElement, ...) assigns another element's buffer here, so the two elements then share
     * one buffer and appends to either show in both.
     */
    private StringBuffer text = new StringBuffer();
    private int fpOrgTextWidth = 0;
    /**
     * Target width in pixels after scaling fpTextLength, or -1 when no stretching applies.
     */
    private int textLength = 0;
    public TextDrawer DrawF = new TextDrawer();
    private int _fpWMargin;
    private int fpRate;
    private int x;
    private int y;
    private int size;
    private int fpRotateHRate;
    private int fpRotateWRate;
    private boolean isRotate;
    private int fpOrgBaseline;
    private int fpOrgX;
    private int fpOrgY;
    private int bBoxHeight;
    private int bBoxWidth;
    private Transform rotateTransform;
    private boolean useZoom;
    private String orgFontSize;
    private String orgTextAnchor;
    private String orgFill;
    public int color;
    private int textAnchor;
    private int textWidth;
    private int fpSize;
    private int fpTextLength;
    private int fpBaseline;
    private int fpX;
    private int fpOrgFontSize;
    private Font curFont_Merge;
    

    public TextElement() {
    }
    
    /**
     * Fields are read in a fixed order that must match the writer; the byte after the size is read
     * and discarded. The org strings are null, so copies made from this element take font size,
     * fill and anchor from their own style.
     */
    public TextElement(DataInputStream dis, Transform parent, String href) throws IOException {
	super(parent, href);
	fpX = dis.readInt();
	fpBaseline = dis.readInt();
	fpSize = dis.readInt();
	dis.readByte();
	fpTextLength = dis.readInt();
	color = dis.readInt();
	
	fpOrgX = dis.readInt();
	fpOrgBaseline = dis.readInt();
	fpOrgFontSize = dis.readInt();
	isRotate = dis.readBoolean();
	textAnchor = dis.readByte();
	text = new StringBuffer(dis.readUTF());
	orgFontSize = null;
	orgTextAnchor = null;
	orgFill = null;
    }

    /**
     * Euclidean distance in fixed point; for example dx 3 and dy 4 give 5.
     */
    private int getDistance(int[] posA, int[] posB) {
	int dx = posB[0] - posA[0];
	int fpSlength = FixedMath.Mul(dx, dx);
	int dy = posB[1] - posA[1];
	fpSlength += FixedMath.Mul(dy, dy);
	return FixedMath.Sqrt(fpSlength);
    }

    /**
     * Scales an offset in the pixel text box back by the rotate rates, adds the original origin,
     * maps it through rotateTransform and writes integer coordinates into ret.
     */
    private void getRotatePos(int[] ret, int offsetX, int offsetY) {
	offsetX = fpOrgX + FixedMath.Mul(offsetX, fpRotateWRate);
	offsetY = fpOrgY + FixedMath.Mul(offsetY, fpRotateHRate);
	rotateTransform.transform(offsetX, offsetY, ret);
	ret[0] = FixedMath.toInt(ret[0]);
	ret[1] = FixedMath.toInt(ret[1]);
    }

    /**
     * Only "middle" and "end" change the result; null or any other value gives START.
     */
    private int getTextAnchor(TextStyle style) {
	if (style.textAnchor != null) {
	    if (style.textAnchor.equals("middle")) {
		return 2;
	    } else if (style.textAnchor.equals("end")) {
		return 3;
	    }
	}
	return 1;
    }

    private int getTextWidth() {
	return bBoxWidth;
    }

    /**
     * If FixedPoint.toFP throws NumberFormatException, the previous fpOrgFontSize is kept.
     */
    private void setOrgFontSize(TextStyle style) {
	try {
	    fpOrgFontSize = FixedPoint.toFP(style.fontSize);
	} catch (NumberFormatException e) {
	}
    }
    
    /**
     * Builds rotateTransform as the element transform scaled by the view factors, both linear part
     * and translation. The original width and top are computed once per init, since init resets
     * fpOrgTextWidth to zero. Without a requested length the width is bBoxWidth times font size
     * over font height, e.g. size 20, height 10, box 50 gives 100.
     */
    private void setRotateArea(int fpW, int fpH, int width, int height) {
	rotateTransform = new Transform();
	rotateTransform.init(transform);
	rotateTransform.scale(fpW, fpH);
	rotateTransform.mulScale(fpW, fpH);
	if (fpOrgTextWidth == 0) {
	    if (fpTextLength == 0) {
		fpOrgTextWidth = FixedMath.Mul(FixedMath.Div(fpOrgFontSize, FixedMath.intToFP(curFont_Merge.GetHeight())), FixedMath.intToFP(bBoxWidth));
	    } else {
		fpOrgTextWidth = fpTextLength;
	    }
	    // The top of the text is the baseline less the font size times the ascent share of the
	    // font height.
	    fpOrgY = (fpOrgBaseline - FixedMath.Mul(fpOrgFontSize, FixedMath.Div(FixedMath.intToFP(curFont_Merge.GetAscent()), FixedMath.intToFP(curFont_Merge.GetHeight()))));
	}
	setTransformedArea(rotateTransform, fpOrgX, fpOrgY, fpOrgTextWidth, fpOrgFontSize);
	// These rates turn pixel box sizes back into original units, and getRotatePos relies on them.
	fpRotateWRate = FixedMath.Div(fpOrgTextWidth, FixedMath.intToFP(width));
	fpRotateHRate = FixedMath.Div(fpOrgFontSize, FixedMath.intToFP(height));
	int[] pos = new int[2];
	getRotatePos(pos, 0, 0);
	Transform mTrans = new Transform();
	mTrans.init(rotateTransform);
	// With a stretched length the scale is uniform, font size over box height; otherwise width and
	// height scale separately.
	if (textLength != -1) {
	    int scale = FixedMath.Div(fpOrgFontSize, FixedMath.intToFP(bBoxHeight));
	    mTrans.scale(scale, scale);
	    mTrans.mulScale(scale, scale);
	} else {
	    mTrans.scale(fpRotateWRate, fpRotateHRate);
	    mTrans.mulScale(fpRotateWRate, fpRotateHRate);
	}
	useZoom = true;
    }
    
    
    private void textAnchor() {
	if (textAnchor == START) {
	    return;
	} else if (textAnchor == MIDDLE) {
	    int o = textWidth / 2;
	    rx1 = (x - o);
	} else if (textAnchor == END) {
	    rx1 = (x - textWidth);
	}

	x = rx1;
	rx2 = (x + textWidth);
    }

    public void appendText(String input, int textLength) {
	text.append(input);
	if (textLength == 0)
	    return;
        fpTextLength += textLength;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void draw(Surface surface, Painter painter, int bgColor, int offsetX, int offsetY, int width, int height) {
	if (useTransparentImage && bgColor == color) {
	}
	// These locals shadow the fields; subtracting the offset places the text in the view.
	int x = this.x - offsetX;
	int y = this.y - offsetY;

	DrawF.drawString(painter, text.toString(), x, y);
    }

    /**
     * Clears the text buffer, so text must be appended after this call. The point one font size
     * below the baseline is also mapped, and its distance from the mapped baseline gives the
     * device font size, e.g. font 10 under scale 2 gives 20.
     */
    public void init(TextStyle style, Transform transform_, String id, int fpX, int fpY) {
	init(transform_, id);
	text.delete(0, text.length());
	fpOrgX = fpX;
	fpOrgBaseline = fpY;
	int[] pos = new int[2];
	transform_.transform(fpX, fpY, pos);
	this.fpX = pos[0];
	fpBaseline = pos[1];
	isRotate = (transform_.isRotate());
	// Must precede the sizePos step, which reads fpOrgFontSize.
	setOrgFontSize(style);

	int[] sizePos = new int[2];
	transform_.transform(fpOrgX, fpOrgBaseline + fpOrgFontSize, sizePos);

	if (isRotate) {
	    this.fpSize = getDistance(pos, sizePos);
	} else {
	    // Without rotation only the vertical difference is used.
	    this.fpSize = (sizePos[1] - pos[1]);
	}

	this.color = getColor(style.fill);
	this.textAnchor = getTextAnchor(style);
	this.orgFontSize = style.orgFontSize;
	this.orgTextAnchor = style.orgTextAnchor;
	this.orgFill = style.orgFill;
	// Zeroing these makes setRotateArea recompute the original width and top.
	fpOrgTextWidth = 0;
	fpOrgY = 0;
	fpTextLength = 0;
    }
    
    /**
     * Copies position and text from another element; font size, color and anchor come from that
     * element when it recorded explicit originals, else from the style. fpSize always uses the
     * mapped distance.
     */
    public void init(TextElement element, TextStyle style, Transform transform_, String id) {
	init(transform_, id);
	fpOrgX = element.fpOrgX;
	fpOrgBaseline = element.fpOrgBaseline;
	int[] pos = new int[2];
	transform_.transform(fpOrgX, fpOrgBaseline, pos);
	fpX = pos[0];
	fpBaseline = pos[1];

	isRotate = transform_.isRotate();
	if (element.orgFontSize != null) {
	    fpOrgFontSize = element.fpOrgFontSize;
	} else {
	    setOrgFontSize(style);
	}

	int[] sizePos = new int[2];
	transform_.transform(fpOrgX, fpOrgBaseline + fpOrgFontSize, sizePos);

	fpSize = getDistance(pos, sizePos);
	color = element.orgFill != null ? element.color : getColor(style.fill);
	textAnchor = element.orgTextAnchor != null ? element.textAnchor : getTextAnchor(style);
	text = element.text;
	fpTextLength = element.fpTextLength;
	orgFontSize = style.orgFontSize;
	orgTextAnchor = style.orgTextAnchor;
	orgFill = style.orgFill;
	fpOrgTextWidth = 0;
	fpOrgY = 0;
	fpTextLength = element.fpTextLength;
    }

    @Override
    public void positioning(int fpScaleW, int fpScaleH) {
	// Hidden first, so the early returns for empty text or a size under one pixel leave the
	// element invisible.
	isVisible = (false);
	if (text.length() == 0) {
	    return;
	}
	size = FixedMath.toInt(FixedMath.Mul(fpSize, fpScaleH));
	if (size < 1) {
	    return;
	}
	DrawF.m_fSize = FixedMath.toFloat(FixedMath.Mul(fpSize, fpScaleH));
	curFont_Merge = Font.CreateFont(DrawF.m_fSize);
	bBoxWidth = curFont_Merge.GetBBoxWidth(text.toString());
	bBoxHeight = curFont_Merge.GetBBoxHeight(text.toString());
	// fpRate is one here, so value below is zero and useZoom equals isRotate.
	fpRate = FixedMath.intToFP(1);
	
	x = FixedMath.toInt(FixedMath.Mul(fpX, fpScaleW));
	// y is the top of the text: scaled baseline minus the font ascent.
	y = FixedMath.toInt(FixedMath.Mul(fpBaseline, fpScaleH) - FixedMath.Mul(FixedMath.intToFP(curFont_Merge.GetAscent()), fpRate));

	int value = fpRate - FixedMath.intToFP(1);
	if (value < 0)
	    value = -value;
	useZoom = (isRotate || value > fpRateThreshold);
	textLength = -1;
	// Stretching needs a requested length and at least two characters, since the gap divides by
	// length minus one. For example a 120 pixel target, base 100 and 5 characters give a gap of 5
	// pixels; below 0.7 times the width factor it is cancelled.
	if (fpTextLength != 0 && text.length() > 1) {
	    int base = 0;
	    if (useZoom == false) {
		base = bBoxWidth;
	    } else {
		base = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(bBoxWidth), fpRate));
	    }
	    textLength = FixedMath.toInt(FixedMath.Mul(fpTextLength, fpScaleW));
	    _fpWMargin = FixedMath.Div(FixedMath.intToFP(textLength - base), FixedMath.intToFP(text.length() - 1));
	    if (FixedPoint.abs(_fpWMargin) < FixedMath.Mul(fpTextLengthMinMargin, fpScaleW)) {
		textLength = -1;
	    }
	}
	// Unanchored bounding box: one font size tall and the measured width wide.
	rx1 = (x);
	ry1 = (y);
	ry2 = (ry1 + (int)DrawF.m_fSize);
	rx2 = (x + curFont_Merge.GetBBoxWidth(text.toString()));
	textWidth = curFont_Merge.GetBBoxWidth(text.toString());
	// Zero-width text stays invisible and skips the rotate area and the anchor shift.
	isVisible = textWidth > 0;
	if (isVisible == false) {
	    return;
	}
	if (isRotate) {
	    setRotateArea(fpScaleW, fpScaleH, getTextWidth(), bBoxHeight);
	}
	textAnchor();
    }

    public void setXLinkHref(String xLinkHref) {
	this.xLinkHref = xLinkHref;
    }
    

}
