/*
 * Holds a private copy of a list plus a chain of conditions, and applies the conditions only when
 * the list is read. Calling filter returns a new instance that holds the same elements and one
 * extra condition, and the receiver stays unchanged. Iteration, collectCollectorsToList,
 * findFirst, anyMatch and map each run applyFilters over the elements at that moment. An element
 * passes only if every condition returns true, tested in order, and testing stops at the first
 * false. The map method builds a fresh instance that starts with no conditions.
 */
package jp.selrerex.common.util.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.util.callback.Condition;
import jp.selrerex.common.util.callback.Converter;

public class FilterableList<T> implements Iterable<T> {

    private List<T> list;
    private List<Condition<? super T>> filters;

    public FilterableList(final List<T> list) {
        // Copies the caller's list, so later changes to the caller's list do not affect this
        // instance; a null list gives an empty one.
        this.list = list != null ? new ArrayList<T>(list) : new ArrayList<T>();
        this.filters = new ArrayList<Condition<? super T>>();
    }

    private FilterableList(FilterableList<T> other) {
        // Both lists are copied, so filter can add a condition to the copy without touching the
        // source's condition list; the element references themselves are shared.
        this.list = new ArrayList<T>(other.list);
        this.filters = new ArrayList<Condition<? super T>>(other.filters);
    }

    private List<T> applyFilters() {
        return applyFilters(false);
    }

    // When "one" is set, stops after the first element that passes all filters.
    private List<T> applyFilters(boolean one) {
        // Sized to the unfiltered count, which is the most the result can hold.
        List<T> filteredList = new ArrayList<T>(list.size());
        for (T i : list) {
            // passed stays true when there are no conditions, so every element is kept; otherwise
            // it holds the result of the last condition tested.
            boolean passed = true;
            for (Condition<? super T> j : filters) {
                passed = j.test(i);
                if (!passed) {
                    break;
                }
            }
            if (!passed) {
                continue;
            }
            filteredList.add(i);
            // Example: with elements [a, b, c] where only b and c pass, one=true returns [b], and
            // c is never tested.
            if (one) {
                break;
            }
        }
        return filteredList;
    }

    // The condition applies to this call only; this list's own filters stay unchanged.
    public boolean anyMatch(Condition<? super T> condition) {
        // applyFilters(true) stops scanning at the first element that passes both this list's
        // conditions and the given one.
        List<T> result = filter(condition).applyFilters(true);
        return result.size() > 0;
    }

    public List<T> collectCollectorsToList() {
        return applyFilters();
    }

    public FilterableList<T> filter(Condition<? super T> condition) {
        FilterableList<T> flist = new FilterableList<T>(this);
        flist.filters.add(condition);
        return flist;
    }

    public Optional<T> findFirst() {
        List<T> optList = applyFilters(true);
        // A matching element that is itself null gives an Optional that reports not present, the
        // same as finding no match.
        return new Optional<T>(optList.size() > 0 ? optList.get(0) : null);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator<T> iterator() {
        // The iterator walks a freshly built snapshot, so removing through it leaves this list's
        // elements unchanged.
        return applyFilters().iterator();
    }

    public <R> FilterableList<R> map(Converter<? super T, ? extends R> converter) {
        List<T> list = applyFilters();
        List<R> mappedList = new ArrayList<R>(list.size());
        for (T i : list) {
            R val = converter.apply(i);
            // Null conversions are dropped, so the mapped list can be shorter than the filtered
            // one.
            if (val != null) {
                mappedList.add(val);
            }
        }
        // The new instance has no conditions because this list's conditions have already been
        // applied.
        return new FilterableList<R>(mappedList);
    }

    /**
     * Minimal holder that treats null as absent; get returns null rather than throwing when there
     * is no value.
     */
    public static class Optional<U> {
        private final U val;

        Optional(U v) {
            this.val = v;
        }

        public U get() {
            return val;
        }

        public boolean isPresent() {
            return val != null;
        }
    }

}
