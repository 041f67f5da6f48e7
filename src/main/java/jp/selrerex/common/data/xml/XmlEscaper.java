/*
 * Converts between plain text and XML text using the five predefined entities. escape chains regex
 * replacements, and unescape decodes named references in one regex-driven pass over the input.
 */
package jp.selrerex.common.data.xml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlEscaper {

	private static final Map<String, String> reference2decodedMap;
	private static final Pattern referencesPattern;

	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put("amp",  "&");
		map.put("lt",   "<");
		map.put("gt",   ">");
		map.put("apos", "'");
		map.put("quot", "\"");
		// Builds the pattern "&(name|name|...);" from the map keys, so the pattern and the lookup
		// table cover the same names; HashMap order only changes the order of the alternatives.
		StringBuilder b = new StringBuilder();
		b.append("&(");
		for (String s : map.keySet()) {
			b.append(s);
			b.append('|');
		}
		// Drops the "|" appended after the last name.
		b.deleteCharAt(b.length() - 1);
		b.append(");");
		reference2decodedMap = Collections.unmodifiableMap(map);
		referencesPattern = Pattern.compile(b.toString());
	}

	public static String escape(String text) {
		if (text == null) {
			return null;
		}
		// "&" is replaced first so the ampersands added by later steps are not escaped again: "<"
		// becomes "&lt;", not "&amp;lt;".
		return text.replaceAll("&", "&amp;")
				.replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;")
				.replaceAll("'", "&apos;")
				.replaceAll("\"", "&quot;");
	}

	private static void replaceAll(StringBuilder sb, String w1, String w2) {
		int index = sb.indexOf(w1);
		while (index != -1) {
			sb.replace(index, index + w1.length(), w2);
			// Searching resumes after the inserted text, so a replacement is never rescanned:
			// replacing "&amp;" with "&" in "&amp;amp;" gives "&amp;".
			index = sb.indexOf(w1, index + w2.length());
		}
	}

	public static String unescape(String text) {
		return unescapeReferences(text);
	}

	private static String unescapeSimple(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text);
		replaceAll(sb, "&lt;",   "<");
		replaceAll(sb, "&gt;",   ">");
		replaceAll(sb, "&apos;", "'");
		replaceAll(sb, "&quot;", "\"");
		// "&amp;" goes last so "&amp;lt;" decodes to "&lt;" rather than on to "<".
		replaceAll(sb, "&amp;",  "&");
		return sb.toString();
	}

	/**
	 * A single left-to-right pass decodes each reference once, so "&amp;lt;" becomes "&lt;", not
	 * "<". Numeric references such as "&#38;" are left as written.
	 */
	private static String unescapeReferences(String text) {
		// Text without "&" cannot hold a reference and is returned unchanged.
		if (text == null || text.indexOf('&') < 0) {
			return text;
		}
		Matcher m = referencesPattern.matcher(text);
		int lastEnd = 0;
		StringBuilder unescaped = new StringBuilder(text.length());
		while (m.find()) {
			int start = m.start();
			int end   = m.end();
			if (lastEnd < start) {
				unescaped.append(text.subSequence(lastEnd, start));
			}
			// Strips the leading "&" and trailing ";" to get the name used as the map key.
			String ref    = text.substring(start + 1, end - 1);
			String entity = reference2decodedMap.get(ref);
			unescaped.append(entity == null ? ref : entity);
			lastEnd = end;
		}
		int length = text.length();
		// Copies whatever follows the last reference.
		if (lastEnd < length) {
			unescaped.append(text.subSequence(lastEnd, length));
		}
		return unescaped.toString();
	}

}
