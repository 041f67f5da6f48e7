/*
 * Holds a fixed table that maps each RequestParam input field to a maximum encoded byte length and
 * an allowed character class, and checks strings against it. The static block fills the table
 * once, and every public method reads it without changing it. checkLength and doCutStringByte
 * measure values in bytes of a caller-given charset, while checkString picks a character test from
 * the field's class. The message and title getters build the matching error texts from Android
 * string resources. isWarningCharacter stands apart from the table and checks each UTF-16 char
 * against fixed code ranges.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.common.util.StringUtil;

/**
 * 入力項目ごとの文字数（バイト数）と許可する文字種の制約を管理するクラス
 */
public class LimitValidator {
	static class LimitRule {
		/**
		 * Limit in encoded bytes rather than characters, because checkLength and doCutStringByte
		 * compare it with getBytes lengths; a negative value means no limit.
		 */
		private int mMaxLength;
		private CharClassType mType;

		LimitRule(int maxLength) {
			// Fields given only a length accept any character.
			this(maxLength, CharClassType.ANY);
		}

		LimitRule(int maxLength, CharClassType type) {
			mMaxLength = maxLength;
			mType = type;
		}

		CharClassType getInputType() {
			return mType;
		}

		int getMaxLength() {
			return mMaxLength;
		}
	}

