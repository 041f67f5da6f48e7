/*
 * Holds a 3x3 fixed-point affine matrix, with null standing for identity, built from SVG-style
 * transform strings or direct calls. Each operation fills the shared work matrix and multiplies it
 * on the right through product, so the operation added last is applied to a point first. transform
 * maps points, isRotate, getXScale and getYScale inspect the linear part, and toArray exports the
 * six variable entries. The first product on a null matrix copies into the preallocated tArray,
 * and unuse clears it again.
 */
package jp.co.syvilor.element;

import java.lang.reflect.Array;
import java.util.Stack;

public class Transform {
    private static final String MATRIX = "matrix";
    /**
     * Factor by which toArray rescales each entry.
     */
    public static final int MULTIPLY_FOR_FP = 4096;
    private static final String ROTATE = "rotate";
    private static final String SCALE = "scale";
    private static final String SKEWX = "skewX";
    private static final String SKEWY = "skewY";
    private static final String TRANSLATE = "translate";
    private static final int FP1 = FixedMath.intToFP(1);
    private int[][] fpMatrix;
    /**
     * Backing storage that copy fills when the matrix is null; product replaces fpMatrix with a
     * new array, after which tArray no longer holds the matrix.
     */
    private final int[][] tArray = (int[][]) Array.newInstance(int.class, new int[] { 3, 3 });
    /**
     * Scratch matrix that every operation overwrites; its bottom row stays 0, 0, FP1, so products
     * keep the affine form.
     */
    private int[][] work = {{0, 0, 0}, {0, 0, 0}, {0, 0, FP1}};

    /**
     * Copies values rather than the array, so later changes to the source do not reach this
     * matrix; a null source leaves it unchanged.
     */
    private void copy(final int[][] otherMatrix) {
        if (otherMatrix == null) {
            return;
        }
        if (fpMatrix == null) {
            fpMatrix = tArray;
        }
        for (int i = 0; i < 3; i++) {
            fpMatrix[i][0] = otherMatrix[i][0];
            fpMatrix[i][1] = otherMatrix[i][1];
            fpMatrix[i][2] = otherMatrix[i][2];
        }
    }

    /**
     * Returns the value times 4096: integer part times 4096 plus the fraction times 4096, e.g. 2.5
     * gives 8192 + 2048 = 10240. Above 8 the fraction is dropped.
     */
    private int getPosition(int fpValue) {
        int intValue = FixedMath.toInt(fpValue);
        if (intValue > 8) {
            return intValue * MULTIPLY_FOR_FP;
        }
        return intValue * MULTIPLY_FOR_FP + FixedMath.toInt(FixedMath.Mul(fpValue - FixedMath.intToFP(intValue), FixedMath.intToFP(MULTIPLY_FOR_FP)));
    }

    // Converts a fixed-point angle in degrees to radians
    private int getRadian(int fpDegree) {
        return FixedMath.Div(FixedMath.Mul(fpDegree, 205887), FixedMath.intToFP(180));
    }

    private boolean isDigit(char c) {
        if (Character.isDigit(c) || c == '-' || c == '+' || c == '.') {
            return true;
        }
        return false;
    }

    /**
     * Pops into the array from the end, so values keep their written order. One scale argument
     * scales both axes, and valLen is reused as the y factor. Rotate with three arguments turns
     * about (cx, cy) by translating there, rotating and translating back. Unknown names are
     * ignored.
     */
    private void parse(String name, Stack<String> values) {
        int valLen = values.size();
        int[] valueArray = new int[valLen];
        for (int i = valLen - 1; i >= 0; i--) {
            valueArray[i] = FixedPoint.toFP(values.pop());
        }
        if (name.equals(MATRIX)) {
            matrix(valueArray[0], valueArray[1], valueArray[2], valueArray[3], valueArray[4], valueArray[5]);
        } else if (name.equals(TRANSLATE)) {
            if (valLen == 1) {
                translate(valueArray[0], 0);
                return;
            }
            translate(valueArray[0], valueArray[1]);
        } else if (name.equals(SCALE)) {
            int x;
            if (valLen == 1) {
                x = valueArray[0];
                valLen = valueArray[0];
            } else {
                x = valueArray[0];
                valLen = valueArray[1];
            }
            scale(x, valLen);
        } else if (name.equals(ROTATE)) {
            if (valLen == 1) {
                rotate(valueArray[0]);
                return;
            }
            translate(valueArray[1], valueArray[2]);
            rotate(valueArray[0]);
            translate(-valueArray[1], -valueArray[2]);
        } else if (name.equals(SKEWX)) {
            skewX(valueArray[0]);
        } else if (name.equals(SKEWY)) {
            skewY(valueArray[0]);
        }
    }

