/*
 * Builds a read-only lookup from the key each constant of E supplies through get() back to that
 * constant, and serves it as a Converter. Construction fails when keys repeat.
 */
package jp.selrerex.common.util.enums;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.callback.Converter;
import jp.selrerex.common.util.callback.Provider;

/**
 * Enum定数によって定義された値をEnumに対応づけるテーブル。
 *
 * @param <T> Enum と対応付ける値の型
 * @param <E> キーとなる値を Provider&lt;T&gt; で提供する Enum 型
 */
public class EnumKeyMapper<T, E extends Enum<E> & Provider<T>> implements Converter<T, E> {

    private final Map<T, E> key2enum;
    private final E unmatched;

    /**
     * 指定の enum型 Eの値を元に変換テーブルMapを作成します。重複があった場合例外発生。
     */
    public EnumKeyMapper(Class<E> e) {
        // Covers every constant and leaves unmatched null.
        this(EnumSet.allOf(e), null);
    }

    public EnumKeyMapper(EnumSet<E> set, E unmatched) {
        key2enum = createMap(set);
        this.unmatched = unmatched;
    }

    private static <T, E extends Enum<E> & Provider<T>> Map<T, E> createMap(EnumSet<E> set) {
        Map<T, E> map = new HashMap<T, E>(set.size());
        for (final E e : set) {
            map.put(e.get(), e);
        }

        // put overwrites equal keys, so three constants where two supply "x" give a map of 2
        // entries against 3 constants.
        if (set.size() != map.size()) {
            throw new IllegalArgumentException("duplication occurred. value must unique.");
        }

        return Collections.unmodifiableMap(map);
    }

    @Override
    public E apply(T src) {
        E that = key2enum.get(src);
        // Keys that are unknown, or whose constant was left out of the set, yield unmatched.
        return (that == null) ? unmatched : that;
    }

    public E toEnum(T val) {
        return apply(val);
    }
}
