/*
 * Converts between decimal strings and 16.16 fixed-point ints, where the high 16 bits hold the
 * integer part and the low 16 bits count 1/65536ths. toFP, called directly or through
 * getParamtoFP, reads a sign, an integer part, up to four fraction digits and an optional E
 * exponent. It shifts the parts together, then scales the result by a power of ten with FixedMath.
 * fpToString turns a value back into text with exactly four decimals. __toFP reads the same syntax
 * but treats the fraction differently. No state is kept and every member is static.
 */
package jp.co.syvilor.element;

/**
 * 固定小数点
 */
public class FixedPoint {

    /*
     * privateの定数
     */
    private static final int DIGITS = 4;
    /**
     * Ten to the power DIGITS: fractions are read as whole ten-thousandths and rescaled to
     * 1/65536ths by shifting left SBITS and dividing by this.
     */
    private static final int FACTOR = 10000;
    /**
     * Keeps the low SBITS bits, which are the fractional part of a value.
     */
    private static final int FPMASK = 0x0000ffff;

    /** = 16; */
    private static final int SBITS = 16;
    private static final String MINUS = "-";

    /**
     * A null data returns param unchanged, so callers can pass a default; otherwise the trimmed
     * string goes through toFP.
     */
    public static int getParamtoFP(String data, int param) {

        return data!=null ? toFP(data.trim()) : param;
    }

    /**
     * Parses like toFP, and strings without a decimal point give the same result; only the
     * fraction step below differs.
     */
    public static int __toFP(String value) {

        int rv=0;
        int exponent = 0;

        value = value.toUpperCase();
        // 指数表現 No.1
        int epos = value.indexOf('E');
        if( epos != -1 ) {
            String exp = value.substring(epos+1);
            if( exp.charAt(0) == '+' ) {
                exponent = Integer.parseInt( exp.substring(1) );
            } else {
                exponent = Integer.parseInt( exp );
            }
            value = value.substring(0,epos);
        }

        boolean minus = false;
        if( value.startsWith(MINUS) ) {
            minus = true;
            value = value.substring(1);
        }
        int ipart;
        int fpart;
        int pos = value.indexOf('.');
        if( pos != -1 ) {
            ipart = Integer.parseInt( value.substring(0, pos) );
            String fnum = value.substring(pos+1);
            if( fnum.length() < DIGITS ) {
                StringBuffer buf = new StringBuffer(fnum);
                int length = DIGITS - fnum.length();
                for( int i=0; i<length; ++i ) {
                    buf.append('0');
                }
                fnum = buf.toString();
            } else if( fnum.length() > DIGITS ) {
                fnum = fnum.substring(0,DIGITS);
							}
            // One ten-thousandth is added to every fraction, so "0.5" gives 5001 and
            // (5001<<16)/10000 = 32774 instead of 32768; exactly four digits are kept as they are,
            // and longer fractions are cut to four.
            fpart = Integer.parseInt(fnum) + 1; // 五捨五超入
        } else {
            ipart = Integer.parseInt( value );
            fpart = 0;
        }

        // 1 + 0.9999 がすでに繰り上がって 2 になってたらどうするか
        rv = ( ipart<<SBITS ) + ( ((fpart<<SBITS)/FACTOR));
        if( minus ) { rv=-rv; }

        if( exponent != 0 ) {
            int e = Math.abs( exponent );
            int exp = pow( 10, e );
            int fpexp = FixedMath.intToFP( exp );
            if( exponent < 0 ) {
                if( e <= DIGITS ) rv = FixedMath.Div(rv, fpexp);
                else              rv=0;
            } else {
                if( e <=DIGITS )  rv = FixedMath.Mul(rv, fpexp);
                else              rv = FixedMath.intToFP(0x7fff);
            }

        }
        return rv;
    }

    /**
     * Negates through FixedMath.Mul with intToFP(-1), but only when FixedMath.toInt reports a
     * negative value; otherwise data is returned untouched.
     */
    public static int abs( int data ) {
        int num = FixedMath.toInt(data);
        if( num < 0 ) {
            data = FixedMath.Mul( data, FixedMath.intToFP(-1) );
        }
        return data;
    }