    /**
     * Computes this times other in fixed point into a new array; a null matrix simply copies
     * other.
     */
    private void product(final int[][] other) {
        if (fpMatrix == null) {
            copy(other);
            return;
        }
        int[][] mat = (int[][]) Array.newInstance(int.class, new int[] { 3, 3 });
        for (int i = 0; i < fpMatrix.length; i++) {
            for (int j = 0; j < fpMatrix[i].length; j++) {
                mat[i][j] = FixedMath.Mul(fpMatrix[i][0], other[0][j]);
                mat[i][j] += FixedMath.Mul(fpMatrix[i][1], other[1][j]);
                mat[i][j] += FixedMath.Mul(fpMatrix[i][2], other[2][j]);
            }
        }
        fpMatrix = mat;
    }

    /**
     * Takes a Transform parameter, so it overloads rather than overrides Object.equals. Two null
     * matrices are equal, one null is not, and otherwise all nine entries must match exactly.
     */
    public boolean equals(Transform other) {
        boolean fpMatrixIsNull = fpMatrix == null;
        boolean otherIsNull = other.fpMatrix == null;
        if (fpMatrixIsNull) {
            if (otherIsNull) {
                return true;
            }
            return false;
        } else if (otherIsNull) {
            return false;
        } else {
            for (int i = 0; i < fpMatrix.length; i++) {
                for (int j = 0; j < fpMatrix[i].length; j++) {
                    if (fpMatrix[i][j] != other.fpMatrix[i][j]) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * s is the length of the first column and l its cosine. A cosine of zero returns s, a cosine
     * of one returns the top-left entry, and otherwise that entry divided by the cosine, e.g.
     * entries 3 and 0 give s 3, l 1, result 3.
     */
    public int getXScale() {
        if (fpMatrix == null) {
            return FixedMath.intToFP(1);
        }
        int s = FixedMath.Sqrt(FixedMath.Mul(fpMatrix[0][0], fpMatrix[0][0]) + FixedMath.Mul(fpMatrix[1][0], fpMatrix[1][0]));
        int l = FixedMath.Div(fpMatrix[0][0], s);
        if (l == 0) {
            return s;
        }
        if (l == FixedMath.intToFP(1)) {
            return fpMatrix[0][0];
        }
        return FixedMath.Div(fpMatrix[0][0], l);
    }

    /**
     * Same column length and cosine as getXScale; at cosine zero the y scale is minus the
     * top-right entry over the sine.
     */
    public int getYScale() {
        if (fpMatrix == null) {
            return FixedMath.intToFP(1);
        }
        int s = FixedMath.Sqrt(FixedMath.Mul(fpMatrix[0][0], fpMatrix[0][0]) + FixedMath.Mul(fpMatrix[1][0], fpMatrix[1][0]));
        int l = FixedMath.Div(fpMatrix[0][0], s);
        if (l == 0) {
            return FixedMath.Div(-fpMatrix[0][1], FixedMath.Div(fpMatrix[1][0], s));
        }
        if (l == FixedMath.intToFP(1)) {
            return fpMatrix[1][1];
        }
        return FixedMath.Div(fpMatrix[1][1], l);
    }

    public void init(Transform transform) {
        if (transform != null) {
            copy(transform.fpMatrix);
        }
    }

    /**
     * Copies the parent matrix, then scans the string. A run of letters is the operation name; the
     * scan then skips to the first numeric character and collects numbers until a closing
     * parenthesis calls parse. For example "translate(10,20) scale(2)" translates, then scales.
     */
    public void init(Transform transform, String s) {
        if (transform != null) {
            copy(transform.fpMatrix);
        }
        if (s == null) {
            return;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == ',' || Character.isWhitespace(c))) {
                int j = i + 1;
                while (true) {
                    c = Character.toLowerCase(s.charAt(j));
                    if (c < 'a' || c > 'z') {
                        break;
                    }
                    j++;
                }
                String name = s.substring(i, j);
                // The pre-increment skips the character after the name, such as the opening
                // parenthesis, before looking for a number.
                while (true) {
                    j++;
                    if (isDigit(s.charAt(j))) {
                        break;
                    }
                }
                int argPos = j;
                boolean ePos = false;
                StringBuffer buf = new StringBuffer();
                Stack<String> stack = new Stack();
                while (true) {
                    c = Character.toUpperCase(s.charAt(argPos));
                    if (isDigit(c) || c == 'E') {
                        buf.append(c);
                        if (c == 'E') {
                            ePos = true;
                        }
                    } else if (buf.length() != 0) {
                        // A token with an exponent is converted through FixedPoint and back to a
                        // plain decimal string before parse reads it.
                        if (ePos) {
                            stack.push(FixedPoint.fpToString(FixedPoint.toFP(buf.toString())));
                            ePos = false;
                        } else {
                            stack.push(buf.toString());
                        }
                        buf.setLength(0);
                        if (c == ')') {
                            parse(name, stack);
                            // Scanning resumes at the closing parenthesis, and the outer loop's
                            // increment steps past it.
                            i = argPos;
                            break;
                        }
                    } else if (c == ')') {
                        parse(name, stack);
                        i = argPos;
                        break;
                    }
                    argPos++;
                }
            }
        }
    }

    /**
     * True when the off-diagonal terms give a cosine other than one, or when the diagonal product
     * is negative (a mirror). For example scale(-1, 1) gives cosine -1, so true; scale(1, -1) has
     * cosine one but a negative product, so also true; scale(2, 3) is false.
     */
    public boolean isRotate() {
        if (fpMatrix == null) {
            return false;
        }
        if (fpMatrix[1][0] != 0 || fpMatrix[0][1] != 0 || FixedMath.Mul(fpMatrix[0][0], fpMatrix[1][1]) < 0) {
            int s = FixedMath.Sqrt(FixedMath.Mul(fpMatrix[0][0], fpMatrix[0][0]) + FixedMath.Mul(fpMatrix[1][0], fpMatrix[1][0]));
            int cosT = FixedMath.Div(fpMatrix[0][0], s);
            boolean rotated = (FixedMath.Div(fpMatrix[1][0], s) != 0 || cosT != FixedMath.intToFP(1)) ? true : false;
            if (rotated || FixedMath.Mul(fpMatrix[0][0], fpMatrix[1][1]) >= 0) {
                return rotated;
            }
            return true;
        }
        return false;
    }

    /**
     * SVG order a, b, c, d, e, f: a and b form the first column, e and f the translation.
     */
    public void matrix(int a, int b, int c, int d, int e, int f) {
        work[0][0] = a;
        work[0][1] = c;
        work[0][2] = e;
        work[1][0] = b;
        work[1][1] = d;
        work[1][2] = f;
        product(work);
    }

    public void matrix(Transform transform) {
        if (transform.fpMatrix == null) {
            return;
        }
        product(transform.fpMatrix);
    }

    /**
     * Scales only the translation column and needs a non-null matrix, since it indexes fpMatrix
     * directly.
     */
    public void mulScale(int fpScaleW, int fpScaleH) {
        fpMatrix[0][2] = FixedMath.Mul(fpMatrix[0][2], fpScaleW);
        fpMatrix[1][2] = FixedMath.Mul(fpMatrix[1][2], fpScaleH);
    }

    public void rotate(int angles) {
        // Angles above 360 whole degrees drop full turns, e.g. 725 becomes 5; negative angles are
        // not reduced.
        int i = FixedMath.toInt(angles);
        if (i > 360) {
            angles -= FixedMath.intToFP((i / 360) * 360);
        }
        i = getRadian(angles);
        work[0][0] = FixedMath.Cos(i);
        work[0][1] = -FixedMath.Sin(i);
        work[0][2] = 0;
        work[1][0] = FixedMath.Sin(i);
        work[1][1] = FixedMath.Cos(i);
        work[1][2] = 0;
        product(work);
    }

    public void scale(int tx, int ty) {
        work[0][0] = tx;
        work[0][1] = 0;
        work[0][2] = 0;
        work[1][0] = 0;
        work[1][1] = ty;
        work[1][2] = 0;
        product(work);
    }

    public void setFpMatrix(int[][] matrix) {
        copy(matrix);
    }

    /**
     * The tangent of the angle goes in the top-right linear entry, shifting x by y.
     */
    public void skewX(int angle) {
        angle = getRadian(angle);
        work[0][0] = FP1;
        work[0][1] = FixedMath.Tan(angle);
        work[0][2] = 0;
        work[1][0] = 0;
        work[1][1] = FP1;
        work[1][2] = 0;
        product(work);
    }

    public void skewY(int angle) {
        angle = getRadian(angle);
        work[0][0] = FP1;
        work[0][1] = 0;
        work[0][2] = 0;
        work[1][0] = FixedMath.Tan(angle);
        work[1][1] = FP1;
        work[1][2] = 0;
        product(work);
    }

    /**
     * Order is top row then middle row, each entry through getPosition; the matrix must be
     * non-null.
     */
    public int[] toArray() {
        return new int[] { getPosition(fpMatrix[0][0]), getPosition(fpMatrix[0][1]), getPosition(fpMatrix[0][2]), getPosition(fpMatrix[1][0]), getPosition(fpMatrix[1][1]), getPosition(fpMatrix[1][2]) };
    }

    /**
     * A null matrix returns the point unchanged; otherwise the linear part is applied and the
     * translation added.
     */
    public void transform(int x, int y, int[] outPos) {
        if (fpMatrix == null) {
            outPos[0] = x;
            outPos[1] = y;
            return;
        }
        outPos[0] = (FixedMath.Mul(fpMatrix[0][0], x) + FixedMath.Mul(fpMatrix[0][1], y)) + fpMatrix[0][2];
        outPos[1] = (FixedMath.Mul(fpMatrix[1][0], x) + FixedMath.Mul(fpMatrix[1][1], y)) + fpMatrix[1][2];
    }

    public void translate(int tx, int ty) {
        work[0][0] = FP1;
        work[0][1] = 0;
        work[0][2] = tx;
        work[1][0] = 0;
        work[1][1] = FP1;
        work[1][2] = ty;
        product(work);
    }

    /**
     * Zeroes the preallocated storage and drops the matrix, so the next operation starts from
     * identity.
     */
    public void unuse() {
        for (int i = 0; i < 3; i++) {
            tArray[i][0] = 0;
            tArray[i][1] = 0;
            tArray[i][2] = 0;
        }
        fpMatrix = null;
    }
}