	/**
	 * Filled only by the static block below; a RequestParam missing here is treated differently by
	 * each method: no limit, ANY, 0 or an exception.
	 */
	private static Map<RequestParam, LimitRule> sMap = new HashMap<RequestParam, LimitRule>();
	static {
		sMap.put(RequestParam.authKey, new LimitRule(40, CharClassType.ASCII));
		sMap.put(RequestParam.userName, new LimitRule(32, CharClassType.ASCII));
		sMap.put(RequestParam.password, new LimitRule(32, CharClassType.ASCII));
		sMap.put(RequestParam.name, new LimitRule(40, CharClassType.ASCII));
		sMap.put(RequestParam.servItemAscii, new LimitRule(100, CharClassType.ASCII));
		sMap.put(RequestParam.servItemAll, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.subject, new LimitRule(256, CharClassType.ANY));
		// -1 marks a field whose length is never limited, though its character class is still
		// checked.
		sMap.put(RequestParam.to, new LimitRule(-1, CharClassType.ASCII));
		sMap.put(RequestParam.cc, new LimitRule(-1, CharClassType.ASCII));
		sMap.put(RequestParam.bcc, new LimitRule(-1, CharClassType.ASCII));
		sMap.put(RequestParam.body, new LimitRule(10000, CharClassType.ANY));
		sMap.put(RequestParam.fromAddr, new LimitRule(-1, CharClassType.ASCII));
		sMap.put(RequestParam.toAddr, new LimitRule(-1, CharClassType.ASCII));
		sMap.put(RequestParam.ccAddr, new LimitRule(-1, CharClassType.ASCII));
		sMap.put(RequestParam.allAddr, new LimitRule(100, CharClassType.ASCII));
		sMap.put(RequestParam.body, new LimitRule(10000, CharClassType.ANY));

		sMap.put(RequestParam.mail_address_max, new LimitRule(40, CharClassType.ANY));
		sMap.put(RequestParam.draft_max, new LimitRule(5, CharClassType.ANY));

		sMap.put(RequestParam.keyword, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.card_max, new LimitRule(600, CharClassType.ANY));

		sMap.put(RequestParam.groupName, new LimitRule(40, CharClassType.ANY));

		// 名刺関係の制約
		sMap.put(RequestParam.lastname, new LimitRule(30, CharClassType.ANY));
		sMap.put(RequestParam.lastnameKana, new LimitRule(30, CharClassType.ANY));
		sMap.put(RequestParam.firstname, new LimitRule(30, CharClassType.ANY));
		sMap.put(RequestParam.firstnameKana, new LimitRule(30, CharClassType.ANY));
		sMap.put(RequestParam.displayName, new LimitRule(60, CharClassType.ANY));
		sMap.put(RequestParam.company, new LimitRule(60, CharClassType.ANY));
		sMap.put(RequestParam.companyKana, new LimitRule(60, CharClassType.ANY));
		sMap.put(RequestParam.department, new LimitRule(80, CharClassType.ANY));
		sMap.put(RequestParam.position, new LimitRule(40, CharClassType.ANY));
		sMap.put(RequestParam.phone1, new LimitRule(20, CharClassType.ASdig));
		sMap.put(RequestParam.phone2, new LimitRule(20, CharClassType.ASdig));
		sMap.put(RequestParam.phone3, new LimitRule(20, CharClassType.ASdig));
		sMap.put(RequestParam.fax, new LimitRule(20, CharClassType.ASdig));
		sMap.put(RequestParam.postalcode, new LimitRule(10, CharClassType.ASdig));
		sMap.put(RequestParam.state, new LimitRule(10, CharClassType.ANY));
		sMap.put(RequestParam.city, new LimitRule(40, CharClassType.ANY));
		sMap.put(RequestParam.street, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.email1, new LimitRule(100, CharClassType.ASCII));
		sMap.put(RequestParam.email2, new LimitRule(100, CharClassType.ASCII));
		sMap.put(RequestParam.email3, new LimitRule(100, CharClassType.ASCII));
		sMap.put(RequestParam.url, new LimitRule(100, CharClassType.ASCII));
		sMap.put(RequestParam.about, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.imID, new LimitRule(64, CharClassType.ASCII));

		// 予定関連
		sMap.put(RequestParam.scheduleSubject, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.schedulePlace, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.scheduleMemo, new LimitRule(1000, CharClassType.ANY));

		sMap.put(RequestParam.svgtPageMax, new LimitRule(100, CharClassType.ANY));

		// アドレス帳関連
		sMap.put(RequestParam.address_groupName, new LimitRule(40, CharClassType.ANY));
		sMap.put(RequestParam.addrsearch_any, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.addrsearch_name, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.addrsearch_kana, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.addrsearch_department, new LimitRule(100, CharClassType.ANY));
		sMap.put(RequestParam.addrsearch_tel_prefix, new LimitRule(20, CharClassType.ASdig));
		sMap.put(RequestParam.addrsearch_tel_suffix, new LimitRule(4, CharClassType.ASdig));

		
		// SERVITEM_NUMBER,SERVITEM_PASSWORD
		sMap.put(RequestParam.servItemNumber, new LimitRule(100, CharClassType.Digit));
		sMap.put(RequestParam.servItemPassword, new LimitRule(100, CharClassType.ASCII));
		
		sMap.put(RequestParam.crmAnnotationSubject, new LimitRule(500, CharClassType.ANY));
		sMap.put(RequestParam.crmAnnotationNoteText, new LimitRule(10000, CharClassType.ANY));
		
		sMap.put(RequestParam.bookmarkName, new LimitRule(1024, CharClassType.ANY));
		sMap.put(RequestParam.bookmarkUrl, new LimitRule(2048, CharClassType.ANY));
		
		sMap.put(RequestParam.inputValidation, new LimitRule(100, CharClassType.ANY));
		
		// チェック対象外
		sMap.put(RequestParam.notCheck, new LimitRule(-1, CharClassType.ANY));
	}

	/**
	 * 入力文字のエンコード分で字数だけチェック
	 * 
	 * @param context
	 * @param type
	 * @param value
	 * @param charset 文字列のエンコード文字
	 * @return
	 */
	public static boolean checkLength(Context context,
			RequestParam type, String value, String charset) {
		LimitRule rule = sMap.get(type);
		// A missing rule and a negative limit both count as no limit, so the value passes whatever
		// its size.
		if (rule == null || rule.getMaxLength() < 0) {
			// 上限なし
			return true;
		}

		// Empty input passes here because required-field checks are done elsewhere.
		if (StringUtil.isEmpty(value)) {
			// 空チェックは別途
			return true;
		}

		int needLength = rule.getMaxLength();
		int len = 0;
		try {
			// 入力文字をエンコード
			byte[] bb = value.getBytes(charset);
			len = bb.length;
		} catch (UnsupportedEncodingException e) {
			// 予想外のエンコードなのでIllegalArg
			throw new IllegalArgumentException(
					String.format("Unknown encoding [%s]", charset));
		}

		return len <= needLength;
	}

