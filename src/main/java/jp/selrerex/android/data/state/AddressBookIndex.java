/*
 * Holds two static, ordered maps from index key to section label, one for the Japanese locale and
 * one for all other locales. Each query method picks its map through
 * DefaultSettings.isJapanLocale() on every call, so a locale change takes effect with no rebuild.
 * modernPushToPairAddressBook rewrites both maps in place to add an A–Z section with "#" last.
 * modernRemovePairAddressBook puts them back to the contents set by the static initializers. Both
 * maps are shared static state that is changed in place, so callers holding the map from
 * getOtherPairs see every rewrite.
 */
package jp.selrerex.android.data.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレス一覧のインデックスを生成する。
 * Localeによって日本or他言語という2区分しかできないため、都度リスト生成を行う。
 */
public class AddressBookIndex {
    /**
     * LinkedHashMap keeps insertion order, so getKeyList returns the gojūon rows あ, か, さ and so on
     * with "other" last; a plain HashMap would scramble the section order.
     */
    private static final Map<String, String> japanesePairs = new LinkedHashMap<String, String>();

    static {
        //日本語
        japanesePairs.put("a","あ行");
        japanesePairs.put("ka","か行");
        japanesePairs.put("sa","さ行");
        japanesePairs.put("ta","た行");
        japanesePairs.put("na","な行");
        japanesePairs.put("ha","は行");
        japanesePairs.put("ma","ま行");
        japanesePairs.put("ya","や行");
        japanesePairs.put("ra","ら行");
        japanesePairs.put("wa","わ行");
        japanesePairs.put("other","その他");
    }

    /**
     * Starts with only the "other" entry, so outside the Japanese locale the index has a single
     * section until modernPushToPairAddressBook runs.
     */
    private static final Map<String, String> otherPairs = new LinkedHashMap<String, String>();
    static {
        //その他言語
        otherPairs.put("other","Other");
    }

    /**
     * Returns the live static map itself, so any writes by the caller change the shared index, and
     * later rewrites by the modern* methods show through this reference.
     */
    public static Map<String, String> getOtherPairs() {
        return otherPairs;
    }

    /**
     * Returns null when StringUtil.isEmpty rejects the key, and also when the key is not in the
     * map for the current locale; for example, "ka" gives "か行" under the Japanese locale but null
     * elsewhere unless the A–Z set was pushed.
     */
    public static String getDisplayName( String   key ){
        long startTime = PerfTimer.start();
        // A null key is logged as blank text so the format does not print the word null.
        PerfTimer.debug("argument key[%s]", key != null ? key : "");
        String result = null;
        if(!StringUtil.isEmpty( key )  ){
            final Map<String, String> pair = DefaultSettings.isJapanLocale() ? japanesePairs : otherPairs;
            result = pair.get( key );
        }
        PerfTimer.debug("value[%s]", result);
        PerfTimer.end(startTime);
        return result;
    }

    public static List<String> getKeyList(){
        long startTime = PerfTimer.start();
        // The map is chosen again on every call, so the list always follows the current locale.
        Map<String, String> keyArray = DefaultSettings.isJapanLocale() ? japanesePairs : otherPairs;
        // The keys are copied into a new ArrayList, so the caller can sort or edit the list
        // without touching the map.
        List<String> result = new ArrayList<String>( keyArray.keySet() );
        PerfTimer.debug("result:%s", result.toString());
        PerfTimer.end(startTime);
        return result;
    }

    /**
     * In the initial state this gives 11 for Japanese and 1 for other locales; after
     * modernPushToPairAddressBook it gives 37 (10 rows + 26 letters + other) and 27 (26 letters +
     * other).
     */
    public static int getKeySize(){
        long startTime = PerfTimer.start();
        Map<String, String> keyArray = DefaultSettings.isJapanLocale() ? japanesePairs : otherPairs;
        int result = keyArray.size();
        PerfTimer.debug("result:%d", result );
        PerfTimer.end(startTime);
        return result;
    }

