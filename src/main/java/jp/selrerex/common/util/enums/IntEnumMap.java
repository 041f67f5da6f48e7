/*
 * Maps each constant's toInt() value back to the constant and rejects enums where two constants
 * share a value.
 */
package jp.selrerex.common.util.enums;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IntEnumMap<E extends Enum<E> & IntValued> {
    private final Map<Integer, E> intToEnum;

    public IntEnumMap(Class<E> e) {
        E[] elems = e.getEnumConstants();
        intToEnum = new HashMap<Integer, E>(elems.length);
        for (final E elem : elems) {
            intToEnum.put(elem.toInt(), elem);
        }
        // A repeated value overwrites the earlier entry, leaving fewer entries than constants.
        if (elems.length != intToEnum.size()) {
            throw new IllegalArgumentException("duplication occurred. value must unique.");
        }
    }

    public E getEnum(int val) {
        // Null for values that no constant has.
        return intToEnum.get(val);
    }

    public Set<Integer> keySet() {
        return Collections.unmodifiableSet(intToEnum.keySet());
    }
}
