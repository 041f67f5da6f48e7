/*
 * Holds an SVG path as a list of int arrays, one per command, each a command letter followed by
 * its fixed-point arguments. The list is read from a binary stream, parsed from path text, or
 * taken from another path. makeLines walks the list and opens a PathStrokeBuilder for each moveto;
 * it turns lines into points and curves into polylines sampled through the shared xPoints/yPoints
 * buffers. positioning builds those lines on first use, derives view rates and merges the subpath
 * boxes into the element's bounds; draw paints the visible subpaths that meet the requested
 * region.
 */
package jp.co.syvilor.element;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Stack;
import jp.co.privivik.Painter;
import jp.co.privivik.Surface;

public class SvgPath extends SvgElement {
    /**
     * Upper bound on segments per flattened curve; it also sizes xPoints/yPoints, which are
     * allocated at construction with one extra slot for the end point.
     */
    public static int bezierMaxPoint = 30;

    /**
     * Transformed control-polygon length, in whole units, that one curve segment covers; a larger
     * value gives fewer segments.
     */
    public static int bezierPrecision = 5;

    /**
     * One builder per subpath, in path order; null until positioning or changeBaseRate builds
     * them.
     */
    private PathStrokeBuilder[] drawLines;

    /**
     * Set by positioning from the view size and the base rates, and passed to each subpath when
     * sizing and drawing.
     */
    private int fpViewHRate;

    private int fpViewWRate;

    /**
     * 1.0 in fixed point unless changeBaseRate sets other values; these scale the line transform
     * in makeLines and divide the view size in positioning.
     */
    private int fpBaseWRate = FixedMath.intToFP(1);

    private int fpBaseHRate = FixedMath.intToFP(1);

    /**
     * In the style-based constructors, a stroke of "none" clears this flag and also forces
     * fpStrokeWidth to 0.
     */
    private final boolean drawStroke;

    final int strokeColor;

    final int fpStrokeWidth;

    final boolean drawFill;

    final int fillColor;

    /**
     * Sample buffers shared by every curve: each getBezierCurve call overwrites indices
     * 0..splitNum, and the values are handed to the builder before the next curve.
     */
    private int[] xPoints;

    private int[] yPoints;

    /**
     * Each entry is an int[] whose element 0 is the command letter and whose remaining elements
     * are its fixed-point arguments.
     */
    private Object[] commands;

    /**
     * Copies of the style's org values, or null from the stream constructor; the copy constructor
     * reads a non-null stroke or fill as meaning the source path's own paint should be kept.
     */
    private final String orgStroke;

    private final String orgFill;

    private final String orgStrokeWidth;

    /**
     * Reads in order: stroke flag, stroke colour, stroke width, fill flag, fill colour, command
     * count, then for each command a byte, an argument count and that many ints. The stack is
     * emptied from the top into the array back to front, so commands keep stream order. The org
     * fields stay null, so a copy made from this path takes its paint from the new style.
     */
    public SvgPath(DataInputStream in, Transform svgTransform, String myID)
            throws IOException {
        super(svgTransform, myID);
        this.xPoints = new int[bezierMaxPoint + 1];
        this.yPoints = new int[bezierMaxPoint + 1];
        this.drawStroke = in.readBoolean();
        this.strokeColor = in.readInt();
        this.fpStrokeWidth = in.readInt();
        this.drawFill = in.readBoolean();
        this.fillColor = in.readInt();
        int length = in.readInt();
        Stack<Object> stack = new Stack();
        for (int i = 0; i < length; i++) {
            byte cmd = in.readByte();
            int arrayLength = in.readInt();
            int[] rs = readCommand(in, cmd, arrayLength);
            stack.push(rs);
        }
        this.commands = new Object[stack.size()];
        int i = this.commands.length - 1;
        while (i >= 0) {
            this.commands[i] = stack.pop();
            i--;
        }
        this.orgStroke = null;
        this.orgFill = null;
        this.orgStrokeWidth = null;
    }

