// Stand-in for Realm's io.realm.RealmMigration (Realm is Android-native only and cannot load on a JVM).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