	/**
	 * 各入力項目に対して、入力文字という見地からチェック
	 * 
	 * @param context
	 * @param type
	 *            入力項目
	 * @param value
	 *            入力文字
	 * @return
	 */
	public static boolean checkString(Context context,
			RequestParam type, String value) {
		LimitRule rule = sMap.get(type);
		// There is no null check here, so type must have an entry in sMap or this line fails with
		// a NullPointerException.
		if (rule.getInputType() == CharClassType.ANY) {
			// どんな文字でもOKである
			return true;
		}

		if (StringUtil.isEmpty(value)) {
			// 空チェックは別途
			return true;
		}

		// 英数チェック
		boolean result = true;
		// ANY has already returned above, so only the restricted classes reach this switch; a
		// class with no case keeps result true.
		switch (rule.getInputType()) {
		case Alpha:
			// 英字
			result = isAlpha(value);
			break;
		case Alnum:
			// 英字+数字
			result = isAlphaNumeric(value);
			break;
		case Digit:
			// 数字のみ
			result = isNumeric(value);
			break;
		case ASCII:
		// ASdig gets the same test as ASCII, so its digit-only intent is not enforced here.
		case ASdig:
			// 記号含むASCII
			result = isAscii(value);
			break;
		}

		return result;
	}

	/**
	 * カットする
	 * 
	 * @param type
	 * @param value
	 * @return
	 */
	public static String doCutStringByte(String value, RequestParam type,
			String charsetName) {
		// Builds the longest prefix, in whole characters, whose encoded size fits the field's byte
		// limit.
		StringBuffer buf = new StringBuffer();
		// Read before the try, so a type without an entry throws rather than being caught below.
		Integer max = sMap.get(type).getMaxLength();
		int currentSize = 0;
		try {
			// Steps by code point, so a surrogate pair is measured and cut as one character and
			// never split.
			for (int i = 0; i < value.length(); i = value.offsetByCodePoints(i, 1)) {
				String oneChar = value.substring(i, value.offsetByCodePoints(i, 1));
				byte[] bytes = oneChar.getBytes(charsetName);
				// Stops at the first character that would overflow instead of skipping it. With
				// draft_max (5) and UTF-8, "あいう" gives 3 bytes for "あ", then 6 > 5 breaks,
				// returning "あ"; a negative max keeps the whole string.
				if (max >= 0 && (currentSize + bytes.length) > max) {
					break;
				}
				buf.append(oneChar);
				currentSize += bytes.length;
			}
		} catch (Exception e) {

		}
		buf.trimToSize();
		return buf.toString();
	}

	/**
	 * 文字の種類を取る : 入力済の場合
	 * 
	 * @param type
	 * @return
	 */
	public static CharClassType getInputType(RequestParam type) {
		LimitRule rule = sMap.get(type);
		// Unlike the message getters, a missing entry is read as no restriction.
		if (rule == null) {
			// 制約なし指定
			return CharClassType.ANY;
		}
		return rule.getInputType();
	}

