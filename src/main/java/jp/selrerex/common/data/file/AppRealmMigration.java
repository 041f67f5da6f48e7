package jp.selrerex.common.data.file;

import io.realm.DynamicRealm;

/**
 * The migration set on the app's Realm configuration. It hands the version change to the
 * migration of every store kept in that Realm.
 */
public class AppRealmMigration implements io.realm.RealmMigration {
    private final RealmMigration[] migrations = {new FileStorageMigration()};

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        for (RealmMigration migration : migrations) {
            migration.migrate(realm, oldVersion, newVersion);
        }
    }
}
