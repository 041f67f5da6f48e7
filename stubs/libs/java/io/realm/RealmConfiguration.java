// Stand-in for Realm's io.realm.RealmConfiguration (Realm is Android-native only and cannot load on a JVM).
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    /**
     * The migration is stored but never run: unlike Realm, a higher schema version here triggers
     * no migration.
     */
    final RealmMigration migration;

    RealmConfiguration(String path, long schemaVersion, RealmMigration migration) {
        this.path = path;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            File dir = Realm.filesDir;
            return new RealmConfiguration(dir == null ? name : new File(dir, name).getPath(), schemaVersion, migration);
        }
    }
}