    /**
     * Tokenizes the text with toArray and groups each command letter with the numeric tokens after
     * it. Arc arguments are still consumed so the scan stays aligned, and an unknown letter
     * throws. Colours come from the style strings, and a stroke width is parsed only when a stroke
     * is drawn.
     */
    public SvgPath(TextStyle style, Transform svgTransform, String myID, String mse) {
        super(svgTransform, myID);
        this.xPoints = new int[bezierMaxPoint + 1];
        this.yPoints = new int[bezierMaxPoint + 1];
        Stack<Object> stack = new Stack();
        String[] datas = toArray(mse);
        int i = 0;
        while (i < datas.length) {
            int argStart = i + 1;
            char cmd = datas[i].charAt(0);
            int[] rs = makeCommand(cmd, datas, argStart);
            // Example: for tokens M 10 20 L 5, rs for M has length 3, so i moves from 0 to 1 + 2 =
            // 3, which is the L.
            i = argStart + (rs.length - 1);
            char lower = Character.toLowerCase(cmd);
            if (!(lower == 'c' || lower == 'l' || lower == 'm' || lower == 'z' || lower == 'h' || lower == 'v' || lower == 'q' || lower == 's')) {
                switch (lower) {
                    case 't':
                        break;
                    case 'a':
                        // arc commands are skipped
                        continue;
                    default:
                        throw new IllegalArgumentException("Unknown path command [" + cmd + ":" + mse + "]");
                }
            }
            // coordinates following the first pair of a moveto are implicit lineto commands
            if (lower == 'm' && rs.length > 3) {
                // Example: M 10 20 30 40 gives rs [M,10,20,30,40]; the first three entries become
                // the moveto and the rest become [L,30,40]. The letter keeps the case of the
                // original command, so relative input stays relative.
                int[] moveTo = new int[3];
                System.arraycopy(rs, 0, moveTo, 0, moveTo.length);
                stack.push(moveTo);
                int lineToCmd;
                // 76 and 108 are the codes of 'L' and 'l'.
                if (Character.isUpperCase(cmd)) {
                    lineToCmd = 76;
                } else {
                    lineToCmd = 108;
                }
                int[] lineTo = new int[((rs.length - 3) + 1)];
                lineTo[0] = lineToCmd;
                System.arraycopy(rs, 3, lineTo, 1, lineTo.length - 1);
                rs = lineTo;
            }
            stack.push(rs);
        }
        this.commands = new Object[stack.size()];
        int index = this.commands.length - 1;
        while (index >= 0) {
            this.commands[index] = stack.pop();
            index--;
        }
        this.strokeColor = getColor(style.stroke);
        if (!style.stroke.equals("none")) {
            this.drawStroke = true;
            this.fpStrokeWidth = FixedPoint.toFP(style.strokeWidth);
        } else {
            this.drawStroke = false;
            this.fpStrokeWidth = 0;
        }
        this.fillColor = getColor(style.fill);
        this.drawFill = !style.fill.equals("none");
        this.orgStroke = style.orgStroke;
        this.orgFill = style.orgFill;
        this.orgStrokeWidth = style.orgStrokeWidth;
    }

    /**
     * Stores cmds as given, so its arrays are shared with the caller. The stroke and fill strings
     * decide the flags and colours, while the width and the org fields still come from the style.
     */
    public SvgPath(TextStyle style, Transform svgTransform, String myID, Object[] cmds, String stroke, String fill) {
        super(svgTransform, myID);
        this.xPoints = new int[bezierMaxPoint + 1];
        this.yPoints = new int[bezierMaxPoint + 1];
        this.commands = cmds;
        if (stroke.equals("none")) {
            this.drawStroke = false;
        } else {
            this.drawStroke = true;
        }
        this.strokeColor = getColor(stroke);
        this.fpStrokeWidth = this.drawStroke ? FixedPoint.toFP(style.strokeWidth) : 0;
        if (fill.equals("none")) {
            this.drawFill = false;
        } else {
            this.drawFill = true;
        }
        this.fillColor = getColor(fill);
        this.orgStroke = style.orgStroke;
        this.orgFill = style.orgFill;
        this.orgStrokeWidth = style.orgStrokeWidth;
    }

