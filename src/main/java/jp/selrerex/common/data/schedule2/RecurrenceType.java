/*
 * Three recurrence periods whose toString gives the lowercase string used for each, such as
 * "weekly". There is no reverse lookup.
 */
package jp.selrerex.common.data.schedule2;

/**
 * 繰り返しの周期。
 */
public enum RecurrenceType {
    /**
     * 毎月
     */
    MONTHLY("monthly"),

    /**
     * 毎週
     */
    WEEKLY("weekly"),

    /**
     * 毎日
     */
    DAILY("daily");

    private String mTypeStr;

    /**
     * コンストラクタ。
     *
     * @param typeStr
     *                  文字列。
     */
    private RecurrenceType(String typeStr) {
        mTypeStr = typeStr;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }

}
