// Stand-in for Realm's io.realm.RealmObject (Realm is Android-native only and cannot load on a JVM).
package io.realm;

public abstract class RealmObject {
}
