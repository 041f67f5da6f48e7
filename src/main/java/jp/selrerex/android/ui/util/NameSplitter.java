/*
 * Splits a name into at most two parts at its first comma, ASCII space or full-width space, after
 * removing one pair of enclosing double quotes.
 */
package jp.selrerex.android.ui.util;

public class NameSplitter {

	/**
	 * <span lang = "ja">
	 * 氏名を区切り文字で最大2つに分割する
	 * </span>
	 */
	public static String[] getSplittedNames(final String fullName) {
		if (fullName==null)
			return new String[] { "" };

		String name = fullName;
		// 前後の "は削除するが (")の"は削除しない
		if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 2) {
			name = name.substring(1, name.length() - 1);
		}
		// "A B C" gives ["A", "B C"]; a name without any separator gives a single element.
		String[] names = name.split("[, 　]", 2);
		return names;
	}

}
