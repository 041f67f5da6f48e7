// Stand-in for Realm's RealmObjectProxy (Realm is Android-native only and cannot load on a JVM).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
