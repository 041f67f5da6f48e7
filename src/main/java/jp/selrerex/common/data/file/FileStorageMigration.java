/*
 * Implements RealmMigration with a migrate method that does nothing, whatever the old and new
 * version numbers are.
 */
package jp.selrerex.common.data.file;

import io.realm.DynamicRealm;
import jp.selrerex.common.data.file.RealmMigration;

public class FileStorageMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
