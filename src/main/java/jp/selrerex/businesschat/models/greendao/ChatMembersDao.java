/*
 * Maps ChatMembers onto the CHAT_MEMBERS table as an id plus one text column, with EntityDao doing
 * all reading and binding by reflection.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ChatMembersDao extends EntityDao<ChatMembers> {
    public static final String TABLENAME = "CHAT_MEMBERS";

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Its name must equal a field declared on ChatMembers, or the EntityDao constructor
         * throws. As a String property it gets a TEXT column.
         */
        public static final Property ChatMembers = new Property(1, String.class, "chatMembers", false, "CHATMEMBERS");
    }

    public ChatMembersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ChatMembers.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.ChatMembers);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
