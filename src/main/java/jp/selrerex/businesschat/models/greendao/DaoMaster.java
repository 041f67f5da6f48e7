/*
 * Defines database schema version 33 and the set of nine DAO classes, creating or dropping their
 * tables in one fixed order. The constructor registers each DAO class with the base master, so
 * newSession can pass those configurations to a DaoSession bound to the same database.
 * SchemaOpenHelper creates all tables when SQLiteOpenHelper first builds the database.
 * DevOpenHelper handles any version change by dropping every table and recreating it, so stored
 * rows do not survive an upgrade.
 */
package jp.selrerex.businesschat.models.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 33): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases stored with an older
     * version; with DevOpenHelper that erases all data.
     */
    public static final int SCHEMA_VERSION = 33;

    /**
     * Uses the same order as dropAllTables and the constructor's registrations; a new DAO has to
     * be added to all three lists.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CategoryDao.createTable(db, ifNotExists);
        GroupsDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        StickersDao.createTable(db, ifNotExists);
        UserDetailsDao.createTable(db, ifNotExists);
        ChatMembersDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CategoryDao.dropTable(db, ifExists);
        GroupsDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        StickersDao.dropTable(db, ifExists);
        UserDetailsDao.dropTable(db, ifExists);
        ChatMembersDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(GroupsDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(StickersDao.class);
        registerDaoClass(UserDetailsDao.class);
        registerDaoClass(ChatMembersDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session identity scope keeps one object per row for the session's lifetime, so repeated
        // loads of a row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    
    /**
     * Abstract because it leaves onUpgrade, which SQLiteOpenHelper requires, to subclasses.
     */
    public static abstract class SchemaOpenHelper
        extends SQLiteOpenHelper {

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database that does not exist yet, so the tables are created
            // without the if-not-exists guard.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper
        extends SchemaOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                + " by dropping all tables");
            // With ifExists set to true, tables missing from the old schema are tolerated;
            // onCreate then rebuilds the current tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
