/*
 * Implements the database for Room. It creates the user_file table, drops it when asked, checks on
 * open that the table on disk has exactly the expected columns, and builds the single UserFileDao
 * on first use. Room calls createOpenDelegate when it opens the file, then calls the delegate's
 * methods itself: createAllTables for a new file, schema validation, and then onOpen. The hash
 * written to room_master_table must equal HASH, or Room treats the schema as changed.
 */
package com.velviria.user_lib.databases;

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
import user.dao.UserFileDao;
import user.dao.UserFileDao_Impl;

/** The user files database, written the way Room 2.7's compiler writes one (no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class UserFileDataBase_Impl extends UserFileDataBase {
    // Passed to the delegate as both the identity hash and the legacy hash, and written into
    // room_master_table. On open, Room compares the stored row with it.
    private static final String HASH = "8d2e4b6f1a3c5e7092b4d6f8a1c3e5b7";
    // volatile so that a DAO built under the lock in userDataBase is fully visible to threads
    // taking the unlocked fast path.
    private volatile UserFileDao _userFileDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 1 matches the version declared on UserFileDataBase.
        return new RoomOpenDelegate(1, HASH, HASH) {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // The columns and constraints here must match the map in onValidateSchema exactly.
                // IF NOT EXISTS leaves an existing table as it is, and validation then checks its
                // shape.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_file` (`file_user_id` TEXT, `username` TEXT, `birthday` TEXT, `gender` INTEGER, `address` TEXT, `birth_city` TEXT, `birth_province` TEXT, `blood` TEXT, `career` TEXT, `career_state` INTEGER, `child` TEXT, `child_num` INTEGER, `clear_hour` INTEGER, `couple` TEXT, `device` TEXT, `edu` TEXT, `emotion_state` TEXT, `father` TEXT, `income` TEXT, `is_solar` INTEGER, `mother` TEXT, `nickname` TEXT, `paid_status` INTEGER, `product_id` TEXT, `region` TEXT, `status` INTEGER, `user_id` TEXT, `wed_day` TEXT NOT NULL, `is_example` INTEGER, PRIMARY KEY(`file_user_id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row, so running this again still leaves
                // one stored hash.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                // Only user_file is dropped, and room_master_table stays in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_file`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                // Sets up the invalidation tracker on this connection so that observers of
                // user_file learn about writes.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                // Removes any FTS sync triggers before a migration runs. This schema declares no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
                // Holds 29 entries, one for each column in the CREATE statement. The 29 is only
                // the map's starting capacity.
                final Map<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(29);
                // The arguments are name, SQL type, not-null flag and primary-key position.
                // Position 1 marks file_user_id as the only key column, and 0 means a column is
                // not in the key.
                columns.put("file_user_id", new TableInfo.Column("file_user_id", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("birth_city", new TableInfo.Column("birth_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("birth_province", new TableInfo.Column("birth_province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("blood", new TableInfo.Column("blood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("career", new TableInfo.Column("career", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("career_state", new TableInfo.Column("career_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("child", new TableInfo.Column("child", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("child_num", new TableInfo.Column("child_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("clear_hour", new TableInfo.Column("clear_hour", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("couple", new TableInfo.Column("couple", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("edu", new TableInfo.Column("edu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("emotion_state", new TableInfo.Column("emotion_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("father", new TableInfo.Column("father", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("income", new TableInfo.Column("income", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_solar", new TableInfo.Column("is_solar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("mother", new TableInfo.Column("mother", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("paid_status", new TableInfo.Column("paid_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The only column flagged not-null, matching NOT NULL in the CREATE statement. A
                // table on disk whose wed_day allows null fails validation.
                columns.put("wed_day", new TableInfo.Column("wed_day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("is_example", new TableInfo.Column("is_example", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys and no indices are expected, so an index that exists on disk
                // would also make the tables differ.
                final TableInfo expected = new TableInfo("user_file", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the live table's columns, foreign keys and indices from SQLite.
                final TableInfo existing = TableInfo.Companion.read(connection, "user_file");
                // Any difference in a column's name, type, nullability or key position returns a
                // failed result with both descriptions. Room then refuses to open the database
                // with that message.
                if (!expected.equals(existing)) {
                    return new RoomOpenDelegate.ValidationResult(false, "user_file(com.velviria.user_lib.entity.UserFile).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No views and no shadow tables are mapped, so only user_file is tracked for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user_file");
    }

    @Override
    public void clearAllTables() {
        // The false tells Room the schema has no foreign keys to switch off while it clears
        // user_file.
        super.performClear(false, "user_file");
    }

    @Override
    @NonNull
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // Lists the converter classes that UserFileDao_Impl says it needs, keyed by the DAO, so
        // Room can match them against converters added to the builder.
        final Map<KClass<?>, List<KClass<?>>> converters = new HashMap<KClass<?>, List<KClass<?>>>();
        final List<KClass<?>> daoConverters = new ArrayList<KClass<?>>();
        for (Class<?> c : UserFileDao_Impl.getRequiredConverters()) {
            // Room keys these maps by Kotlin classes, so each Java class is wrapped as a KClass.
            daoConverters.add(Reflection.getOrCreateKotlinClass(c));
        }
        converters.put(Reflection.getOrCreateKotlinClass(UserFileDao.class), daoConverters);
        return converters;
    }

    @Override
    @NonNull
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // No auto-migrations are declared, so this set is empty.
        return new HashSet<KClass<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> createAutoMigrations(@NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list, so every version change must be handled by migrations added on the
        // builder.
        return new ArrayList<Migration>();
    }

    @Override
    public UserFileDao userDataBase() {
        // Once the DAO exists, this returns it without taking the lock.
        if (_userFileDao != null) return _userFileDao;
        synchronized (this) {
            // Checking again under the lock means two threads that both saw null still build only
            // one DAO.
            if (_userFileDao == null) _userFileDao = new UserFileDao_Impl(this);
            return _userFileDao;
        }
    }
}
