/*
 * A Room database holding the single MissionBean table at schema version 1. createOpenDelegate
 * supplies how the table is created, dropped and checked against the expected schema on open.
 * createInvalidationTracker registers the table so that observers hear of changes. missionDao
 * lazily builds one MissionDaoImpl and shares it. Type converters come from MissionDaoImpl's list,
 * and no migrations or auto-migrations are supplied.
 */
package com.velviria.almanac.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The mission database, written the way Room 2.7's compiler writes one (no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class MissionHelper_Impl extends MissionHelper {
    // The identity hash, written into room_master_table and passed as both hashes to the open
    // delegate. Room compares it with the hash stored in an existing database, and a mismatch at
    // the same version stops the open.
    private static final String HASH = "5b1f0c3e9a7d4e2f8c6b0a1d3e5f7a9c";
    // Volatile, so the double-checked creation in missionDao publishes a fully built DAO to other
    // threads.
    private volatile MissionDao _missionDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, HASH, HASH) {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // These column definitions must match the expected columns in onValidateSchema
                // exactly, or every open fails validation.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MissionBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `mission_type` TEXT, `sign` TEXT, `mission_id` INTEGER NOT NULL, `is_has_vip` INTEGER NOT NULL, `forever` INTEGER NOT NULL, `finish_time` INTEGER NOT NULL, `extend_sign` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                // Only MissionBean is dropped; room_master_table stays.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MissionBean`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                // Starts change tracking on this connection, which the tracker needs before it can
                // report writes to MissionBean.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                // Room's step before a migration. No FTS table is declared here, so it finds no
                // triggers to drop.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
                // Each Column gives name, type, not-null, primary-key position and default. Only
                // id has key position 1; 0 marks a column outside the key.
                final Map<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(9);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("mission_type", new TableInfo.Column("mission_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("mission_id", new TableInfo.Column("mission_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_has_vip", new TableInfo.Column("is_has_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("forever", new TableInfo.Column("forever", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("finish_time", new TableInfo.Column("finish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extend_sign", new TableInfo.Column("extend_sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo expected = new TableInfo("MissionBean", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table as it stands in the file. equals compares its columns, foreign
                // keys and indices with the expected ones.
                final TableInfo existing = TableInfo.Companion.read(connection, "MissionBean");
                if (!expected.equals(existing)) {
                    // The message names the entity class and shows both schemas, so a mismatch can
                    // be found column by column.
                    return new RoomOpenDelegate.ValidationResult(false, "MissionBean(com.velviria.almanac.base.bean.MissionBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, and MissionBean is the only tracked table.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "MissionBean");
    }

    @Override
    public void clearAllTables() {
        // The false says the schema has no foreign keys, so the clear does not need to defer their
        // checks.
        super.performClear(false, "MissionBean");
    }

    @Override
    @NonNull
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        final Map<KClass<?>, List<KClass<?>>> converters = new HashMap<KClass<?>, List<KClass<?>>>();
        final List<KClass<?>> daoConverters = new ArrayList<KClass<?>>();
        // The converters that MissionDaoImpl declares are registered under MissionDao's class for
        // Room to check against those supplied.
        for (Class<?> c : MissionDaoImpl.getRequiredConverters()) {
            daoConverters.add(Reflection.getOrCreateKotlinClass(c));
        }
        converters.put(Reflection.getOrCreateKotlinClass(MissionDao.class), daoConverters);
        return converters;
    }

    @Override
    @NonNull
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new HashSet<KClass<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> createAutoMigrations(@NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public MissionDao missionDao() {
        // Returns the existing DAO without locking; the synchronized block below ensures only one
        // MissionDaoImpl is ever built.
        if (_missionDao != null) return _missionDao;
        synchronized (this) {
            if (_missionDao == null) _missionDao = new MissionDaoImpl(this);
            return _missionDao;
        }
    }
}
