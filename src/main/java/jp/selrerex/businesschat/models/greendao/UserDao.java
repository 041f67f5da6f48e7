/*
 * Maps this package's User onto the USER table through EntityDao, storing seven of its fields. The
 * entity's type and guest_owner_user_id are not among them.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserDao extends EntityDao<User> {
    public static final String TABLENAME = "USER";

    public static class Properties {
        /**
         * Each name must equal a field declared on this package's User, or the EntityDao
         * constructor throws. Id is the only key.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Firstname = new Property(1, String.class, "firstname", false, "FIRSTNAME");
        public static final Property Lastname = new Property(2, String.class, "lastname", false, "LASTNAME");
        public static final Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public static final Property Image_thumb = new Property(4, String.class, "image_thumb", false, "IMAGE_THUMB");
        /**
         * An Integer property, so createTable gives IS_MEMBER an INTEGER column, and bindValues
         * leaves it NULL when the entity's is_member is null.
         */
        public static final Property Is_member = new Property(5, Integer.class, "is_member", false, "IS_MEMBER");
        public static final Property Department_name = new Property(6, String.class, "department_name", false, "DEPARTMENT_NAME");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, User.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Columns are created in ordinal order, the same order EntityDao walks when reading a row
        // or binding an insert.
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Firstname, Properties.Lastname, Properties.Image, Properties.Image_thumb, Properties.Is_member, Properties.Department_name);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
