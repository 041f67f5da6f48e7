/*
 * Data-access class for UserDetails rows in the USER_DETAILS table, built on EntityDao with the
 * entity's class. The static createTable and dropTable pass the table name and the column
 * properties on to EntityDao's helpers.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserDetailsDao extends EntityDao<UserDetails> {
    public static final String TABLENAME = "USER_DETAILS";

    public static class Properties {
        /**
         * Property index 0 maps the id field to the _id column and is flagged as the primary key;
         * index 1 maps details to the DETAILS column.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Details = new Property(1, String.class, "details", false, "DETAILS");
    }

    public UserDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, UserDetails.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Details);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