	/**
	 * 長さエラーに出す文字列を取る
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getLengthErrorMessage(Context context,
			RequestParam type) {
		LimitRule rule = sMap.get(type);
		// A missing entry is a definition error, so no text is invented for it.
		if (rule == null) {
			// プロパティ定義エラーなのでIllegalArg
			throw new IllegalArgumentException(String.format(
					"cannot find property [%s]", type.toString()));
		}

		// The resource string must hold one integer format specifier, which receives the byte
		// limit; for a -1 entry the message shows -1.
		return String.format(
				context.getString(StringRes.LimitProperties_OverMaxLength),
				rule.getMaxLength());
	}

	/**
	 * 長さエラーに出すタイトルを取る（共通）
	 * 
	 * @param context
	 * @return
	 */
	public static String getLengthErrorTitle(Context context) {
		// どんな場合も同じ
		return getStringErrorTitle(context);
	}

	/**
	 * 設定の最大長を取る
	 * 
	 * @param type
	 * @return
	 */
	public static int getMaxLength(RequestParam type) {
		LimitRule rule = sMap.get(type);
		// Returns 0 for a missing entry but -1 for an entry marked unlimited, so callers see those
		// two cases as different.
		if (rule == null) {
			// そのタイプの制約なし
			return 0;
		}

		return rule.getMaxLength();
	}

