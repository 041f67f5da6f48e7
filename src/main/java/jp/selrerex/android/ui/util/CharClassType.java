package jp.selrerex.android.ui.util;

/**
 * 文字クラス変換のソースとなる文字タイプを指定する列挙型
 */
public enum CharClassType {
    /**
     * Names keep their mixed case, so valueOf lookups must match exactly.
     */
    ASCII,  // ASCII 文字セット
    Alpha,  // 英文字のみ
    Digit,  // 数字のみ
    Alnum,  // 英数のみ
    ASdig,  // ASCII + 数字
    ANY,    // 全文字
}
