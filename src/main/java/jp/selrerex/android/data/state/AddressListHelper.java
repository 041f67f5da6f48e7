/*
 * Sorts contacts into index sections for an expandable list adapter. Each contact's key is turned
 * into a display name through AddressBookIndex, and the contact is placed in the bucket for that
 * name. Only the non-empty buckets are passed to the adapter, as a group list plus a map, in the
 * order of AddressBookIndex.getKeyList(). If either argument is null, a warning is logged and the
 * adapter is left untouched.
 */
package jp.selrerex.android.data.state;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.mss.Contact;

public class AddressListHelper {
    private static String TAG = "ao";

    private AddressListHelper() {
    }

    /**
     * join address data list to ExpandableListView adapter
     *
     * @param info    address data list
     * @param adapter adapter to join
     */
    public static void createAddressList50(List<Contact> info,
                                            CardListExpandableAdapter adapter) {

        if (info == null || adapter == null) {
            if (info == null) {
                Log.w(TAG, "address list is null");
            }
            if (adapter == null) {
                Log.w(TAG, "Adapter is null");
            }
            return;
        }

        // Empties the adapter before rebuilding, so if a later step throws, the adapter is left
        // empty rather than showing the old data.
        adapter.setData(null, null);

        Map<String, List<Contact>> map = new HashMap<>(AddressBookIndex.getKeySize());
        List<String> indexList = AddressBookIndex.getKeyList();
        for (String index : indexList) {
            List<Contact> addressList = new ArrayList<>();
            String displayName = AddressBookIndex.getDisplayName(index);
            // Buckets are keyed by display name, so index keys that share a display name share one
            // bucket.
            map.put(displayName, addressList);
        }

        for (Contact entry : info) {
            String key = AddressBookIndex.getDisplayName(entry.getKey());
            List<Contact> list = map.get(key);
            // A contact whose display name matches no bucket is dropped without a log entry.
            if (list != null) {
                list.add(entry);
            }
        }

        List<String> group = new ArrayList<>();
        for (String index : indexList) {
            String key = AddressBookIndex.getDisplayName(index);
            List<Contact> addressList = map.get(key);
            if (addressList != null && addressList.size() > 0) {
                group.add(key);
            } else {
                // Drops empty buckets so that the map passed on holds only the groups listed in
                // group.
                map.remove(key);
            }
        }

        adapter.setData(group, map);
    }
}
