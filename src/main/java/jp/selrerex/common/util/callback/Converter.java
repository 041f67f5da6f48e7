package jp.selrerex.common.util.callback;

/**
 * 汎用デリゲート。Function
 *
 * @param <T>
 * @param <R>
 */
@FunctionalInterface
public interface Converter<T, R> {
    /**
     * EnumKeyMapper implements this to turn a key into its constant.
     */
    R apply(T val);
}