    /**
     * Each map is cleared before it is refilled. Putting an existing key into a LinkedHashMap
     * keeps its old position, so without the clear "other" would stay ahead of the letters instead
     * of landing after z.
     */
    public static void modernPushToPairAddressBook() {
        //日本語
        japanesePairs.clear();
        japanesePairs.put("a","あ行");
        japanesePairs.put("ka","か行");
        japanesePairs.put("sa","さ行");
        japanesePairs.put("ta","た行");
        japanesePairs.put("na","な行");
        japanesePairs.put("ha","は行");
        japanesePairs.put("ma","ま行");
        japanesePairs.put("ya","や行");
        japanesePairs.put("ra","ら行");
        japanesePairs.put("wa","わ行");
        // The letter A uses the key "ae" because "a" is already the あ行 key in this same map; a
        // second "a" would overwrite that row.
        japanesePairs.put("ae","A");
        japanesePairs.put("b","B");
        japanesePairs.put("c","C");
        japanesePairs.put("d","D");
        japanesePairs.put("e","E");
        japanesePairs.put("f","F");
        japanesePairs.put("g","G");
        japanesePairs.put("h","H");
        japanesePairs.put("i","I");
        japanesePairs.put("j","J");
        japanesePairs.put("k","K");
        japanesePairs.put("l","L");
        japanesePairs.put("m","M");
        japanesePairs.put("n","N");
        japanesePairs.put("o","O");
        japanesePairs.put("p","P");
        japanesePairs.put("q","Q");
        japanesePairs.put("r","R");
        japanesePairs.put("s","S");
        japanesePairs.put("t","T");
        japanesePairs.put("u","U");
        japanesePairs.put("v","V");
        japanesePairs.put("w","W");
        japanesePairs.put("x","X");
        japanesePairs.put("y","Y");
        japanesePairs.put("z","Z");
        // The catch-all label changes from "その他" to "#" while the A–Z set is active.
        japanesePairs.put("other","#");

        //その他言語
        otherPairs.clear();
        otherPairs.put("ae","A");
        otherPairs.put("b","B");
        otherPairs.put("c","C");
        otherPairs.put("d","D");
        otherPairs.put("e","E");
        otherPairs.put("f","F");
        otherPairs.put("g","G");
        otherPairs.put("h","H");
        otherPairs.put("i","I");
        otherPairs.put("j","J");
        otherPairs.put("k","K");
        otherPairs.put("l","L");
        otherPairs.put("m","M");
        otherPairs.put("n","N");
        otherPairs.put("o","O");
        otherPairs.put("p","P");
        otherPairs.put("q","Q");
        otherPairs.put("r","R");
        otherPairs.put("s","S");
        otherPairs.put("t","T");
        otherPairs.put("u","U");
        otherPairs.put("v","V");
        otherPairs.put("w","W");
        otherPairs.put("x","X");
        otherPairs.put("y","Y");
        otherPairs.put("z","Z");
        otherPairs.put("other","#");
    }

    /**
     * Rebuilds exactly the contents of the static initializers, so calling it after
     * modernPushToPairAddressBook drops the letter sections and restores the labels "その他" and
     * "Other".
     */
    public static void modernRemovePairAddressBook() {
        //日本語
        japanesePairs.clear();
        japanesePairs.put("a","あ行");
        japanesePairs.put("ka","か行");
        japanesePairs.put("sa","さ行");
        japanesePairs.put("ta","た行");
        japanesePairs.put("na","な行");
        japanesePairs.put("ha","は行");
        japanesePairs.put("ma","ま行");
        japanesePairs.put("ya","や行");
        japanesePairs.put("ra","ら行");
        japanesePairs.put("wa","わ行");
        japanesePairs.put("other","その他");

        //その他言語
        otherPairs.clear();
        // Clearing first drops all 26 letter keys, leaving only the single catch-all entry.
        otherPairs.put("other","Other");
    }
}