    /**
     * Works on the magnitude and prefixes "-" at the end; for example 98304 gives integer part 1
     * and fraction 32768*10000>>16 = 5000, so the result is "1.5000".
     */
    public static String fpToString( int fix ) {

        boolean minus = false;
        String text;
        if( fix < 0 ) {
            minus=true;
            fix = -fix;
        }

        int ipart = fix >> SBITS;
        // Multiplication binds tighter than the shift, so this is ((fix&FPMASK)*FACTOR)>>SBITS;
        // the largest product, 65535*10000, still fits in an int, and the shift truncates toward
        // zero.
        int fpart = (fix&FPMASK)*FACTOR>>SBITS;
        text = Integer.toString( fpart );
        StringBuffer buf = new StringBuffer(text);
        // Left-pads the ten-thousandths so that 5 prints as ".0005", not ".5".
        while( buf.length() < DIGITS ) {
            buf.insert(0,'0');
        }
        buf.insert(0,'.');
        buf.insert(0,Integer.toString(ipart));
        if( minus ) buf.insert(0,MINUS);
        text = buf.toString();

        return text;
    }

    /**
     * Example: "1.5" gives ipart 1 and fraction "5000", so the result is 65536 + (5000<<16)/10000
     * = 98304; non-numeric parts throw NumberFormatException from Integer.parseInt.
     */
    public static int toFP(String value) {

        int rv=0;
        int exponent = 0;

        // Upper-casing lets both 'e' and 'E' mark the exponent; an empty exponent such as "1E"
        // makes charAt(0) throw StringIndexOutOfBoundsException.
        value = value.toUpperCase();
        // 指数表現 No.1
        int epos = value.indexOf('E');
        if( epos != -1 ) {
            String exp = value.substring(epos+1);
            if( exp.charAt(0) == '+' ) {
                exponent = Integer.parseInt( exp.substring(1) );
            } else {
                exponent = Integer.parseInt( exp );
            }
            value = value.substring(0,epos);
        }

        boolean minus = false;
        // The sign is stripped here and applied after the shift; a string such as ".5" leaves an
        // empty integer part, which makes parseInt throw.
        if( value.startsWith(MINUS) ) {
            minus = true;
            value = value.substring(1);
        }
        int ipart;
        int fpart;
        int pos = value.indexOf('.');
        if( pos != -1 ) {
            ipart = Integer.parseInt( value.substring(0, pos) );
            String fnum = value.substring(pos+1);
            // Short fractions are right-padded to four digits, so "5" is read as 5000
            // ten-thousandths, not 5.
            if( fnum.length() <= DIGITS ) {
                StringBuffer buf = new StringBuffer(fnum);
                int length = DIGITS - fnum.length();
                for( int i=0; i<length; ++i ) {
                    buf.append('0');
                }
                fnum = buf.toString();
                fpart = Integer.parseInt( fnum );
            } else if( fnum.length() > DIGITS ) {
                String sPart = fnum.substring(0,DIGITS);
                fpart = Integer.parseInt( sPart.substring(0,DIGITS) );
                // A nonzero value smaller than 0.0001 is raised to the smallest step: "0.00001"
                // keeps fpart 0, finds '1' past the fourth digit, and becomes fpart 1, which gives
                // 65536/10000 = 6.
                if( ipart==0 && fpart == 0 ) {
                    // 切り捨てた桁に0以外があれば最小値に繰り上げる
                    for( int i=DIGITS; i<fnum.length(); ++i ) {
                        char c = fnum.charAt(i);
                        if( c != '0' ) {
                            fpart++;
                            break;
                        }
                    }
                }
            } else {
                fpart=0;
            }
        } else {
            ipart = Integer.parseInt( value );
            fpart = 0;
        }

        // 1 + 0.9999 がすでに繰り上がって 2 になってたらどうするか
        rv = ( ipart<<SBITS ) + ( ((fpart<<SBITS)/FACTOR));
        if( minus ) { rv=-rv; }

        if( exponent != 0 ) {
            int e = Math.abs( exponent );
            int exp = pow( 10, e );
            int fpexp = FixedMath.intToFP( exp );
            if( exponent < 0 ) {
                // Exponents up to DIGITS scale through FixedMath with 10^e; for a larger e the
                // value becomes 0 (negative exponent) or intToFP(0x7fff) (positive), and the pow
                // result is then unused.
                if( e <= DIGITS ) rv = FixedMath.Div(rv, fpexp);
                else              rv=0;
            } else {
                if( e <=DIGITS )  rv = FixedMath.Mul(rv, fpexp);
                else              rv = FixedMath.intToFP(0x7fff);
            }

        }
        return rv;
    }

    /**
     * Repeated multiplication with no overflow check; b of 0 gives 1, and a negative b returns a,
     * because the loop never runs.
     */
    private static int pow(int a, int b) {
		if (b == 0) return 1;
		if (b == 1) return a;
		int r = a;
		for (int i = 1; i < b; i++) {
			r *= a;
		}
		return r;
	}
}
