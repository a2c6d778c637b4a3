/*
 * Describes the chat database to Room. The open delegate creates, drops and validates the
 * conversation table at schema version 2. The invalidation tracker watches that single table, and
 * conversationDao hands out one ConversationDao_Impl, made the first time it is asked for. COLUMNS
 * drives validation, so it must agree with the CREATE TABLE text and with the Conversation entity,
 * or an existing database file fails validation on open.
 */
package oms.mmc.almanac.gm.lingqian.util;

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

/** The lot reading's chat database (table conversation; version 2), written the way Room 2.7's compiler writes one (no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ConversationDb_Impl extends ConversationDb {
    // Identity hash, written into room_master_table when the tables are created and passed as both
    // the identity hash and the legacy hash. Room compares the stored value with it when the
    // database opens.
    private static final String HASH = "5d0c3a71e2b84f96a1c7e0d3b6f28a45";
    /** The columns of conversation: name, type, not null, primary key position. */
    private static final Object[][] COLUMNS = {
            {"id", "INTEGER", true, 1}, {"role", "TEXT", false, 0}, {"content", "TEXT", false, 0},
            {"type", "INTEGER", true, 0}, {"answer_index", "INTEGER", true, 0}, {"qian_index", "INTEGER", true, 0},
            {"qian_detail", "TEXT", false, 0}};
    private volatile ConversationDao _conversationDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(2, HASH, HASH) {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // The declared types, NOT NULL flags and primary key here must match COLUMNS,
                // which onValidateSchema checks against this table.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role` TEXT, `content` TEXT, `type` INTEGER NOT NULL, `answer_index` INTEGER NOT NULL, `qian_index` INTEGER NOT NULL, `qian_detail` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table holds one row with the hash. INSERT OR REPLACE overwrites that
                // row instead of adding a second one.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                // Only the entity table is dropped; room_master_table stays.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `conversation`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                // The invalidation tracker is set up on this connection when the database opens;
                // the tracker cannot report table changes until this runs.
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
                final Map<String, TableInfo.Column> map = new HashMap<String, TableInfo.Column>();
                // Builds the expected columns from COLUMNS, with no default value, so the
                // comparison also covers type, nullability and key position.
                for (Object[] c : COLUMNS) {
                    map.put((String) c[0], new TableInfo.Column((String) c[0], (String) c[1], (Boolean) c[2], (Integer) c[3], null, TableInfo.CREATED_FROM_ENTITY));
                }
                final TableInfo want = new TableInfo("conversation", map, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo existing = TableInfo.Companion.read(connection, "conversation");
                // TableInfo equality compares name, columns, foreign keys and indices. On a
                // mismatch the message shows both the expected and the found schema.
                if (!want.equals(existing)) {
                    return new RoomOpenDelegate.ValidationResult(false, "conversation.\n Expected:\n" + want + "\n Found:\n" + existing);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are mapped, so only "conversation" is tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "conversation");
    }

    @Override
    public void clearAllTables() {
        // false tells performClear that there are no foreign keys to handle while it empties the
        // table.
        super.performClear(false, "conversation");
    }

    @Override
    @NonNull
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        final Map<KClass<?>, List<KClass<?>>> converters = new HashMap<KClass<?>, List<KClass<?>>>();
        // The DAO is registered with an empty list because it needs no type converters.
        converters.put(Reflection.getOrCreateKotlinClass(ConversationDao.class), new ArrayList<KClass<?>>());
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
        // No automatic migrations exist between schema versions.
        return new ArrayList<Migration>();
    }

    @Override
    public ConversationDao conversationDao() {
        // Double-checked locking on the volatile field: after the first call the DAO is returned
        // without locking, and at most one instance is made.
        if (_conversationDao != null) return _conversationDao;
        synchronized (this) {
            if (_conversationDao == null) _conversationDao = new ConversationDao_Impl(this);
            return _conversationDao;
        }
    }
}