    /**
     * Shares org's command arrays and rebuilds only the paint. Where org had its own stroke or
     * fill (a non-null org field), org's flag and colour win; otherwise the new style decides. The
     * width follows org's own width text when present, else the style's, and is zero when no
     * stroke is drawn. The org fields then come from the new style, not from org.
     */
    public SvgPath(SvgPath org, TextStyle style, Transform svgTransform, String myID) {
        super(svgTransform, myID);
        this.xPoints = new int[bezierMaxPoint + 1];
        this.yPoints = new int[bezierMaxPoint + 1];
        this.commands = org.commands;
        int color;
        if (org.orgStroke != null) {
            this.drawStroke = org.drawStroke;
            color = org.strokeColor;
        } else {
            this.drawStroke = !style.stroke.equals("none");
            color = getColor(style.stroke);
        }
        this.strokeColor = color;
        int strokeWidth;
        if (this.drawStroke) {
            String strokeWidthText = org.orgStrokeWidth;
            if (strokeWidthText == null) {
                strokeWidthText = style.strokeWidth;
            }
            strokeWidth = FixedPoint.toFP(strokeWidthText);
        } else {
            strokeWidth = 0;
        }
        this.fpStrokeWidth = strokeWidth;
        int fillColor;
        if (org.orgFill != null) {
            this.drawFill = org.drawFill;
            fillColor = org.fillColor;
        } else {
            this.drawFill = !style.fill.equals("none");
            fillColor = getColor(style.fill);
        }
        this.fillColor = fillColor;
        this.orgStroke = style.orgStroke;
        this.orgFill = style.orgFill;
        this.orgStrokeWidth = style.orgStrokeWidth;
    }

    /**
     * Returns [cmd, v1..vcount]. The array starts at no more than 1025 entries and doubles only as
     * ints arrive, capped at count + 1, so a large declared count is not allocated ahead of the
     * data. A short stream ends in the IOException from readInt. Example: count 3000 grows 1025,
     * then 2050, then 3001.
     */
    private static int[] readCommand(DataInputStream in, byte cmd, int count) throws IOException {
        // count + 1 entries must fit in an int-sized array, which is why Integer.MAX_VALUE is
        // rejected here along with negative counts.
        if (count < 0 || count == Integer.MAX_VALUE) {
            throw new IOException("Invalid path data length: " + count);
        }
        int[] rs = new int[Math.min(count, 1024) + 1];
        rs[0] = cmd;
        for (int j = 1; j <= count; j++) {
            if (j == rs.length) {
                rs = Arrays.copyOf(rs, (int) Math.min((long) count + 1, (long) rs.length * 2));
            }
            rs[j] = in.readInt();
        }
        return rs;
    }

    /**
     * Flattens a cubic curve into tp. The segment count is the sum of Manhattan distances between
     * consecutive transformed control points, in whole units, divided by bezierPrecision and
     * clamped to bezierMaxPoint; below 2, only the end points are added. The transform serves only
     * this measure, and the points added stay in path coordinates. Example: a 120-unit polygon
     * gives 120 / 5 = 24 segments and 25 points.
     */
    private void addBezier(PathStrokeBuilder tp, int fpStartX, int fpControl1X, int fpControl2X, int fpEndX, int fpStartY, int fpControl1Y, int fpControl2Y, int fpEndY) {
        int[] tmp = new int[2];
        int delta = 0;
        tp.myTransform.transform(fpStartX, fpStartY, tmp);
        int x1 = tmp[0];
        int y1 = tmp[1];
        tp.myTransform.transform(fpControl1X, fpControl1Y, tmp);
        delta = 0 + (Math.abs(FixedMath.toInt(x1 - tmp[0])) + Math.abs(FixedMath.toInt(y1 - tmp[1])));
        x1 = tmp[0];
        y1 = tmp[1];
        tp.myTransform.transform(fpControl2X, fpControl2Y, tmp);
        delta += Math.abs(FixedMath.toInt(x1 - tmp[0])) + Math.abs(FixedMath.toInt(y1 - tmp[1]));
        x1 = tmp[0];
        y1 = tmp[1];
        tp.myTransform.transform(fpEndX, fpEndY, tmp);
        // number of segments, from the on-screen length of the control polygon
        int splitNum = (delta + (Math.abs(FixedMath.toInt(x1 - tmp[0])) + Math.abs(FixedMath.toInt(y1 - tmp[1])))) / bezierPrecision;
        if (splitNum < 2) {
            tp.addPoint(fpStartX, fpStartY);
            tp.addPoint(fpEndX, fpEndY);
            return;
        }
        if (splitNum > bezierMaxPoint) {
            splitNum = bezierMaxPoint;
        }
        // 1 / splitNum in 16.16 fixed point
        long precision = 281474976710656L / (splitNum << 16) >> 16;
        // Both axes are sampled at the same parameters, so xPoints[i] and yPoints[i] together form
        // point i.
        getBezierCurve(fpStartX, fpControl1X, fpControl2X, fpEndX, splitNum, this.xPoints, precision);
        getBezierCurve(fpStartY, fpControl1Y, fpControl2Y, fpEndY, splitNum, this.yPoints, precision);
        int i = 0;
        while (i < splitNum + 1) {
            tp.addPoint(this.xPoints[i], this.yPoints[i]);
            i++;
        }
    }

