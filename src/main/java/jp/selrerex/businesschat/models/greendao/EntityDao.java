/*
 * Implements greenDAO's per-entity hooks once, by reflection, so each subclass only declares its
 * Properties and table DDL. The constructor resolves one Field per configured property and the
 * index of the key. Reading rows, binding statements and key handling all walk the fields in that
 * same index order, so cursor columns and statement parameters must follow the property order.
 * rawQuery reuses the row reader for arbitrary SELECTs.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the chat's DAOs: each Property of a DAO's Properties class is the entity field of the same name, stored in
 * its column (long/int/boolean as INTEGER, String as TEXT); the primary key is a long id.
 */
public abstract class EntityDao<T> extends AbstractDao<T, Long> {
    /**
     * Needed to create blank entities in readEntity. The class must have an accessible no-argument
     * constructor.
     */
    private final Class<T> type;
    private final Field[] fields;
    private final int pk;

    protected EntityDao(DaoConfig config, DaoSession daoSession, Class<T> type) {
        super(config, daoSession);
        this.type = type;
        fields = new Field[config.properties.length];
        int key = 0;
        for (int i = 0; i < fields.length; i++) {
            fields[i] = field(type, config.properties[i].name);
            // The last property flagged primaryKey wins. With none flagged, index 0 serves as the
            // key.
            key = config.properties[i].primaryKey ? i : key;
        }
        pk = key;
    }

    private static Field field(Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared on the entity class itself, not
            // inherited ones. setAccessible lets private fields be read and written, and a missing
            // name fails construction with DaoException.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
    }

    protected static void createTable(SQLiteDatabase db, boolean ifNotExists, String table, Property... properties) {
        // For CategoryDao this builds CREATE TABLE "CATEGORY" ("_id" INTEGER PRIMARY KEY,"NAME"
        // TEXT); and ifNotExists inserts IF NOT EXISTS after TABLE. Columns follow argument order,
        // and any type other than String, Boolean included, gets INTEGER.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append('"').append(table).append("\" (");
        for (int i = 0; i < properties.length; i++) {
            Property p = properties[i];
            sql.append(i == 0 ? "" : ",").append('"').append(p.columnName).append("\" ")
                    .append(p.type == String.class ? "TEXT" : "INTEGER").append(p.primaryKey ? " PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    protected static void dropTable(SQLiteDatabase db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    /** Entities from a whole SELECT with its arguments. */
    public List<T> rawQuery(String sql, String... args) {
        // The SQL must select every column of the DAO in property order, starting at column 0, as
        // SELECT * does on a table made by createTable. No rows give an empty list, and the cursor
        // is closed even if reading throws.
        Cursor c = db.rawQuery(sql, args);
        try {
            List<T> l = new ArrayList<>();
            while (c.moveToNext()) {
                l.add(readEntity(c, 0));
            }
            return l;
        } finally {
            c.close();
        }
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        try {
            T entity = type.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Class<?> t = fields[i].getType();
                int col = offset + i;
                // A NULL column sets a boxed field to null but leaves a primitive one alone. A
                // fresh entity therefore keeps 0 or false, and a reused one keeps its earlier
                // value.
                if (cursor.isNull(col)) {
                    if (!t.isPrimitive()) {
                        fields[i].set(entity, null);
                    }
                } else if (t == String.class) {
                    fields[i].set(entity, cursor.getString(col));
                } else if (t == long.class || t == Long.class) {
                    fields[i].set(entity, cursor.getLong(col));
                } else if (t == int.class || t == Integer.class) {
                    fields[i].set(entity, cursor.getInt(col));
                } else {
                    // Every other field type is read as a boolean: any nonzero value gives true.
                    fields[i].set(entity, cursor.getShort(col) != 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + pk) ? null : cursor.getLong(offset + pk);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // greenDAO reuses compiled statements, and a null field is skipped below. Without this
        // clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        try {
            for (int i = 0; i < fields.length; i++) {
                Object v = fields[i].get(entity);
                // Parameter indexes are 1-based, so property i binds at i + 1. A Boolean becomes 1
                // or 0, and other numbers are bound through longValue.
                if (v instanceof String) {
                    stmt.bindString(i + 1, (String) v);
                } else if (v instanceof Boolean) {
                    stmt.bindLong(i + 1, (Boolean) v ? 1 : 0);
                } else if (v != null) {
                    stmt.bindLong(i + 1, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            // Writes SQLite's new row id into the key field, for example 42 into a Category's id,
            // and returns it as the key.
            fields[pk].set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        try {
            return entity == null ? null : ((Number) fields[pk].get(entity)).longValue();
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
