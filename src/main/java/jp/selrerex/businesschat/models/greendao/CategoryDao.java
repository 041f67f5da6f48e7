/*
 * Maps Category onto the CATEGORY table, leaving all reading and binding to EntityDao's
 * reflection.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CategoryDao extends EntityDao<Category> {
    public static final String TABLENAME = "CATEGORY";

    public static class Properties {
        /**
         * Each property name must equal a field declared on Category, or the EntityDao constructor
         * throws. Id, the only key property, becomes the INTEGER PRIMARY KEY column.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Category.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Name);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
