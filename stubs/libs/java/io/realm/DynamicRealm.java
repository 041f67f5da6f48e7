// Stand-in for Realm's io.realm.DynamicRealm (Realm is Android-native only and cannot load on a JVM).
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }
}
