package jp.selrerex.android.ui.util;

/**
 * コンバーター
 */
public interface Converter {
    /**
     * 変換処理
     *
     * @return 変換後の値
     */
    Object convert();
}