    /**
     * Quadratic counterpart of the cubic flattening: it measures the two legs of the control
     * polygon the same way and samples with the three-point getBezierCurve.
     */
    private void addBezier(PathStrokeBuilder tp, int fpStartX, int fpControlX, int fpEndX, int fpStartY, int fpControlY, int fpEndY) {
        int[] tmp = new int[2];
        int dist = 0;
        tp.myTransform.transform(fpStartX, fpStartY, tmp);
        int x1 = tmp[0];
        int y1 = tmp[1];
        tp.myTransform.transform(fpControlX, fpControlY, tmp);
        dist = 0 + Math.abs(FixedMath.toInt(x1 - tmp[0])) + Math.abs(FixedMath.toInt(y1 - tmp[1]));
        x1 = tmp[0];
        y1 = tmp[1];
        tp.myTransform.transform(fpEndX, fpEndY, tmp);
        // number of segments, from the on-screen length of the control polygon
        int splitNum = (dist + (Math.abs(FixedMath.toInt(x1 - tmp[0])) + Math.abs(FixedMath.toInt(y1 - tmp[1])))) / bezierPrecision;
        if (splitNum < 2) {
            tp.addPoint(fpStartX, fpStartY);
            tp.addPoint(fpEndX, fpEndY);
            return;
        }
        if (splitNum > bezierMaxPoint) {
            splitNum = bezierMaxPoint;
        }
        // 1 / splitNum in 16.16 fixed point
        long precision = 281474976710656L / (splitNum << 16) >> 16;
        getBezierCurve(fpStartX, fpControlX, fpEndX, splitNum, this.xPoints, precision);
        getBezierCurve(fpStartY, fpControlY, fpEndY, splitNum, this.yPoints, precision);
        int i = 0;
        while (i < splitNum + 1) {
            tp.addPoint(this.xPoints[i], this.yPoints[i]);
            i++;
        }
    }

    /**
     * Every six values are control 1, control 2 and end, as x/y pairs; lowercase c offsets all
     * three by tp's current point, read again for each segment. Returns the absolute second
     * control point of the last segment, which makeLines keeps for a following s.
     */
    private int[] applyCubic(PathStrokeBuilder tp, int[] rs) {
        int[] lastControl = new int[2];
        for (int i = 1; i < rs.length; i += 6) {
            int fpControlX1 = rs[i];
            int fpControlX2 = rs[i + 2];
            int fpDestX = rs[i + 4];
            int fpControlY1 = rs[i + 1];
            int fpControlY2 = rs[i + 3];
            int fpDestY = rs[i + 5];
            if (((char) rs[0]) == 'c') {
                fpControlX1 += tp.fpNx;
                fpControlX2 += tp.fpNx;
                fpDestX += tp.fpNx;
                fpControlY1 += tp.fpNy;
                fpControlY2 += tp.fpNy;
                fpDestY += tp.fpNy;
            }
            addBezier(tp, tp.fpNx, fpControlX1, fpControlX2, fpDestX, tp.fpNy, fpControlY1, fpControlY2, fpDestY);
            lastControl[0] = fpControlX2;
            lastControl[1] = fpControlY2;
        }
        return lastControl;
    }

