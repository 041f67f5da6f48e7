// Stand-in for Realm's io.realm.Sort (Realm is Android-native only and cannot load on a JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
