package jp.selrerex.common.data.file;

import io.realm.DynamicRealm;

/**
 * One store's schema migration step; AppRealmMigration runs each of them.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
