/*
 * Does greenDAO's per-DAO work once for every table of QIFUTAI_DB. At construction it resolves
 * each Property to the entity field of the same name. It then uses reflection to bind those fields
 * to insert and update statements and to fill new entities from cursors, with position i of the
 * fields array matching property i and column offset plus i. DaoMaster calls the static
 * createTable and dropTable to manage the schema.
 */
package com.velviria.almanac.qifu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * What greenDAO's generator writes into each DAO of QIFUTAI_DB (create the table, bind an entity
 * to a statement, read it back from a cursor), done once: each Property of a DAO is the field of
 * the same name on its entity, with the column type of the field's type.
 */
abstract class EntityDao<T, K> extends AbstractDao<T, K> {

    private final Class<T> type;
    /**
     * fields[i] belongs to config.properties[i], which greenDAO orders by ordinal, so the array
     * follows column order.
     */
    private final Field[] fields;

    EntityDao(DaoConfig config, DaoSession session, Class<T> type) {
        super(config, session);
        this.type = type;
        fields = fieldsOf(type, config.properties);
    }

    private static Field[] fieldsOf(Class<?> type, Property[] properties) {
        Field[] fields = new Field[properties.length];
        try {
            for (int i = 0; i < properties.length; i++) {
                // A Property name that matches no declared field fails here with a DaoException,
                // when the DAO is constructed rather than on first use; setAccessible lets the
                // private entity fields be read and written.
                fields[i] = type.getDeclaredField(properties[i].name);
                fields[i].setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
        return fields;
    }

    static void createTable(SQLiteDatabase db, DaoConfig config, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ");
        if (ifNotExists) {
            sql.append("IF NOT EXISTS ");
        }
        sql.append('"').append(config.tablename).append("\" (");
        for (Property p : config.properties) {
            // Ordinal 0 is the first column, so every later column is preceded by a comma; for GOD
            // this yields CREATE TABLE "GOD" ("_id" INTEGER PRIMARY KEY, "NAME" TEXT, ...);
            if (p.ordinal > 0) {
                sql.append(", ");
            }
            sql.append('"').append(p.columnName).append("\" ").append(sqlType(p.type));
            if (p.primaryKey) {
                sql.append(" PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(SQLiteDatabase db, DaoConfig config) {
        db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "\"");
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        // Everything except text and floating types, including Integer, Long, long and Boolean,
        // becomes INTEGER; in SQLite an INTEGER PRIMARY KEY column is an alias for the row id.
        return "INTEGER";
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // Clearing first matters because null fields bind nothing, and SQLite treats an unbound
        // parameter as NULL; parameter indexes are one-based, hence i + 1.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i], entity);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) value ? 1L : 0L);
            }
        }
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        try {
            // newInstance needs an accessible no-argument constructor, which each entity here
            // declares.
            T entity = type.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            Class<?> t = fields[i].getType();
            int column = offset + i;
            if (cursor.isNull(column)) {
                // A NULL column leaves a primitive field at its default (GongPing.create_time
                // stays 0, for example), while wrapper fields become null.
                if (!t.isPrimitive()) {
                    set(fields[i], entity, null);
                }
            } else {
                set(fields[i], entity, read(cursor, column, t));
            }
        }
    }

    private static Object read(Cursor cursor, int column, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(column);
        } else if (t == Integer.class || t == int.class) {
            return cursor.getInt(column);
        } else if (t == Long.class || t == long.class) {
            return cursor.getLong(column);
        } else if (t == Boolean.class || t == boolean.class) {
            return cursor.getShort(column) != 0;
        } else if (t == Float.class || t == float.class) {
            return cursor.getFloat(column);
        }
        return cursor.getDouble(column);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K readKey(Cursor cursor, int offset) {
        int column = offset + pkOrdinal;
        return cursor.isNull(column) ? null : (K) read(cursor, column, fields[pkOrdinal].getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K updateKeyAfterInsert(T entity, long rowId) {
        Field key = fields[pkOrdinal];
        set(key, entity, key.getType() == Integer.class || key.getType() == int.class ? (Object) (int) rowId : rowId);
        return (K) get(key, entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K getKey(T entity) {
        return entity == null ? null : (K) get(fields[pkOrdinal], entity);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }
}
