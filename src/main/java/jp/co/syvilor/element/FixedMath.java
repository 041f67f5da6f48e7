/*
 * Static helpers convert ints and floats to and from fixed-point ints, and do multiply, divide,
 * square root and trig through long or double intermediates.
 */
package jp.co.syvilor.element;

/**
 * 16.16 fixed-point arithmetic used by the SVG elements (the same format as FixedPoint); angles are radians.
 */
public class FixedMath {
    private static final int SBITS = 16;
    private static final double ONE = 1 << SBITS;

    public static int intToFP(int i) {
        return i << SBITS;
    }

    /**
     * The arithmetic shift floors, so -1.5 gives -2.
     */
    public static int toInt(int fp) {
        return fp >> SBITS;
    }

    public static float toFloat(int fp) {
        return (float) (fp / ONE);
    }

    /**
     * The long product keeps all 64 bits before the shift: 1.5 * 2.0 is 98304 * 131072 >> 16 =
     * 196608, which is 3.0.
     */
    public static int Mul(int fp1, int fp2) {
        return (int) (((long) fp1 * fp2) >> SBITS);
    }

    public static int Div(int fp1, int fp2) {
        return (int) (((long) fp1 << SBITS) / fp2);
    }

    public static int Sqrt(int fp) {
        return (int) (Math.sqrt(fp / ONE) * ONE);
    }

    public static int Sin(int fp) {
        return (int) (Math.sin(fp / ONE) * ONE);
    }

    public static int Cos(int fp) {
        return (int) (Math.cos(fp / ONE) * ONE);
    }

    public static int Tan(int fp) {
        return (int) (Math.tan(fp / ONE) * ONE);
    }
}
