/*
 * Maps registration kinds to their server strings: toString gives the string and
 * getRegistrationType parses it.
 */
package jp.selrerex.common.data.schedule2;

/**
 * 登録種別。
 */
public enum RegistrationType {

    /**
     * 自分のスケジュールに登録する
     */
    BYDELEGATE("ByDelegate"),

    /**
     * 参加者のスケジュールに登録する
     */
    ASATTENDEE("AsAttendee"),

    /**
     * 自分のスケジュールとリソース等のスケジュールに登録する
     */
    BYDELEGATEWITHRESOURCE("ByDelegateWithResource"),

    /**
     * 会議
     */
    MEETING("Meeting"),

    /**
     * アポイントメント
     */
    APPOINTMENT("Appointment");


    /**
     * 名前文字列。
     */
    private String mTypeStr;

    /**
     * コンストラクタ。
     *
     * @param typeStr 文字列。
     */
    private RegistrationType(String typeStr) {
        mTypeStr = typeStr;
    }


    /**
     * 文字列から登録種別を取得する。
     *
     * @param typeStr 文字列
     * @return 登録種別。
     */
    public static RegistrationType getRegistrationType(String typeStr) {

        for (RegistrationType type : RegistrationType.values()) {
            // The comparison is exact and case-sensitive.
            if (type.mTypeStr.equals(typeStr)) {
                return type;
            }
        }

        // Unmatched or null input falls back to BYDELEGATE. For example, "Meeting" gives MEETING,
        // but "meeting" gives BYDELEGATE.
        return RegistrationType.BYDELEGATE;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }

}
