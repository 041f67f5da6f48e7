/*
 * Maps Message2 onto the MESSAGE table through EntityDao and adds one query that fetches a chat's
 * messages.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class MessageDao extends EntityDao<Message2> {
    public static final String TABLENAME = "MESSAGE";

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The column the per-chat query filters on. Message2 keeps it boxed, so rows without a
         * chat read back with null and never match that query.
         */
        public static final Property Chat_id = new Property(1, Long.class, "chat_id", false, "CHAT_ID");
        public static final Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public static final Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public static final Property Text = new Property(4, String.class, "text", false, "TEXT");
        public static final Property Created = new Property(5, Long.class, "created", false, "CREATED");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Message2.class);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Chat_id, Properties.User_id, Properties.Type, Properties.Text, Properties.Created);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /** The messages of one chat, oldest first. */
    public List<Message2> _queryChat_MessageList(long chatId) {
        // Returns every row whose CHAT_ID equals chatId, sorted by CREATED ascending. Rows with a
        // NULL CREATED come first because SQLite sorts NULL lowest, and an unknown chat gives an
        // empty list.
        return queryBuilder().where(Properties.Chat_id.eq(chatId)).orderAsc(Properties.Created).list();
    }
}
