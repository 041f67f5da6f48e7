package jp.selrerex.common.util.callback;

/**
 * 値を提供するインターフェイス。
 *
 * @param <T>
 */
@FunctionalInterface
public interface Provider<T> {
    /**
     * EnumKeyMapper uses the value returned by each constant as its lookup key.
     */
    T get();
}