    /**
     * Evaluates the cubic by de Casteljau at t = k/splitNum for k from 1 to splitNum - 1, using
     * difference as the 16.16 step. Each edge offset scaled by t grows by adding its one-step
     * value each round rather than by multiplying, and pram tracks t. The end points are copied
     * exactly. splitNum must be at least 2, because the loop starts at index 1 and stops only on
     * reaching splitNum - 1. Example: splitNum 2 fills only index 1, at t = 0.5.
     */
    private void getBezierCurve(int fpTop, int fpCtrl1, int fpCtrl2, int fpBottom, int splitNum, int[] result, long difference) {
        int tmpTop = (int) ((long) (fpCtrl1 - fpTop) * difference >> 16);
        int tmpCnt1 = (int) ((long) (fpCtrl2 - fpCtrl1) * difference >> 16);
        int tmpCnt2 = (int) ((long) (fpBottom - fpCtrl2) * difference >> 16);
        result[0] = fpTop;
        result[splitNum] = fpBottom;
        int last = splitNum - 1;
        int index = 1;
        long pram = difference;
        int cntCnt1 = tmpCnt1;
        int cntTop = tmpTop;
        int cntCnt2 = tmpCnt2;
        while (true) {
            // top, ctrl and the inline third point lie on the three control-polygon edges at t;
            // two more interpolations by t between them give the curve point.
            int top = fpTop + cntTop;
            int ctrl = fpCtrl1 + cntCnt1;
            int mid = top + (int) ((long) (ctrl - top) * pram >> 16);
            result[index] = mid + (int) ((long) (ctrl + (int) ((long) (fpCtrl2 + cntCnt2 - ctrl) * pram >> 16) - mid) * pram >> 16);
            if (index == last) {
                return;
            }
            cntTop += tmpTop;
            cntCnt1 += tmpCnt1;
            cntCnt2 += tmpCnt2;
            pram += difference;
            index++;
        }
    }

    /**
     * Quadratic case of the same scheme: one interpolation by t between the points on the two
     * edges gives each sample.
     */
    private void getBezierCurve(int fpTop, int fpCtrl, int fpBottom, int splitNum, int[] result, long difference) {
        int tmpTop = (int) ((long) (fpCtrl - fpTop) * difference >> 16);
        int tmpCnt = (int) ((long) (fpBottom - fpCtrl) * difference >> 16);
        result[0] = fpTop;
        result[splitNum] = fpBottom;
        int last = splitNum - 1;
        int index = 1;
        long pram = difference;
        int cntCnt = tmpCnt;
        int cntTop = tmpTop;
        while (true) {
            int top = fpTop + cntTop;
            int ctrl = fpCtrl + cntCnt;
            int mid = top + (int) ((long) (ctrl - top) * pram >> 16);
            result[index] = mid;
            if (index == last) {
                return;
            }
            cntTop += tmpTop;
            cntCnt += tmpCnt;
            pram += difference;
            index++;
        }
    }

    /**
     * With H, each value is an absolute x at the current y; with h, each value is added to x.
     * Every value becomes its own point.
     */
    private void lineHorizontal(PathStrokeBuilder tp, int[] rs) {
        for (int i = 1; i < rs.length; i++) {
            if (((char) rs[0]) == 'H') {
                tp.addPoint(rs[i], tp.fpNy);
            } else {
                tp.addRelativePoint(rs[i], 0);
            }
        }
    }

    /**
     * Reads pairs of values: L adds each pair as an absolute point, l as an offset through
     * addRelativePoint.
     */
    private void lineTo(PathStrokeBuilder tp, int[] rs) {
        for (int i = 1; i < rs.length; i += 2) {
            if (((char) rs[0]) == 'L') {
                tp.addPoint(rs[i], rs[i + 1]);
            } else {
                tp.addRelativePoint(rs[i], rs[i + 1]);
            }
        }
    }

