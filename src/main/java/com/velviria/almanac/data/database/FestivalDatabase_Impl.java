package com.velviria.almanac.data.database;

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

import app.festival.dao.CalendarDao;
import app.festival.dao.CalendarRepository;
import app.festival.dao.FestivalDao;
import app.festival.dao.FestivalRepository;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The festival database (tables fo, dao), written the way Room 2.7's compiler writes one (no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class FestivalDatabase_Impl extends FestivalDatabase {
    private static final String HASH = "5c1f0a9e3b7d4c2e8f6a1b3d5e7f9a0c";
    private volatile FestivalRepository _foDao;
    private volatile CalendarRepository _daoDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, HASH, HASH) {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fo` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `cal_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dao` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fo`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dao`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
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
                final String[] tables = {"fo", "dao"};
                for (String table : tables) {
                    final Map<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>();
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    columns.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    columns.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    if (table.equals("fo")) {
                        columns.put("cal_type", new TableInfo.Column("cal_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    }
                    final TableInfo expected = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                    final TableInfo existing = TableInfo.Companion.read(connection, table);
                    if (!expected.equals(existing)) {
                        return new RoomOpenDelegate.ValidationResult(false, table + ".\n Expected:\n" + expected + "\n Found:\n" + existing);
                    }
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "fo", "dao");
    }

    @Override
    public void clearAllTables() {
        super.performClear(false, "fo", "dao");
    }

    @Override
    @NonNull
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        final Map<KClass<?>, List<KClass<?>>> converters = new HashMap<KClass<?>, List<KClass<?>>>();
        converters.put(Reflection.getOrCreateKotlinClass(FestivalRepository.class), new ArrayList<KClass<?>>());
        converters.put(Reflection.getOrCreateKotlinClass(CalendarRepository.class), new ArrayList<KClass<?>>());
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
    public FestivalRepository foDao() {
        if (_foDao != null) return _foDao;
        synchronized (this) {
            if (_foDao == null) _foDao = new FestivalDao(this);
            return _foDao;
        }
    }

    @Override
    public CalendarRepository daoDao() {
        if (_daoDao != null) return _daoDao;
        synchronized (this) {
            if (_daoDao == null) _daoDao = new CalendarDao(this);
            return _daoDao;
        }
    }
}
