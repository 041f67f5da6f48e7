/*
 * Maps attendee kinds to the strings used in server data, in both directions: toString gives the
 * string and getAttendeeType parses it.
 */
package jp.selrerex.common.data.schedule2;

/**
 * ユーザの種別。
 */
public enum AttendeeType {
    /**
     * 個人
     */
    PERSON("Person"),

    /**
     * リソース
     */
    RESOURCE("Resource"),

    /**
     * 部屋
     */
    ROOM("Room");

    /**
     * 名前文字列。
     */
    private String mTypeStr;

    /**
     * コンストラクタ。
     *
     * @param typeStr 文字列。
     */
    private AttendeeType(String typeStr) {
        mTypeStr = typeStr;
    }

    /**
     * 文字列からユーザの種別を取得する。
     *
     * @param typeStr 文字列
     * @return ユーザの種別。
     */
    public static AttendeeType getAttendeeType(String typeStr) {

        for (AttendeeType type : AttendeeType.values()) {
            // The match is exact and case-sensitive; a null input matches nothing.
            if (type.mTypeStr.equals(typeStr)) {
                return type;
            }
        }

        // Unknown or null strings fall back to PERSON. For example, "Room" gives ROOM, but "room"
        // gives PERSON.
        return AttendeeType.PERSON;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }
}
