package jp.selrerex.common.util.callback;

/**
 * 条件式用デリゲート。
 *
 * @param <T> 対象型
 */
@FunctionalInterface
public interface Condition<T> {
    /**
     * Returns true when val satisfies the condition.
     */
    boolean test(T val);
}
