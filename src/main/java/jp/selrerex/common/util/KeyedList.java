/*
 * Keeps elements in insertion order in a list and also indexes them in a map by a key from the
 * Converter, with both holding the same references. Every mutating method locks the list object,
 * so list and map change together.
 */
package jp.selrerex.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.util.callback.Converter;

/**
 * Key情報つきリスト。
 * マップ内データへのアクセスをスレッドセーフにします。（マップ自身はスレッドセーフではない）
 *
 * マップ/リストには同じデータの参照を格納します。
 */
public final class KeyedList<E, KEY> {
    private final List<E> list = new ArrayList<E>();
    private final Map<KEY, E> map = new HashMap<KEY, E>();
    private final Converter<E, KEY> keyConverter;

    public KeyedList(Converter<E, KEY> keyConverter) {
        this.keyConverter = keyConverter;
    }

    public boolean add(E elem) {
        synchronized (list) {
            // An element with a null key goes into the list only. A repeated key replaces the map
            // entry while both elements stay in the list.
            KEY key = keyConverter.apply(elem);
            if (key != null) {
                map.put(key, elem);
            }
            return list.add(elem);
        }
    }

    public boolean addAll(Collection<? extends E> collection) {
        synchronized (list) {
            boolean result = false;
            for (E elem : collection) {
                // The lock is reentrant, so add may take it again. The result is true for any
                // non-empty collection.
                result |= add(elem);
            }
            return result;
        }
    }

    public void clear() {
        synchronized(list) {
            list.clear();
            map.clear();
        }
    }

    @Deprecated
    public List<E> getList() {
        synchronized(list) {
            return new ArrayList<E>(list);
        }
    }

    public E put(KEY key, E elem) {
        synchronized (list) {
            // Uses the given key, not the converter. An existing element is swapped at its first
            // equal index, which keeps the order, while a new key appends.
            E oldElem = map.put(key, elem);
            if (oldElem != null) {
                int index = list.indexOf(oldElem);
                if (index >= 0) {
                    list.set(index, elem);
                }
            } else {
                list.add(elem);
            }
            return oldElem;
        }
    }

    public int size() {
        return list.size();
    }
}