    /**
     * M starts at its own pair. m adds its pair to startX/startY, which makeLines passes as 0,0
     * for the first subpath and otherwise as the current point or the subpath start.
     */
    private PathStrokeBuilder newSubPath(Transform svgTransform, int startX, int startY, int[] rs) {
        PathStrokeBuilder tp = new PathStrokeBuilder();
        if (((char) rs[0]) == 'M') {
            startX = rs[1];
            startY = rs[2];
        } else {
            startX += rs[1];
            startY += rs[2];
        }
        tp.newLines(this, startX, startY, svgTransform);
        return tp;
    }

    /**
     * Counts the tokens from index that start with a digit or '-', then converts each with
     * FixedPoint.toFP into [command, values...]. Any other first character, such as the next
     * command letter, ends the arguments. A command with no arguments yields an array of length 1.
     */
    private int[] makeCommand(char command, String[] datas, int index) {
        int j;
        int i = index;
        int length = 0;
        while (index < datas.length) {
            char c = datas[index].charAt(0);
            if (!Character.isDigit(c)) {
                if (c != '-') {
                    break;
                }
            }
            length++;
            index++;
        }
        int[] rs = new int[(length + 1)];
        rs[0] = command;
        index = i;
        j = 1;
        while (index < datas.length) {
            // i is reused to hold the token's first character; 45 is '-'.
            i = datas[index].charAt(0);
            if (!Character.isDigit(i)) {
                if (i != 45) {
                    break;
                }
            }
            length = j + 1;
            rs[j] = FixedPoint.toFP(datas[index]);
            index++;
            j = length;
        }
        return rs;
    }

    /**
     * Replays the commands in order against the current builder, which is why the path must begin
     * with m or M: tp is null until then. The transform built here from the element's transform
     * and the given rates goes to each subpath. Returns null when there is no moveto.
     */
    private PathStrokeBuilder[] makeLines(int fpWRate, int fpHRate) {
        Transform svgt = new Transform();
        svgt.init(this.transform);
        svgt.scale(fpWRate, fpHRate);
        svgt.mulScale(fpWRate, fpHRate);
        PathStrokeBuilder[] tls = null;
        PathStrokeBuilder tp = null;
        int[] oldPoint = null;
        int[] oldBezier = null;
        for (int i = 0; i < this.commands.length; i++) {
            int[] rs = (int[]) this.commands[i];
            char command = Character.toLowerCase((char) rs[0]);
            switch (command) {
                case 'c':
                    oldPoint = applyCubic(tp, rs);
                    break;
                case 'h':
                    lineHorizontal(tp, rs);
                    break;
                case 'l':
                    lineTo(tp, rs);
                    break;
                case 'm':
                    int sx = 0;
                    int sy = 0;
                    // Starting a new subpath ends the previous one as open. A relative m is offset
                    // from the current point, or from the subpath start right after a z.
                    if (tp != null) {
                        // tp is non-null only after an earlier m, so i - 1 is a valid index here.
                        boolean closed = Character.toLowerCase((char) ((int[]) this.commands[i - 1])[0]) == 'z';
                        tp.end(false);
                        sx = closed ? tp.fpSx : tp.fpNx;
                        sy = closed ? tp.fpSy : tp.fpNy;
                    }
                    tp = newSubPath(svgt, sx, sy, rs);
                    if (tls == null) {
                        tls = new PathStrokeBuilder[]{tp};
                        break;
                    }
                    // The array grows by one for each subpath, so earlier subpaths keep their
                    // order.
                    PathStrokeBuilder[] old = tls;
                    tls = new PathStrokeBuilder[(tls.length + 1)];
                    System.arraycopy(old, 0, tls, 0, old.length);
                    tls[old.length] = tp;
                    break;
                case 'z':
                    tp.end(true);
                    break;
                case 'q':
                    oldBezier = applyQuad(tp, rs);
                    break;
                case 's':
                    applySmoothCubic(tp, rs, oldPoint);
                    break;
                case 't':
                    applySmoothQuad(tp, rs, oldBezier);
                    break;
                case 'v':
                    lineVertical(tp, rs);
                    break;
            }
            // Smooth commands reflect only a control point from the command directly before. Any
            // other command clears oldPoint or oldBezier, so an s that follows an l, for example,
            // uses the current point as its first control.
            if (!(command == 'c' || command == 's')) {
                oldPoint = null;
            }
            if (!(command == 'q' || command == 't')) {
                oldBezier = null;
            }
        }
        return tls;
    }

