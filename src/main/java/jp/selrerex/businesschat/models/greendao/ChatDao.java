/*
 * Maps Chat2 onto the CHAT table with nineteen columns, relying on EntityDao for reflection-based
 * reading and binding. It also keeps the DaoSession it was built with and hands it to every Chat2
 * the base attaches, so each loaded or inserted chat holds a reference to that same session.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ChatDao extends EntityDao<Chat2> {
    public static final String TABLENAME = "CHAT";

    /**
     * Ordinals run from 0 to 18 without gaps. Each name must match a field declared on Chat2, or
     * the EntityDao constructor throws.
     */
    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Chat_name = new Property(1, String.class, "chat_name", false, "CHAT_NAME");
        public static final Property Seen_by = new Property(2, String.class, "seen_by", false, "SEEN_BY");
        public static final Property Total_count = new Property(3, Integer.class, "total_count", false, "TOTAL_COUNT");
        public static final Property Image_thumb = new Property(4, String.class, "image_thumb", false, "IMAGE_THUMB");
        public static final Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public static final Property Admin_id = new Property(6, String.class, "admin_id", false, "ADMIN_ID");
        public static final Property Is_active = new Property(7, Integer.class, "is_active", false, "IS_ACTIVE");
        public static final Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public static final Property Is_private = new Property(9, Integer.class, "is_private", false, "IS_PRIVATE");
        public static final Property Password = new Property(10, String.class, "password", false, "PASSWORD");
        public static final Property Unread = new Property(11, String.class, "unread", false, "UNREAD");
        public static final Property Is_member = new Property(12, Integer.class, "is_member", false, "IS_MEMBER");
        public static final Property Modified = new Property(13, Long.class, "modified", false, "MODIFIED");
        /**
         * A Boolean property: createTable gives it an INTEGER column, since only String maps to
         * TEXT, and bindValues writes true as 1 and false as 0.
         */
        public static final Property IsRecent = new Property(14, Boolean.class, "isRecent", false, "ISRECENT");
        public static final Property CategoryId = new Property(15, Long.class, "categoryId", false, "CATEGORYID");
        public static final Property UserIdProperty = new Property(16, Long.class, "userIdProperty", false, "USERIDPROPERTY");
        public static final Property MessageIdProperty = new Property(17, Long.class, "messageIdProperty", false, "MESSAGEIDPROPERTY");
        /**
         * The name isPinChat, not the column IS_PIN_CHAT, is what EntityDao looks up as the Chat2
         * field.
         */
        public static final Property Is_pin_chat = new Property(18, Integer.class, "isPinChat", false, "IS_PIN_CHAT");
    }

    private final DaoSession daoSession;

    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Chat2.class);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Properties are listed in ordinal order, so the table's column order matches the index
        // order EntityDao uses when it reads a row from column 0.
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Chat_name, Properties.Seen_by, Properties.Total_count, Properties.Image_thumb, Properties.Image, Properties.Admin_id, Properties.Is_active, Properties.Type, Properties.Is_private, Properties.Password, Properties.Unread, Properties.Is_member, Properties.Modified, Properties.IsRecent, Properties.CategoryId, Properties.UserIdProperty, Properties.MessageIdProperty, Properties.Is_pin_chat);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void attachEntity(Chat2 entity) {
        // greenDAO calls this for entities it loads or inserts. The base attach runs first, and
        // only then does the chat receive this session through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
