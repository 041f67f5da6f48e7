/*
 * Wraps regex matches in a text with the REPLACE_ST and REPLACE_ED markers, and can substitute
 * each match through a callback. Before matching, replace records the spans already enclosed by
 * marker pairs and skips any match lying wholly inside one, so text wrapped by an earlier call is
 * not wrapped again.
 */
package jp.selrerex.common.helper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextReplacer {

	public static final String REPLACE_ST = "#moco_replace_st#";
	public static final String REPLACE_ED = "#moco_replace_ed#";

	/**
	 * Inserted after '[' in FILE_LINK_TEMP, these build negated classes that exclude : * ? " < > |
	 * and newline; the second class also excludes spaces.
	 */
	public static final String ST_PATTERN1 = "^:*?\"<>|\n";
	public static final String ST_PATTERN2 = "^ :*?\"<>|\n";
	public static final Pattern HTML_LINK   = Pattern.compile("(?:http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]{1,2076}", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches 10 to 25 digits with an optional leading plus and single hyphens between digits, and
	 * requires no digit or hyphen on either side. For example, it matches "090-1234-5678".
	 */
	public static final Pattern PHONE_NUMBER = Pattern.compile("(?<![0-9]\\-?)\\+?(?:[0-9]\\-?){9,24}[0-9](?![0-9\\-])");

	public static final String FILE_LINK_TEMP = "(\\\\\\\\(?:\\\\)?[%s]*|smb:///?[%s]*|file:///?[%s]*)";
	public static final String FILE_LINK_PATTERN1 = String.format(FILE_LINK_TEMP, ST_PATTERN1, ST_PATTERN1, ST_PATTERN1);
    public static final String FILE_LINK_PATTERN2 = String.format(FILE_LINK_TEMP, ST_PATTERN2, ST_PATTERN2, ST_PATTERN2);
	/**
	 * Three alternatives, each capturing the path in its own group: quoted, angle-bracketed, or
	 * bare. The bare form stops at a space and must not follow a letter or digit.
	 */
	public static final Pattern FILE_LINK   = Pattern.compile("\"" + FILE_LINK_PATTERN1 + "\"|<" + FILE_LINK_PATTERN1 + ">|(?<![a-zA-Z0-9]{1})" + FILE_LINK_PATTERN2);

	public static interface ReplaceCallback{
		public abstract String getRelaceText(String s);
	}
	private static ArrayList<int[]> getNewReplaceList(String s) {

		ArrayList<int[]> result = new ArrayList<int[]>();
		Pattern pattern = Pattern.compile(REPLACE_ST + ".*?" + REPLACE_ED);
		Matcher matcher = pattern.matcher(s);
		int st = 0;
		while (matcher.find(st)) {
			int begin = matcher.start();
			st = matcher.end();
			result.add(new int[]{begin, st, st - begin});
		}
		return result;

	}
	/**
	 * Returns true when [st, ed) lies entirely within one recorded span; a partial overlap returns
	 * false.
	 */
	public static boolean checkReplce(ArrayList<int[]> replaceList, int st, int ed) {
		if (replaceList == null) {
			return false;
		}
		for (int[] rst: replaceList) {
			if (rst[0] <= st && rst[1] >= ed) {
				return true;
			}
		}
		return false;
	}
	public static String replaceTarget(Pattern pattern, String s, ReplaceCallback replaceCallback, boolean force) {
		return replace(pattern, s, replaceCallback, force);
	}
	public static String replace(Pattern pattern, String s, final String replaceString) {

		return replace(pattern, s, new ReplaceCallback() {

			@Override
			public String getRelaceText(String s) {
			        return replaceString;
			}
		}, true);
	}
	public static String replace(Pattern pattern, String s, ReplaceCallback replaceCallback, boolean force) {

		ArrayList<int[]> replaceList = getNewReplaceList(s);
		StringBuilder result = new StringBuilder();
		Matcher matcher = pattern.matcher(s);

		// A null callback returns the text unchanged and without markers.
		if (replaceCallback == null) {
			result.append(s);
		} else {
        	int st = 0;
			int group;
			String sourceString;
			String targetString;
        	while (matcher.find()) {
        		// 一致した最後のグループを対象とする
        		group = matcher.groupCount();
        		while(group > 0) {
        			if (matcher.group(group) != null) {
        				break;
        			}
        			group--;
        		}
        		if (checkReplce(replaceList, matcher.start(group), matcher.end(group))) {
        			continue;
        		}
    			sourceString = s.substring(matcher.start(group), matcher.end(group));
    			// When force is false, the callback is not called and the original text is wrapped
    			// unchanged.
    			targetString = force? replaceCallback.getRelaceText(sourceString): null;
        		if (targetString == null) {
        			targetString = sourceString;
        		}
            	result.append(s.substring(st, matcher.start(group)));
            	result.append(REPLACE_ST+targetString+REPLACE_ED);
            	st = matcher.end(group);
        	}
            result.append(s.substring(st));
		}
        return result.toString();
	}
}
