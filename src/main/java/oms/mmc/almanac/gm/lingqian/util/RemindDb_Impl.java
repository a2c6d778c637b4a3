/*
 * Room database for reminders, with the tables remind and remind_icon at schema version 2. Both
 * the CREATE TABLE text and the expected validation schema are built from the same column arrays,
 * REMIND and ICON, so a change to an array changes both together. The open delegate creates, drops
 * and validates both tables, the invalidation tracker watches both, and remindDao and iconDao each
 * make their DAO once, the first time it is asked for.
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

import app.remind.RemindDaoImpl;
import app.remind.RemindIconDaoImpl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import oms.mmc.almanac.gm.remind.util.RemindDao;
import oms.mmc.almanac.gm.remind.util.RemindIconDao;

/** The reminders' database (tables remind, remind_icon; version 2), written the way Room 2.7's compiler writes one (no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class RemindDb_Impl extends RemindDb {
    // Identity hash, stored in room_master_table when the tables are created and passed as both
    // the identity and the legacy hash. Room compares it with the stored value when the database
    // opens.
    private static final String HASH = "8b3e61f2c94d0a57e1b6c3d8f2a94e17";
    /** The columns of remind: name, type, not null, primary key position. */
    private static final Object[][] REMIND = {
            {"need_remind", "INTEGER", true, 0}, {"id", "INTEGER", true, 1}, {"title", "TEXT", false, 0},
            {"remind_type", "INTEGER", true, 0}, {"device_sn", "TEXT", false, 0}, {"user_id", "TEXT", false, 0},
            {"icon", "TEXT", false, 0}, {"color", "TEXT", false, 0}, {"is_lunar", "INTEGER", true, 0},
            {"is_repeat", "INTEGER", true, 0}, {"is_topping", "INTEGER", true, 0}, {"remind_sound", "INTEGER", true, 0},
            {"remind_timestamp", "INTEGER", true, 0}, {"created_at", "INTEGER", true, 0}, {"updated_at", "INTEGER", true, 0},
            {"advanced_by", "INTEGER", true, 0}, {"extend", "TEXT", false, 0}, {"calculation", "TEXT", false, 0},
            {"remind_way", "TEXT", false, 0}};
    // The columns of remind_icon, in the same layout as REMIND. id is its only key column.
    private static final Object[][] ICON = {
            {"id", "INTEGER", true, 1}, {"color", "TEXT", false, 0}, {"icon", "TEXT", false, 0}, {"created_at", "INTEGER", true, 0}};
    private volatile RemindDao _remindDao;
    private volatile RemindIconDao _iconDao;

    // Turns a column array into CREATE TABLE text. Each column adds "`name` TYPE", plus " NOT
    // NULL" if its flag is set, then ", ". For remind, the key is added at the end as "PRIMARY
    // KEY(`id`)". For remind_icon, the text ends "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    // `color` TEXT, `icon` TEXT, `created_at` INTEGER NOT NULL)".
    private static String create(String table, Object[][] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table + "` (");
        String key = null;
        for (Object[] c : columns) {
            sql.append('`').append(c[0]).append("` ").append(c[1]);
            if ((Boolean) c[2]) sql.append(" NOT NULL");
            // Only key position 1 is recognised, so each table has a single-column key. A table
            // using the closing PRIMARY KEY clause needs one column at position 1 to fill it in.
            if ((Integer) c[3] == 1) {
                key = (String) c[0];
                // The table name decides the key form: remind_icon's key autoincrements inline,
                // while remind gets a table-level PRIMARY KEY without AUTOINCREMENT.
                if (table.equals("remind_icon")) sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
            sql.append(", ");
        }
        // remind_icon has no closing key clause, so the trailing ", " left by the last column is
        // cut off. For remind, the key clause follows that separator.
        if (table.equals("remind_icon")) sql.setLength(sql.length() - 2);
        else sql.append("PRIMARY KEY(`").append(key).append("`)");
        return sql.append(")").toString();
    }

    // Builds the expected TableInfo from the same array that create uses, with no defaults,
    // foreign keys or indices. The array therefore has to match the entity's fields as well as the
    // SQL.
    private static TableInfo expected(String table, Object[][] columns) {
        final Map<String, TableInfo.Column> map = new HashMap<String, TableInfo.Column>();
        for (Object[] c : columns) {
            map.put((String) c[0], new TableInfo.Column((String) c[0], (String) c[1], (Boolean) c[2], (Integer) c[3], null, TableInfo.CREATED_FROM_ENTITY));
        }
        return new TableInfo(table, map, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    }

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(2, HASH, HASH) {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // remind_icon has no foreign key to remind, so the creation order does not matter.
                SQLite.execSQL(connection, create("remind", REMIND));
                SQLite.execSQL(connection, create("remind_icon", ICON));
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keeps a single hash row; REPLACE overwrites any hash row already stored.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                // Drops both entity tables and leaves room_master_table in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `remind`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `remind_icon`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                // The tracker is set up on this connection when the database opens, so it can
                // report changes to both tables.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                // Runs before any migration, as in the chat database.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
                // Checks remind first, then remind_icon, and returns at the first mismatch, so
                // only the first failing table is named in the message.
                for (Object[] t : new Object[][]{{"remind", REMIND}, {"remind_icon", ICON}}) {
                    final TableInfo want = expected((String) t[0], (Object[][]) t[1]);
                    final TableInfo existing = TableInfo.Companion.read(connection, (String) t[0]);
                    if (!want.equals(existing)) {
                        return new RoomOpenDelegate.ValidationResult(false, t[0] + ".\n Expected:\n" + want + "\n Found:\n" + existing);
                    }
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both tables are tracked, so observers of either table can be told when it changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "remind", "remind_icon");
    }

    @Override
    public void clearAllTables() {
        // false means performClear does no foreign key handling while it empties both tables.
        super.performClear(false, "remind", "remind_icon");
    }

    @Override
    @NonNull
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        final Map<KClass<?>, List<KClass<?>>> converters = new HashMap<KClass<?>, List<KClass<?>>>();
        // Both DAOs are listed with empty lists, since neither needs type converters.
        converters.put(Reflection.getOrCreateKotlinClass(RemindDao.class), new ArrayList<KClass<?>>());
        converters.put(Reflection.getOrCreateKotlinClass(RemindIconDao.class), new ArrayList<KClass<?>>());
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
        // No automatic migrations; none of the shown code supplies a migration from an earlier
        // version.
        return new ArrayList<Migration>();
    }

    @Override
    public RemindDao remindDao() {
        // Double-checked locking on the volatile field gives at most one RemindDaoImpl per
        // database.
        if (_remindDao != null) return _remindDao;
        synchronized (this) {
            if (_remindDao == null) _remindDao = new RemindDaoImpl(this);
            return _remindDao;
        }
    }

    @Override
    public RemindIconDao iconDao() {
        // Uses the same lock object as remindDao, so the two lazy creations never run at the same
        // time.
        if (_iconDao != null) return _iconDao;
        synchronized (this) {
            if (_iconDao == null) _iconDao = new RemindIconDaoImpl(this);
            return _iconDao;
        }
    }
}