	/**
	 * 文字種エラーに出す文字列を取る
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getStringErrorMessage(Context context,
			RequestParam type) {
		LimitRule rule = sMap.get(type);
		if (rule == null) {
			// プロパティ定義エラーなのでIllegalArg
			throw new IllegalArgumentException(String.format(
					"cannot find property [%s]", type.toString()));
		}

		// 文字種により変化
		String msg = null;
		// ANY has no case, so for an unrestricted field this method returns null.
		switch (rule.getInputType()) {
		case Alpha:
			// 英字
			msg = context.getString(StringRes.LimitProperties_NeedAlpha);
			break;
		case Alnum:
			// 英数
			msg = context.getString(StringRes.LimitProperties_NeedAlphaNumeric);
			break;
		case Digit:
			// 数字
			msg = context.getString(StringRes.LimitProperties_NeedNumeric);
			break;
		case ASCII:
		case ASdig:
			msg = context.getString(StringRes.LimitProperties_NeedASCII);
			break;
		}

		return msg;
	}

	/**
	 * 文字種エラーに出すタイトルを取る（共通
	 * 
	 * @param context
	 * @return
	 */
	public static String getStringErrorTitle(Context context) {
		// Shared by both kinds of error, since getLengthErrorTitle delegates here.
		return context.getString(StringRes.LimitProperties_Title);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// ここから下は文字判定

	private static boolean isAlpha(String value) {
		Pattern p;
		// find looks for any character outside the class, so one non-letter makes the result false
		// and an empty string gives true.
		p = Pattern.compile("[^a-zA-Z]", Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(value);
		if (m.find()) {
			return false;
		} else {
			return true;
		}
	}

	private static boolean isAlphaNumeric(String value) {
		Pattern p;
		p = Pattern.compile("[^a-zA-Z0-9]", Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(value);
		if (m.find()) {
			return false;
		} else {
			return true;
		}
	}

	private static boolean isAscii(String s) {
		int slen = s.length();
		for (int i = 0; i < slen; i++) {
			// The upper bound rejects DEL (0x7F) and all non-ASCII chars, while control characters
			// below 0x20 still pass.
			if (s.charAt(i) >= 0x7F || s.charAt(i) < 0x00) {
				return false;
			}
		}
		return true;
	}

	private static boolean isNumeric(String value) {
		Pattern p;
		// Only 0–9 are accepted, so a sign, decimal point or full-width digit fails.
		p = Pattern.compile("[^0-9]", Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(value);
		if (m.find()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 文字種判定の閾値
	 */
	private static final int UNICODE_0000_0FFF_START = 0;

	/**
	 * Each START/END pair below is an inclusive range of UTF-16 char values used by
	 * isWarningCharacter.
	 */
	private static final int UNICODE_0000_0FFF_END = 0xFFF;

	private static final int CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A_RARE_KANJI_START = 0x3400;

	private static final int CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A_RARE_KANJI_END = 0x4DBF;

	private static final int CJK_UNIFED_IDEOGRAPHS_COMMON_AND_UNCOMMON_KANJI_START = 0x4E00;

	private static final int CJK_UNIFED_IDEOGRAPHS_COMMON_AND_UNCOMMON_KANJI_END = 0x9FFF;

	private static final int HIRAGANA_START = 0x3040;

	private static final int HIRAGANA_END = 0x309F;

	private static final int KATAKANA_START = 0x30A0;

	private static final int KATAKANA_END = 0x30FF;

	private static final int JAPANESE_PUNCTUATION_START = 0x3000;

	private static final int JAPANESE_PUNCTUATION_END = 0x303F;

	private static final int FULL_WIDTH_ROMAN_CHARACTERS_AND_HALF_WIDTH_KATAKANA_START = 0xFF00;

	private static final int FULL_WIDTH_ROMAN_CHARACTERS_AND_HALF_WIDTH_KATAKANA_END = 0xFFEF;

	private static boolean isCJK(char c) {
		return (CJK_UNIFED_IDEOGRAPHS_COMMON_AND_UNCOMMON_KANJI_START <= c && c <= CJK_UNIFED_IDEOGRAPHS_COMMON_AND_UNCOMMON_KANJI_END)
				? true
				: false;
	}

	private static boolean isCJKUnifiedIdeographsExtensionARareKanji(char c) {
		return (CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A_RARE_KANJI_START <= c && c <= CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A_RARE_KANJI_END)
				? true
				: false;
	}

	private static boolean isKana(char c) {
		return ((HIRAGANA_START <= c && c <= HIRAGANA_END) || (KATAKANA_START <= c && c <= KATAKANA_END))
				? true
				: false;
	}

	private static boolean isAsciiChar(char c) {
		// Matches the bound in isAscii, so DEL is not treated as ASCII here either.
		return c < 0x7F;
	}

	private static boolean isJapanesePunctuation(char c) {
		return (JAPANESE_PUNCTUATION_START <= c && c <= JAPANESE_PUNCTUATION_END)
				? true
				: false;
	}

	private static boolean isFullWidthRomanCharactersAndHalfWidthKatakana(
			char c) {
		return (FULL_WIDTH_ROMAN_CHARACTERS_AND_HALF_WIDTH_KATAKANA_START <= c && c <= FULL_WIDTH_ROMAN_CHARACTERS_AND_HALF_WIDTH_KATAKANA_END)
				? true
				: false;
	}

	private static boolean isUnicode0000_0FFF(char c) {
		// This range also covers everything isAsciiChar accepts, Latin, Greek, Cyrillic and other
		// scripts below 0x1000.
		return (
				UNICODE_0000_0FFF_START <= c && c <= UNICODE_0000_0FFF_END)
				? true
				: false;

	}

	/**
	 * 文字列が許可された文字範囲の文字だけでできているか判断する
	 * 
	 * @param value 判定する文字列
	 * @return 範囲外の文字を含むならFALSE
	 */
	public static boolean isWarningCharacter(String value) {
		// Works on UTF-16 chars, not code points, so each half of a surrogate pair is tested
		// alone; neither falls in any allowed range, so any supplementary character such as an
		// emoji makes this false.
		int size = value.length();
		for (int i = 0; i < size; i++) {
			char c = value.charAt(i);
			// '€' (0x20AC) is above 0xFFF and below 0x3000, so it matches no range and the method
			// returns false; 'あ' (0x3042) matches isKana.
			boolean ret = 
					isAsciiChar(c) 
					|| isCJK(c) 
					|| isKana(c)
					|| isJapanesePunctuation(c)
					|| isFullWidthRomanCharactersAndHalfWidthKatakana(c)
					|| isCJKUnifiedIdeographsExtensionARareKanji(c)
					|| isUnicode0000_0FFF(c);

			if (ret == false) {
				// 許可範囲外の文字なので終了
				return false;
			}
		}

		// Also reached for an empty string, which therefore counts as allowed.
		return true;
	}
	
}
