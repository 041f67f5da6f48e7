/*
 * Maps StickerEntity onto the STICKERS table through EntityDao. Its numeric properties match the
 * entity's primitive fields, so bindValues always binds a number for them, never NULL.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class StickersDao extends EntityDao<StickerEntity> {
    public static final String TABLENAME = "STICKERS";

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Filename = new Property(1, String.class, "filename", false, "FILENAME");
        /**
         * Declared as int.class, but EntityDao picks its read branch from the entity field's type,
         * not from this Property type.
         */
        public static final Property Is_deleted = new Property(2, int.class, "is_deleted", false, "IS_DELETED");
        public static final Property Created = new Property(3, long.class, "created", false, "CREATED");
        public static final Property Url = new Property(4, String.class, "url", false, "URL");
        public static final Property Organization_id = new Property(5, String.class, "organization_id", false, "ORGANIZATION_ID");
        public static final Property UsedTimes = new Property(6, int.class, "usedTimes", false, "USEDTIMES");
    }

    public StickersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, StickerEntity.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Columns are created in ordinal order, the order EntityDao expects when it reads a row
        // from column 0.
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Filename, Properties.Is_deleted, Properties.Created, Properties.Url, Properties.Organization_id, Properties.UsedTimes);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
