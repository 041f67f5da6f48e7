/*
 * String helpers for emptiness and number checks, parsing with defaults, random codes, and
 * literal, non-regex joining, replacing and splitting. The parsers differ in trimming and
 * fallback: parseStringToLong trims and falls back to 0, while toInt, toInteger and toLong use the
 * given default and do not trim.
 */
package jp.selrerex.common.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Random;
import java.util.Vector;

public class StringUtil
{
    static public String generateRandomString(int size) {
        // Each character is drawn from the 36 digits and upper-case letters. Size 0 gives "", and
        // a negative size throws from the StringBuilder constructor.
        Random rand = new Random();
        String characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder(size);
        for (int i=0;i<size;i++) {
            sb.append(characters.charAt(rand.nextInt(characters.length())));
        }
        return sb.toString();
    }
    
    /* 任意の文字列が空文字(nullを含む)か判断します。*/
    static public boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }
    
    /** 複数の文字列に対して、null、または空文字が含まれているか判断します。 */
    static public boolean isEmpty(String...params){
        for(String param : params){
            // True as soon as any argument is null or empty, and false with no arguments. A call
            // with a single String binds to the overload above.
            if(TextUtils.isEmpty(param)){
                return true;
            }
        }
        return false;
    }

    /** intとして解析可能な文字列か否かを判断します。 */
    static public boolean isNumeric(String s) {
        try {
            // "+5" and "-7" pass, while "2147483648" (out of int range) and " 5" (leading space)
            // give false.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException nfe) {
        }
        return false;
    }


    public static boolean isValidEmail(final CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * [配列]（[デリミタ]）[デリミタ]
     * で接合
     *
     * @param strings
     * @param delim
     * @return
     */
    public static String join(String strings[], String delim) {

        StringBuffer sb = new StringBuffer();

        for( int i = 0; i < strings.length; i++ ){
            if( i != 0 ){
                sb.append(delim);
            }
            sb.append(strings[i]);
        }
        // The delimiter also follows the last element: {"a","b"} with "," gives "a,b,", and an
        // empty array gives ",".
        sb.append(delim);

        return sb.toString();
    }


    /**
     * String型からlong型に変換する。
     *
     * @param src ソース文字列
     * @return 変換失敗時は0が返る。
     */
    public static long parseStringToLong(String src) {
        long result = 0;
        try{
            if(TextUtils.isEmpty(src)){
                return 0;
            }
            // Trimming here means " 42 " gives 42, whereas toLong(" 42 ", d) returns d; "0" and
            // bad input both give 0.
            result = Long.parseLong(src.trim());
        }catch(NumberFormatException e){
        }

        return result;
    }


    /** 文字列置換 */
    public static String replace(String source, String target, String replacement) {
        StringBuffer sb = new StringBuffer();
        int i = 0;

        // An empty target matches at every index without advancing i, so the loop would never end.
        if (target.length() == 0) {
            return source;
        }

        while (true) {
            int j = source.indexOf(target, i);

            if (j < 0) {
                // 置換終了
                sb.append(source.substring(i));
                break;
            }

            sb.append(source.substring(i, j));
            sb.append(replacement);
            // Matches are taken left to right without overlap: replace("aaa","aa","b") gives "ba".
            i = j + target.length();
        }

        return sb.toString();
    }


    /* split機能 */
    static public String[] splitString(String source, String delim) {
        Vector<String> vector = new Vector<String>();
        int currentIndex = 0;

        int nextIndex = source.indexOf(delim);
        // Empty pieces are kept, trailing ones too: "a,,b," split on "," gives ["a","","b",""];
        // text without delim gives one element.
        while (nextIndex != -1) {
            String piece = source.substring(currentIndex, nextIndex);

            vector.addElement(piece);

            currentIndex = nextIndex + delim.length();
            nextIndex = source.indexOf(delim, currentIndex);
        }
        vector.addElement(source.substring(currentIndex));

        String[] returnStrings = new String[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            returnStrings[i] = vector.elementAt(i);
        }

        return returnStrings;
    }
    

    /** 改行コードで文字列を分割 */
    public static String[] splitStringByLinefeedCode(String text){
        String strip = "\r\n" ;
        // One separator is chosen for the whole text, so "a\r\nb\nc" gives ["a","b\nc"].
        if ( text.indexOf( strip ) == -1 ) {
            strip = "\n" ;
        }
        return splitString( text, strip ) ;
    }


    /**
     * 指定した文字列が先頭・末尾についていたら、先頭・末尾の1文字をそれぞれ削除して返す。
     * @param input 入力文字列
     * @param affix 指定文字列
     * @return 先頭・末尾を削除した文字列
     * <ul>
     *   <li>strip("aaa","a") = "a"
     *   <li>strip("aaa","b") = "aaa"
     *   <li>strip("aaa","aaa") = "aa"
     *   <li>strip("aaa","aa") = "a"
     * </ul>
     */
    static public String strip(String input, String affix) {
        // Only one character is cut at each end, whatever the length of affix.
        if (input.startsWith(affix)) {
            input = input.substring(1, input.length());
        }
        // This check sees the already shortened string: strip("a","a") becomes "" and stays "",
        // and strip("aba","a") gives "b".
        if (input.endsWith(affix)) {
            input = input.substring(0, input.length() - 1);
        }
        return input;
    }


    /** "true","1"のような文字列をbooleanとして取り出す */
    static public boolean toBoolean(String src, boolean defaultValue) {
        if (isEmpty(src)) {
            return defaultValue;
        }
        // Any other non-empty text, such as "yes", yields false whatever defaultValue is.
        return "true".equalsIgnoreCase(src) || "1".equals(src);
    }



    static public int toInt(String src, int defaultValue) {
        // The default is boxed before the call, so the Integer unboxed here is never null.
        return toInteger(src, Integer.valueOf(defaultValue)).intValue();
    }


    static public Integer toInteger(String src, Integer defaultValue) {
        if (isEmpty(src)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(src);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


    // Long型の値を取得
    public static long toLong(String src, long defaultValue){
        if (isEmpty(src)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(src);
        } catch (NumberFormatException e) {
            return defaultValue;
        }

    }
}
