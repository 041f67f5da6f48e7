/*
 * Keeps a filtered view over a list of items held inside an API response object. Subclasses say
 * where that list lives (getOrigins) and how to append to it (appendToOrigins). This class mirrors
 * adds, removes and replacements into a second list that holds only the items passing the current
 * Condition, and a null Condition lets every item through. applyFilter rebuilds the view from
 * scratch when the predicate or the response changes, and the incremental methods keep both lists
 * in step between rebuilds.
 */
package jp.selrerex.android.renew.mail.data.model;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.callback.Acceptor;
import jp.selrerex.common.util.callback.Condition;

public abstract class FilterableList<R extends ApiResponse, T> {


    private R response;
    /**
     * Derived state, excluded from Java serialization; filtered is created once and afterwards
     * only cleared and refilled, so a list obtained from getFiltered stays the live view.
     */
    private transient Condition<T> filterPredicate;
    private transient List<T> filtered;

    /**
     * setFilterPredicate runs applyFilter inside this constructor, so a subclass override of
     * getOrigins(R) is called before any subclass field is initialised and must work from its
     * argument alone.
     */
    public FilterableList(R response, Condition<T> condition) {
        this.response = response;
        setFilterPredicate(condition);
    }

    /**
     * Appends to the origins whenever they exist, but returns true only if the item also entered
     * the filtered view; an item the predicate rejects is still stored, and false comes back.
     */
    public boolean add(T item) {
        List<T> allItem = getOrigins();
        if (allItem != null) {
            allItem.add(item);
            if (filtered == null) {
                filtered = new ArrayList<>();
            }
            Condition<T> predicate = getFilterPredicate();
            if (predicate != null) {
                if (predicate.test(item)) {
                    filtered.add(item);
                    return true;
                }
            } else {
                return filtered.add(item);
            }
        }
        return false;
    }

    /**
     * Returns how many items reached the filtered view, not how many were stored: with three items
     * and a predicate accepting one, all three go to the origins and the result is 1.
     */
    public int addAll(Collection<? extends T> objCollection) {
        if (CollectionUtils.isEmpty(objCollection)) {
            return 0;
        }
        if (filtered == null) {
            filtered = new ArrayList<>();
        }
        int added = 0;
        appendToOrigins(objCollection);
        if (filterPredicate == null) {
            added = objCollection.size();
            filtered.addAll(objCollection);
        } else {
            for (T item : objCollection) {
                if (filterPredicate.test(item)) {
                    filtered.add(item);
                    ++added;
                }
            }
        }
        return added;
    }
    /**
     * The action runs only on items that enter the filtered view; rejected items are still
     * appended to the origins, untouched by the action.
     */
    protected int addAll(Collection<? extends T> objCollection, Acceptor<T> action) {
        if (CollectionUtils.isEmpty(objCollection)) {
            return 0;
        }
        if (filtered == null) {
            filtered = new ArrayList<>();
        }
        int added = 0;
        appendToOrigins(objCollection);
        if (filterPredicate == null) {
            added = objCollection.size();
            for (T t : objCollection) {
                action.accept(t);
            }
            filtered.addAll(objCollection);
        } else {
            for (T item : objCollection) {
                if (filterPredicate.test(item)) {
                    action.accept(item);
                    filtered.add(item);
                    ++added;
                }
            }
        }
        return added;
    }

    protected abstract void appendToOrigins(Collection<? extends T> objCollection);

    protected void applyFilter() {
        if (filtered == null) {
            filtered = new ArrayList<>();
        } else {
            filtered.clear();
        }
        List<T> allItem = getOrigins(response);
        if (CollectionUtils.isEmpty(allItem)) {
            return;
        }
        if (filterPredicate == null) {
            filtered.addAll(allItem);
        } else {
            for (T t : allItem) {
                if (filterPredicate.test(t)) {
                    filtered.add(t);
                }
            }
        }
    }
    public void clear() {
        List<T> all = getOrigins();
        if (all != null) {
            all.clear();
        }
        filtered.clear();
    }

    public int getCount() {
        return filtered != null ? filtered.size() : 0;
    }

    public Condition<T> getFilterPredicate() {
        return filterPredicate;
    }

    public List<T> getFiltered() {
        return filtered;
    }

    /**
     * Get total number of data
     */
    public abstract int getTotalCount();

    /**
     * Get number of original items
     */
    public int getOriginCount() {
        List<T> all = getOrigins();
        return all == null ? 0 : all.size();
    }

    public List<T> getOrigins() {
        return getOrigins(response);
    }

    public abstract List<T> getOrigins(R a);

    public R getResponse() {
        return response;
    }

    public void remove(T item) {
        List<T> allItem = getOrigins();
        if (allItem == null) {
            return;
        }
        // The filtered list is touched only when the origins held the item; both removals use
        // equals and drop just the first match.
        if (allItem.remove(item)) {
            if (filtered != null) {
                filtered.remove(item);
            }
        }
    }

    public void removeAll(Collection<T> collection) {
        List<T> all = getOrigins();
        if (all == null) {
            return;
        }
        if (all.removeAll(collection)) {
            if (filtered != null) {
                filtered.removeAll(collection);
            }
        }
    }

    protected void setFilterPredicate(Condition<T> condition) {
        filterPredicate = condition;
        applyFilter();
    }

    /**
     * Reapplies the current predicate to the items of the new response.
     */
    public void setResponse(R newResponse) {
        response = newResponse;
        if (filtered != null) {
            filtered.clear();
        }
        setFilterPredicate(filterPredicate);
    }

    /**
     * Replaces old in place in both lists without testing newItem against the predicate, and
     * returns its index in the filtered view; -1 comes back both when old is absent from the
     * origins and when it was replaced there but isn't in the view.
     */
    public int update(T old, T newItem) {
        List<T> allItem = getOrigins();
        if (allItem == null) {
            return -1;
        }
        final int indexOfAll = allItem.indexOf(old);
        if (indexOfAll < 0) {
            return -1;
        }
        allItem.set(indexOfAll, newItem);
        final int indexOfPartition = filtered.indexOf(old);
        if (indexOfPartition >= 0) {
            filtered.set(indexOfPartition, newItem);
        }
        return indexOfPartition;
    }
}
