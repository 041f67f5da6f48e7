/*
 * Maps Organization onto the ORGANIZATION table as a key and one text column, with EntityDao doing
 * all reading and binding.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class OrganizationDao extends EntityDao<Organization> {
    public static final String TABLENAME = "ORGANIZATION";

    public static class Properties {
        /**
         * Each name must equal a field declared on Organization, or the EntityDao constructor
         * throws. Id is the only key property.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public OrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Organization.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Name);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
