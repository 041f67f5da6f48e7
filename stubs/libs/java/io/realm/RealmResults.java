// Stand-in for Realm's io.realm.RealmResults (Realm is Android-native only and cannot load on a JVM): the rows a query matched.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        synchronized (realm.store) {
            for (E row : rows) {
                realm.table(row.getClass()).removeIf(o -> o == row);
            }
        }
        rows.clear();
        return true;
    }
}
