/*
 * Maps Group onto the GROUPS table, with EntityDao handling reading and binding by reflection.
 * Each property name must equal a field declared on Group.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class GroupsDao extends EntityDao<Group> {
    public static final String TABLENAME = "GROUPS";

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Type is a String property here, so its column is TEXT, not INTEGER.
         */
        public static final Property Type = new Property(1, String.class, "type", false, "TYPE");
        public static final Property Groupname = new Property(2, String.class, "groupname", false, "GROUPNAME");
        public static final Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public static final Property Image_thumb = new Property(4, String.class, "image_thumb", false, "IMAGE_THUMB");
        /**
         * An Integer property. A NULL IS_MEMBER column reads back as null if Group's field is
         * boxed, while a primitive field keeps its existing value.
         */
        public static final Property Is_member = new Property(5, Integer.class, "is_member", false, "IS_MEMBER");
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Group.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Type, Properties.Groupname, Properties.Image, Properties.Image_thumb, Properties.Is_member);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
