/*
 * Holds a Jackson-mapped sort setting (a field identity, an order and a comparison type) and turns
 * it into a Comparator over SearchItem by reading fields of each item's user. buildComparator
 * looks the field up in SortCriteria, picks either a collator-based text comparison or an integer
 * comparison, and reverses it for descending order. insertionSort then merges new items into a
 * list already sorted by that comparator, so callers can add results without sorting the whole
 * list again.
 */
package jp.selrerex.businesschat.models;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.selrerex.businesschat.utils.DisplayUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sort {

    /**
     * Must match a SortCriteria identity exactly, case included; otherwise buildComparator returns
     * null.
     */
    public String sortItemId;
    /**
     * Only Order.DSC reverses the comparison; any other value, null included, sorts ascending.
     */
    public String sortOrder;
    /**
     * Compared with Type.TEXT and Type.NUMBER; any other value makes buildComparator return null.
     */
    public String sortCompare;

    /**
     * The no-argument constructor lets Jackson create the object before it fills the public
     * fields.
     */
    public Sort() {

    }

    public Sort(String sortItemId, String sortOrder, String sortCompare) {
        this.sortItemId = sortItemId;
        this.sortOrder = sortOrder;
        this.sortCompare = sortCompare;
    }

    /**
     * Returns null when the item id is empty or unknown, or when the compare type matches neither
     * constant, so callers must check the result before sorting.
     */
    public Comparator<SearchItem> buildComparator() {
        if (TextUtils.isEmpty(sortItemId))
            return null;

        Log.d(getClass().getSimpleName(), "buildComparator: " + this.toString());

        SortCriteria sortCriteria = SortCriteria.fromIdentity(sortItemId);

        if (sortCriteria == null)
            return null;

        Comparator<SearchItem> comparator = null;

        if (Type.TEXT.equals(sortCompare)) {
            final Collator collator = Collator.getInstance();
            // Missing values go last in both orders, as with the number fallback below.
            final int missingSign = Order.DSC.equals(sortOrder) ? -1 : 1;
            comparator = new Comparator<SearchItem>() {
                @Override
                public int compare(SearchItem lhs, SearchItem rhs) {
                    String l = sortCriteria.getAsString(lhs.user);
                    String r = sortCriteria.getAsString(rhs.user);
                    // The sign flip cancels the reverseOrder applied at the end, so under DESC a
                    // null still ends up after every non-null value.
                    if (l == null || r == null)
                        return l == r ? 0 : (l == null ? 1 : -1) * missingSign;
                    return collator.compare(l, r);
                }
            };
        } else if (Type.NUMBER.equals(sortCompare)) {
            // Values that cannot be read as numbers get the extreme that lands last after any
            // reversal: MAX_VALUE when ascending, MIN_VALUE when descending, which reverseOrder
            // then moves to the end.
            int failback = Order.DSC.equals(sortOrder) ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            // ID and USER_ID read their int fields directly and ignore the fallback.
            comparator = (lhs, rhs) -> Integer.compare(sortCriteria.getAsInt(lhs.user, failback), sortCriteria.getAsInt(rhs.user, failback));
        }

        if (comparator == null)
            return null;
        return Order.DSC.equals(sortOrder) ? Collections.reverseOrder(comparator) : comparator;
    }

    /**
     * Requires target to be sorted already by comparator. It sorts remainder in place and removes
     * each inserted element from it, so remainder must be mutable. Example: target [1,4,7] and
     * remainder [5,2,9] sorted to [2,5,9]; 2 goes before 4, 5 goes before 7, and 9 runs past the
     * end and is appended, giving [1,2,4,5,7,9].
     */
    public static <T> void insertionSort(List<T> target, List<? extends T> remainder, Comparator<? super T> comparator) {
        if (remainder.isEmpty())
            return;

        Collections.sort(remainder, comparator);

        if (target.isEmpty()) {
            target.addAll(remainder);
            return;
        }

        Iterator<? extends T> it = remainder.iterator();

        // targetIndex never moves back: remainder is sorted, so each item belongs no earlier than
        // the one before it, and the merge stays a single pass.
        int targetIndex = 0;
        loop:
        while (it.hasNext()) {
            T remainderItem = it.next();
            do {
                // Strict less-than puts an item after any equal elements already in target.
                if (comparator.compare(remainderItem, target.get(targetIndex)) < 0) {
                    target.add(targetIndex, remainderItem);
                    remainderItem = null;
                    it.remove();
                    continue loop;
                }
                targetIndex++;
            } while (targetIndex < target.size());
            // Reached only when targetIndex hits the end of target; the items left are not less
            // than any target element, and the addAll below appends them.
            break;
        }
        if (!remainder.isEmpty())
            target.addAll(remainder);
    }

    /**
     * Source-only annotations that just group the string constants used for sortCompare and
     * sortOrder.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String TEXT = "TEXT";
        String NUMBER = "NUM";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Order {
        String DSC = "DESC";
        String ASC = " ASC";
    }


    /**
     * Maps each identity string to a User field; fields without an int override get their int by
     * converting their string value.
     */
    private enum SortCriteria {
        ID("id") {
            String getAsString(User user) {
                return String.valueOf(user.id);
            }

            int getAsInt(User user, int failback) {
                return user.id;
            }
        },
        FIRSTNAME("firstname") {
            String getAsString(User user) {
                return user.firstname;
            }
        },
        LASTNAME("lastname") {
            String getAsString(User user) {
                return user.lastname;
            }
        },
        USER_ID("user_id") {
            String getAsString(User user) {
                return String.valueOf(user.user_id);
            }

            int getAsInt(User user, int failback) {
                return user.user_id;
            }
        },
        DEPARTMENT_CODE("department_code") {
            String getAsString(User user) {
                return user.department_code;
            }
        },
        DEPARTMENT_NAME("department_name") {
            String getAsString(User user) {
                return user.department_name;
            }
        },
        LASTNAME_KANA("lastnameKana") {
            String getAsString(User user) {
                return user.lastnameKana;
            }
        },
        FIRSTNAME_KANA("firstnameKana") {
            String getAsString(User user) {
                return user.firstnameKana;
            }
        },
        DISPLAY_NAME("displayName") {
            String getAsString(User user) {
                return user.displayName;
            }
        };

        private String identity;

        SortCriteria(String identity) {
            this.identity = identity;
        }

        /**
         * Linear scan; a null or unmatched id yields null.
         */
        public static SortCriteria fromIdentity(String id) {
            for (SortCriteria criteria : SortCriteria.values())
                if (criteria.identity.equals(id))
                    return criteria;

            return null;
        }

        abstract String getAsString(User user);

        /**
         * By default this passes the string value and failback to DisplayUtils.safeInt; ID and
         * USER_ID override it.
         */
        int getAsInt(User user, int failback) {
            return DisplayUtils.safeInt(this.getAsString(user), failback);
        }
    }

    /**
     * Value equality over all three fields, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sort sort = (Sort) o;
        return Objects.equals(sortItemId, sort.sortItemId) &&
                Objects.equals(sortOrder, sort.sortOrder) &&
                Objects.equals(sortCompare, sort.sortCompare);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sortItemId, sortOrder, sortCompare);
    }

    @Override
    public String toString() {
        // Starts with Object's default class-and-hash text, so two equal Sort objects still log
        // differently.
        return super.toString() + " -> " + "Sort{" +
                "sortItemId='" + sortItemId + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", sortCompare='" + sortCompare + '\'' +
                '}';
    }
}
