package jp.selrerex.android.ui.util;

import java.util.regex.Pattern;

/**
 * 本文がHTMLかどうかの判定
 */
public final class WhiteBlackListUtil {
	private static final Pattern HTML_TAG = Pattern.compile("<\\s*(html|body|div|p|br|a|span|table|font|b|i|u)\\b[^>]*>", Pattern.CASE_INSENSITIVE);

	private WhiteBlackListUtil() {
	}

	/** @return true when the text contains an HTML element tag */
	public static boolean isHtml(String text) {
		return text != null && HTML_TAG.matcher(text).find();
	}
}
