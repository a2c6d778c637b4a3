/*
 * Creates, drops and opens the prayer database's six tables. The DAO classes in DAOS drive table
 * creation and removal through EntityDao, and the open helpers call these methods on first open
 * and on a version change. The constructor registers each DAO so that newSession can give
 * DaoSession one configuration per table.
 */
package com.velviria.almanac.qifu.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Master of the prayer database QIFUTAI_DB: its tables and schema version, in greenDAO's form.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper; raising it makes DevOpenHelper drop and recreate every table the
     * next time the database is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * A new table needs its DAO here to be created, dropped and registered, and also in
     * DaoSession, which looks up its config by DAO class.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] DAOS = new Class[]{
            GodDao.class, GongPingDao.class, UserGodDao.class, UserGongPingDao.class, WishDao.class,
            CompleteWishDao.class};

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            EntityDao.createTable(db, new DaoConfig(db, dao), ifNotExists);
        }
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            EntityDao.dropTable(db, new DaoConfig(db, dao));
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /** Drops all tables and creates them anew when the schema version changes. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored row is lost here; dropping first lets onCreate run its plain CREATE
            // TABLE without clashing with an existing table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            registerDaoClass(dao);
        }
    }

    @Override
    public DaoSession newSession() {
        // With no identity scope, each load builds a fresh entity object instead of reusing a
        // cached one.
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