    /**
     * Reads groups of four values: control, then end. Lowercase q offsets both by the current
     * point. Returns the last absolute control point for a following t.
     */
    private int[] applyQuad(PathStrokeBuilder tp, int[] rs) {
        int[] lastControl = new int[2];
        for (int i = 1; i < rs.length; i += 4) {
            int fpControlX = rs[i];
            int fpDestX = rs[i + 2];
            int fpControlY = rs[i + 1];
            int fpDestY = rs[i + 3];
            if (((char) rs[0]) == 'q') {
                fpControlX += tp.fpNx;
                fpDestX += tp.fpNx;
                fpControlY += tp.fpNy;
                fpDestY += tp.fpNy;
            }
            addBezier(tp, tp.fpNx, fpControlX, fpDestX, tp.fpNy, fpControlY, fpDestY);
            lastControl[0] = fpControlX;
            lastControl[1] = fpControlY;
        }
        return lastControl;
    }

    /**
     * Every four values are the second control and the end, and the first control is oldPoint
     * reflected through the current point. With no preceding curve, oldPoint is the current point,
     * so that reflection is the current point itself. oldPoint is updated in place, so later
     * segments, and a following s sharing makeLines' array, chain from it.
     */
    private void applySmoothCubic(PathStrokeBuilder tp, int[] rs, int[] oldPoint) {
        if (oldPoint == null) {
            oldPoint = new int[]{tp.fpNx, tp.fpNy};
        }
        int[] tmp = new int[2];
        for (int i = 1; i < rs.length; i += 4) {
            getPointSymmetry(oldPoint[0], oldPoint[1], tp.fpNx, tp.fpNy, tmp);
            int fpControlX2 = rs[i];
            int fpDestX = rs[i + 2];
            int fpControlY2 = rs[i + 1];
            int fpDestY = rs[i + 3];
            if (((char) rs[0]) == 's') {
                fpControlX2 += tp.fpNx;
                fpDestX += tp.fpNx;
                fpControlY2 += tp.fpNy;
                fpDestY += tp.fpNy;
            }
            addBezier(tp, tp.fpNx, tmp[0], fpControlX2, fpDestX, tp.fpNy, tmp[1], fpControlY2, fpDestY);
            oldPoint[0] = fpControlX2;
            oldPoint[1] = fpControlY2;
        }
    }

    /**
     * Each pair is an end point. The control is oldPoint reflected through the current point, and
     * that reflected control is stored back for the next segment.
     */
    private void applySmoothQuad(PathStrokeBuilder tp, int[] rs, int[] oldPoint) {
        if (oldPoint == null) {
            oldPoint = new int[]{tp.fpNx, tp.fpNy};
        }
        int[] tmp = new int[2];
        for (int i = 1; i < rs.length; i += 2) {
            getPointSymmetry(oldPoint[0], oldPoint[1], tp.fpNx, tp.fpNy, tmp);
            int fpDestX = rs[i];
            int fpDestY = rs[i + 1];
            if (((char) rs[0]) == 't') {
                fpDestX += tp.fpNx;
                fpDestY += tp.fpNy;
            }
            addBezier(tp, tp.fpNx, tmp[0], fpDestX, tp.fpNy, tmp[1], fpDestY);
            oldPoint[0] = tmp[0];
            oldPoint[1] = tmp[1];
        }
    }

    /**
     * With V, each value is an absolute y at the current x; with v, each value is added to y.
     */
    private void lineVertical(PathStrokeBuilder tp, int[] rs) {
        for (int i = 1; i < rs.length; i++) {
            if (((char) rs[0]) == 'V') {
                tp.addPoint(tp.fpNx, rs[i]);
            } else {
                tp.addRelativePoint(0, rs[i]);
            }
        }
    }

    /**
     * Stores the new base rates, which positioning later divides view values by, and rebuilds the
     * lines at once. makeLines reads the commands, so this relies on dispose not having run.
     */
    public void changeBaseRate(int baseWidth, int baseHeight) {
        this.fpBaseWRate = baseWidth;
        this.fpBaseHRate = baseHeight;
        this.drawLines = null;
        this.drawLines = makeLines(baseWidth, baseHeight);
    }

