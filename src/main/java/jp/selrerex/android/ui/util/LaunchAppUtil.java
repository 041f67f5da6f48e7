package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.util.StringUtil;

/**
 * 外部アプリ起動機能のユーティリティ・クラス。
 */
public class LaunchAppUtil {

    private static final String TAG = "LaunchAppUtil";

    /**
     * 入力文字列を置換文字列に置き換える。
     *
     * @param srcString 元の文字列。
     * @param replaceMap 置換の内容をペア key, value でもつ Map。
     * @param keyRegex キーを抽出する正規表現。抽出したキーが入力の正規表現となるので空文字だけを抽出しないこと。
     * @return 置換した文字列。置換したい領域のキーが見つからなければ null,
     *          srcString が空文字または replaceMap が null であれば無変換。
     */
    public static String replaceKeyValueString(final String srcString, final Map<String, String> replaceMap, final String keyRegex) {

        // 引数の整理
        if (StringUtil.isEmpty(srcString) || replaceMap == null) {
            // Empty input or a null map is returned unchanged, without compiling keyRegex.
            return srcString;
        }

        // 置換後の文字列を作るためのバッファ
        StringBuffer sb = new StringBuffer();

        // 正規表現のキーワードに合致する文字列を元の文字列のなかから抽出
        final Pattern keywordPattern = Pattern.compile(keyRegex);
        // keyRegex needs at least one capture group, since group(1) is read for each match.
        final Matcher keywordMatcher = keywordPattern.matcher(srcString);

        // The whole match is replaced, not just group 1: with "\{(\w+)\}" and user mapped to
        // "abc", "Hi {user}" becomes "Hi abc".
        while (keywordMatcher.find()) {

            // キーの文字列を取得 (group(1) は正規表現でキャプチャしたグループ)
            final String keyword = keywordMatcher.group(1);

            // キーから置換後の文字列を取得
            final String replacement = replaceMap.get(keyword);
            if (replacement == null) {
                // キーに該当する置換文字列が見つからないので、置換処理中断
                Log.w(TAG, "notfound value key=" + keyword);
                // One missing key discards all work and returns null rather than a partial result.
                return null;
            }

            // 置換後の文字列を作る ($ や \ はそのまま文字として扱う)
            keywordMatcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        // Copies the text after the last match; without it the tail would be lost.
        keywordMatcher.appendTail(sb);

        Log.d(TAG, "replaceString=" + sb.toString());

        // 返す文字列の決定
        return sb.toString();
    }
}
