/*
 * Base for caches backed by a single list. getOrigins never returns null: when no list is set, it
 * creates an empty ArrayList and keeps it. setOriginList stores the given reference, not a copy.
 * Every mutator works on that shared list. Subclasses override sort and add to change ordering and
 * duplicate handling.
 */
package jp.selrerex.msteam.data.cache2;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class OriginCache<T> {

    private List<T> originList;

    /**
     * location must lie between 0 and the current size, or the list throws
     * IndexOutOfBoundsException.
     */
    public boolean add(int location, T item) {
        List<T> list = getOrigins();
        if (list != null) {
            list.add(location, item);
            return true;
        }
        return false;
    }

    public boolean add(T item) {
        List<T> list = getOrigins();
        if (list != null) {
            list.add(item);
            return true;
        }
        return false;
    }

    public void addAll(Collection<? extends T> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        getOrigins().addAll(items);
    }

    public void clear() {
        List<T> origins = getOrigins();
        if (origins != null) {
            origins.clear();
        }
    }

    public int getOriginCount() {
        List<T> origins = getOrigins();
        if (origins == null) {
            return 0;
        }
        return origins.size();
    }

    public List<T> getOrigins() {
        if (originList == null) {
            originList = new ArrayList<>();
        }
        return originList;
    }

    public void remove(T item) {
        if (getOrigins() == null) {
            return;
        }
        getOrigins().remove(item);
    }

    public void setOriginList(List<T> originList) {
        this.originList = originList;
    }

    public void setOriginListAndSort(List<T> originList, boolean isAsc) {
        // Null or empty input keeps the current list, unlike setOriginList.
        if (CollectionUtils.isEmpty(originList)) {
            return;
        }
        setOriginList(originList);
        sort(isAsc);
    }

    public void sort(boolean isAsc) {
        // A null comparator means natural ordering, so T must be Comparable or sorting two or more
        // items throws ClassCastException.
        Collections.sort(getOrigins(), isAsc ? null : Collections.<T>reverseOrder());
    }

    /**
     * Finds the first element equal to oldItem, replaces it, and returns its index, or -1 when
     * there is no match.
     */
    public int update(T oldItem, T newItem) {
        List<T> origins = getOrigins();
        if (origins == null) {
            return -1;
        }
        int index = origins.indexOf(oldItem);
        if (index >= 0) {
            origins.set(index, newItem);
            return index;
        }
        return -1;
    }
}
