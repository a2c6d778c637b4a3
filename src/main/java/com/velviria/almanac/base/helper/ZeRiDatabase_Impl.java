/*
 * Describes to Room the one-table schema (xjbfs, version 1) and hands out its data access object.
 * The open delegate creates the tables in a new file, checks on each open that the table on disk
 * still matches the expected columns, and then starts invalidation tracking. The tracker watches
 * xjbfs, clearAllTables empties it, and zeRiDao lazily builds one YiJiDao per database.
 */
package com.velviria.almanac.base.helper;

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
import yiji.YiJiDao;
import yiji.YiJiRepository;

/** The date-picking database (table xjbfs: each affair's yi and ji), written the way Room 2.7's compiler writes one (no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ZeRiDatabase_Impl extends ZeRiDatabase {
    // Schema identity hash: stored in room_master_table when the file is created, and compared
    // with the stored one when it is opened again, so a changed schema kept at the same version is
    // caught.
    private static final String HASH = "8d2e6b1f4a7c9e0b3d5f7a9c1e3b5d70";
    // Volatile, so the unlocked first check in zeRiDao sees a DAO fully built by another thread.
    private volatile YiJiRepository _zeRiDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, HASH, HASH) {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // SQLite fills id on insert, and AUTOINCREMENT never reuses the id of a deleted
                // row; the four text columns accept null.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `xjbfs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` TEXT, `yi` TEXT, `ji` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed row Room reads the stored hash from; INSERT OR REPLACE keeps
                // it a single row.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `xjbfs`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                // Sets up the invalidation tracker on this connection before queries run, so
                // writes to xjbfs can be reported to observers.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
                // Expected layout, column by column: type, not-null flag and primary-key position
                // (1 for id, 0 for a column outside the key).
                final Map<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>();
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("yi", new TableInfo.Column("yi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("ji", new TableInfo.Column("ji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo expected = new TableInfo("xjbfs", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo existing = TableInfo.Companion.read(connection, "xjbfs");
                // Any difference, such as a missing column or one that became NOT NULL, fails
                // validation; the message carries both layouts so the mismatch can be read.
                if (!expected.equals(existing)) {
                    return new RoomOpenDelegate.ValidationResult(false, "xjbfs(app.almanac.xiji.XiJiEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; only xjbfs is tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "xjbfs");
    }

    @Override
    public void clearAllTables() {
        // false: the schema declares no foreign keys, so none need deferring while the table is
        // emptied.
        super.performClear(false, "xjbfs");
    }

    @Override
    @NonNull
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        final Map<KClass<?>, List<KClass<?>>> converters = new HashMap<KClass<?>, List<KClass<?>>>();
        converters.put(Reflection.getOrCreateKotlinClass(YiJiRepository.class), new ArrayList<KClass<?>>());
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
    public YiJiRepository zeRiDao() {
        // The lock is taken only until the first DAO exists; the second check inside it stops two
        // threads that both saw null from each building one.
        if (_zeRiDao != null) return _zeRiDao;
        synchronized (this) {
            if (_zeRiDao == null) _zeRiDao = new YiJiDao(this);
            return _zeRiDao;
        }
    }
}
