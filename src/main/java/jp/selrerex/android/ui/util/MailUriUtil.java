/*
 * Parses mailto-style and query-string URIs into maps of lower-cased parameter names to decoded
 * values. splitParam does the shared splitting on '&' and '=' and hands each value to a
 * ParamDecoder: the query path only URL-decodes, while the mail path joins recipient lists and
 * decodes MIME encoded-words in other fields. The to, cc and bcc getters then turn a map's
 * comma-separated value into a list.
 */
package jp.selrerex.android.ui.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.util.StringUtil;

public class MailUriUtil {

	private static final String TAG = "MCNUriUtil";
	private static interface ParamDecoder {
		public String decode(String key, String param);
	}

	/**
	 * Only an unsupported charset name makes this fall back to returning src.
	 */
	private static String base64Decode(String src, String encode) {
		String result = src;
		try {
			result = new String(Base64.decode(src, Base64.DEFAULT), encode);
		} catch (UnsupportedEncodingException e) {
			// 変換できない場合は元の文字列を返す
		}
		return result;
	}

	/**
	 * Expects a lower-cased name; parseEncodingFormat lower-cases before calling.
	 */
	private static boolean canEncoding(String src) {
		if (src.equals("utf-8") || src.equals("iso-8859-1") ||
			src.equals("shift-jis") || src.equals("shift_jis") ||
			src.equals("sjis") || src.equals("euc-jp") ||
			src.equals("windows-1252") || src.equals("cp1252")) {
			return true;
		}
		return false;
	}

	private static ArrayList<String> convStringToList(String commaSeparated) {
		String[] ary = StringUtil.splitString(commaSeparated, ",");
		return new ArrayList<String>(Arrays.asList(ary));
	}

