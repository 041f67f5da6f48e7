package jp.selrerex.common.util;

/**
 *
 * Objectに関するユーティリティ
 *
 */
public class ObjectUtil {
    private ObjectUtil(){};


    /***
     * 二つのオブジェクトが等値 or 共に null である場合、かつその場合に限り真を返す。
     * @param o1
     * @param o2
     */
    public static boolean equals(Object o1, Object o2) {
        // Two nulls are equal. Otherwise the result is whatever o1.equals(o2) returns.
        if (o1 == null) {
            return (o2 == null);
        } else {
            return o1.equals(o2);
        }
    }
}
