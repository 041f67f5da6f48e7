package jp.selrerex.common.util.enums;

/**
 * toInt values must be distinct within one enum for IntEnumMap.
 */
public interface IntValued {
    /**
     * Enumが持つ値を int で返します。
     *
     * @return int
     */
    int toInt();
}