	/**
	 * Both an unknown encoding and malformed percent escapes give null, so callers must handle
	 * null.
	 */
	private static String decode(String s, String enc) {
		try {
			return URLDecoder.decode(s, enc);
		} catch (UnsupportedEncodingException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String decodeUTF8(String s) {
		return decode(s, "UTF-8");
	}

	/**
	 * A null map, a missing key or an empty value all give null rather than an empty list.
	 */
	private static ArrayList<String> getAddress(Map<String, String> param, String key) {
		if (param == null)
			return null;
		String val = param.get(key);
		if (val == null || val.isEmpty()) {
			return null;
		}
		return convStringToList(val);
	}

	public static ArrayList<String> getBccAddress(Map<String, String> param) {
		return getAddress(param, "bcc");
	}

	public static ArrayList<String> getCcAddress(Map<String, String> param) {
		return getAddress(param, "cc");
	}

	private static String getEncoding(String enc) {
		if (enc == null || enc.isEmpty()) {
			return "UTF-8";
		}
		return enc;
	}

	/**
	 * URL-decodes the whole value, then trims each comma-separated address: "a%40x,%20b@y" becomes
	 * "a@x,b@y".
	 */
	private static String getRecipient(String value) {
		if (value == null || value.isEmpty())
			return null;
		String dec = decodeUTF8(value);
		StringBuilder sb = new StringBuilder();
		String[] ary = StringUtil.splitString(dec, ",");
		for (int i = 0; i < ary.length; i++) {
			if (i > 0)
				sb.append(",");
			sb.append(ary[i].trim());
		}
		return sb.toString();
	}

	public static ArrayList<String> getToAddress(Map<String, String> param) {

		return getAddress(param, "to");
	}

	/**
	 * Returns capture group 1 of the first match whose group is non-empty, or null if there is
	 * none; reg must contain a group.
	 */
	public static String matchesInString(String src, String reg) {

		String match;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(src);

		while (matcher.find()) {
			match = matcher.group(1);
			if (match == null || match.isEmpty()) {
				continue;
			}
			return match;
		}
		return null;
	}

	/**
	 * Three regexes pull the text, the B/Q flag and the charset out of a percent-encoded
	 * encoded-word: "%3D%3FUTF-8%3FB%3F<data>%3F%3D" gives <data>, B and UTF-8. Input without that
	 * shape is simply URL-decoded. A charset not listed in canEncoding returns the extracted text
	 * undecoded, and a null or empty decoded result falls back to URL-decoding the whole input.
	 */
	public static String parseEncodingFormat(String encStr) {

		String match, enc, text;

		match = "%3D%3F.*%3F[bBqQ]%3F(.*)%3F%3D";
		text = matchesInString(encStr, match);
		if (text == null) {
			return decodeUTF8(encStr);
		}

		match = "%3D%3F.*%3F([bBqQ])%3F.*%3F%3D";
		enc = matchesInString(encStr, match);
		if (enc == null) {
			return decodeUTF8(encStr);
		}

		match = "%3D%3F(.*)%3F[bBqQ]%3F.*%3F%3D";
		String charsetStr = matchesInString(encStr, match);

		if (canEncoding(charsetStr.toLowerCase())) {
			if (enc.toLowerCase().equals("b")) {
				// Undo the percent-encoding first; a literal '+' is Base64 data, not a space.
				String b64 = decodeUTF8(text.replace("+", "%2B"));
				// A failed percent-decode leaves null, which drops to the fallback below.
				text = (b64 == null) ? null : base64Decode(b64, getEncoding(charsetStr));
			} else {
				text = quotedPrintableDecode(text, getEncoding(charsetStr));
			}
		}

		if (text == null || text.isEmpty()) {
			text = decodeUTF8(encStr);
		}
		return text;
	}

	public static Map<String, String> parseQueryParameter(String param) {
		return splitParam(param, new ParamDecoder() {
			@Override
			public String decode(String key, String param) {
				return decodeUTF8(param);
			}
		});
	}

	/**
	 * URL-decodes in the target charset, removes soft line breaks, then turns each '=' into '%' so
	 * a second URL-decode reads the hex pairs: "=41" becomes "%41" and then "A".
	 */
	private static String quotedPrintableDecode(String src, String encode) {

		String urlDecoded = decode(src, encode);
		String joined = urlDecoded.replaceAll("=\r\n", "");
		String percentEncoded = joined.replaceAll("=", "%");

		return decode(percentEncoded, encode);
	}

	private static Map<String, String> splitMailParam(String param) {
		return splitParam(param, new ParamDecoder() {

			@Override
			public String decode(String key, String param) {
				if (key.equals("to") || key.equals("cc") || key.equals("bcc")) {
					return getRecipient(param);
				}
				return parseEncodingFormat(param);
			}
		});
	}

	/**
	 * Addresses before '?' become "to" and go ahead of any to= in the query:
	 * "a@x?to=b@y&subject=Hi" gives to "a@x,b@y" and subject "Hi". Without '?' the map holds only
	 * that to entry.
	 */
	public static Map<String, String> splitMailtoParam(String uri) {
		String paramStr;
		Map<String, String> paramMap = new HashMap<String, String>();

		int idx = uri.indexOf("?");
		if (idx == -1) {
			paramStr = uri;
		} else {
			paramStr = uri.substring(0, idx);
		}

		if (paramStr != null && !paramStr.isEmpty()) {
			paramMap.put("to", getRecipient(paramStr));
		}

		if (idx == -1) {
			return paramMap;
		}

		paramStr = uri.substring(idx + 1);

		Map<String, String> newMap = splitMailParam(paramStr);

		if (paramMap.get("to") != null && !paramMap.isEmpty()) {
			StringBuilder sb = new StringBuilder(paramMap.get("to"));
			if (newMap.get("to") != null && !newMap.get("to").isEmpty()) {
				sb.append(",");
				sb.append(newMap.get("to"));
			}
			newMap.put("to", sb.toString());
		}

		return newMap;
	}

	/**
	 * Returns null when there is no '?'; otherwise only the query is parsed, and anything before
	 * it is ignored.
	 */
	public static Map<String, String> splitNewMailParam(String uri) {

		int index = uri.indexOf("?");
		if (index == -1) {
			return null;
		}
		return splitMailParam(uri.substring(index + 1));
	}

	/**
	 * Pieces without '=' are skipped, and a repeated key keeps its last value. A value is split at
	 * the first '=' only, so "k=a=b" maps k to "a=b" before decoding.
	 */
	private static Map<String, String> splitParam(String param,
			ParamDecoder decoder) {

		Map<String, String> paramMap = new HashMap<String, String>();
		String[] amp = StringUtil.splitString(param, "&");
		for (int i = 0; i < amp.length; i++) {
			String pairStr = amp[i];
			int idx = pairStr.indexOf("=");
			if (idx == -1) {
				continue;
			}

			String key = pairStr.substring(0, idx);
			String val = pairStr.substring(idx + 1);
			key = key.toLowerCase();
			val = decoder.decode(key, val);

			paramMap.put(key, val);
		}
		return paramMap;
	}

	/**
	 * Like splitNewMailParam, except that values are only UTF-8 URL-decoded.
	 */
	public static Map<String, String> splitUrlParam(String uri) {

		int index = uri.indexOf("?");
		if (index == -1)
			return null;

		return parseQueryParameter(uri.substring(index + 1));
	}

}
