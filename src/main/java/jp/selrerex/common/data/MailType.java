/*
 * Mail kinds, each carrying a short code that toString returns. READ_NOT and PRIVATE_MAIL both
 * return "N", so the code alone does not tell them apart.
 */
package jp.selrerex.common.data;

/**
 * メールの種別（既読状態など）を表すクラスです。<br>
 */
public enum MailType {
    /**　未読 */
    READ_NOT ( "N"),
    /** 　既読 */
    READ_DONE ("R"),
    /** 　検索メール */
    SEARCH_MAIL ("S"),
    /** 　 私的メール */
    PRIVATE_MAIL ("N"),
    /** 　公開メール */
    PUBLIC_MAIL("P"),
    /** 不明 */
    UNKNOWN ("Unknown");

    private String mTypeStr;
    MailType(String typeStr) {
        mTypeStr = typeStr;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }
}