    /**
     * After this, makeLines has no commands to read, so the lines cannot be rebuilt.
     */
    @Override
    public void dispose() {
        this.commands = null;
        if (this.drawLines != null) {
            this.drawLines = null;
        }
    }

    /**
     * Does nothing until lines exist. A subpath is painted only when its isVisible is true and its
     * rx1..ry2 box passes isContainsRegion against offsetX..offsetX + width and offsetY..offsetY +
     * height.
     */
    @Override
    public void draw(Surface surface, Painter g, int topViewIndex, int offsetX, int offsetY, int width, int height) {
        if (this.drawLines != null) {
            for (int i = 0; i < this.drawLines.length; i++) {
                if (this.drawLines[i].isVisible() && isContainsRegion(offsetX, offsetY, offsetX + width, offsetY + height, this.drawLines[i].rx1, this.drawLines[i].ry1, this.drawLines[i].rx2, this.drawLines[i].ry2, true)) {
                    this.drawLines[i].draw(g, this.fpViewWRate, this.fpViewHRate, offsetX, offsetY, width, height);
                }
            }
        }
    }

    /**
     * Reflects Top through Cen into Points. x is 2 * CenX - TopX. y is taken on the line through
     * both points, which equals 2 * CenY - TopY up to fixed-point rounding, and is computed
     * directly when that line is vertical. Example: Top (1,1) and Cen (3,2) give (5,3).
     */
    void getPointSymmetry(int TopX, int TopY, int CenX, int CenY, int[] Points) {
        int work = CenX - TopX;
        Points[0] = CenX + work;
        if (work != 0) {
            work = FixedMath.Div(CenY - TopY, work);
            Points[1] = FixedMath.Mul(work, Points[0] - TopX) + TopY;
            return;
        }
        Points[1] = (CenY - TopY) + CenY;
    }

    /**
     * Does its work only for a path that draws a stroke or fill or has xLinkHref; any other path
     * is hidden. Lines are built once with the base rates, and the view rates are the view values
     * divided by those rates. The element box is the union of the subpath boxes, and the path is
     * visible only if that box has some width or height, so a path reduced to a single point stays
     * hidden.
     */
    @Override
    public void positioning(int viewOx, int viewOy) {
        if (this.drawStroke || this.drawFill || this.xLinkHref != null) {
            if (this.drawLines == null) {
                this.drawLines = makeLines(this.fpBaseWRate, this.fpBaseHRate);
            }
            this.fpViewWRate = FixedMath.Div(viewOx, this.fpBaseWRate);
            this.fpViewHRate = FixedMath.Div(viewOy, this.fpBaseHRate);
            // makeLines returns null for a path with no moveto, which leaves nothing to draw.
            if (this.drawLines == null) {
                this.isVisible = false;
                return;
            }
            for (int i = 0; i < this.drawLines.length; i++) {
                this.drawLines[i].calcDrawArea(this.fpViewWRate, this.fpViewHRate);
            }
            this.rx1 = this.drawLines[0].rx1;
            this.ry1 = this.drawLines[0].ry1;
            this.rx2 = this.drawLines[0].rx2;
            this.ry2 = this.drawLines[0].ry2;
            for (int i = 1; i < this.drawLines.length; i++) {
                int bound = this.drawLines[i].rx1 < this.rx1 ? this.drawLines[i].rx1 : this.rx1;
                this.rx1 = bound;
                bound = this.drawLines[i].ry1 < this.ry1 ? this.drawLines[i].ry1 : this.ry1;
                this.ry1 = bound;
                bound = this.drawLines[i].rx2 > this.rx2 ? this.drawLines[i].rx2 : this.rx2;
                this.rx2 = bound;
                bound = this.drawLines[i].ry2 > this.ry2 ? this.drawLines[i].ry2 : this.ry2;
                this.ry2 = bound;
            }
            boolean drawarea_check = false;
            if (this.rx1 != this.rx2 || this.ry1 != this.ry2) {
                drawarea_check = true;
            }
            this.isVisible = drawarea_check;
            return;
        }
        this.isVisible = false;
    }
}
