/*
 * Data access for the remind_icon table, with each public method running one block through
 * DBUtil.performBlocking on the shared database. Writes run inside a transaction, and reads run
 * read-only without one. The three entity adapters built in the constructor hold the insert and
 * delete SQL and bind RemindIcon fields by column position. The query methods prepare their own
 * statements, step them and close them in finally. The two inserts differ only in conflict
 * handling: a single insert replaces, and a list insert aborts.
 */
package app.remind;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.almanac.gm.remind.bean.RemindIcon;
import oms.mmc.almanac.gm.remind.util.RemindIconDao;

public final class RemindIconDaoImpl implements RemindIconDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<RemindIcon> __insertAdapterOfRemindIcon;

  private final EntityInsertAdapter<RemindIcon> __insertAdapterOfRemindIcon_1;

  private final EntityDeleteOrUpdateAdapter<RemindIcon> __deleteAdapterOfRemindIcon;

  public RemindIconDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding order matches the column list: id, color, icon, created_at. A null color or icon
    // binds SQL NULL rather than failing.
    this.__insertAdapterOfRemindIcon = new EntityInsertAdapter<RemindIcon>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final RemindIcon entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getColor());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIcon());
        }
        statement.bindLong(4, entity.getCreatedAt());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the key. OR REPLACE overwrites an
        // existing row on a key conflict instead of throwing.
        return "INSERT OR REPLACE INTO `remind_icon` (`id`,`color`,`icon`,`created_at`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    // Same bindings as the adapter above; only the conflict clause in its query differs.
    this.__insertAdapterOfRemindIcon_1 = new EntityInsertAdapter<RemindIcon>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final RemindIcon entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getColor());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIcon());
        }
        statement.bindLong(4, entity.getCreatedAt());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a conflicting row throw instead of overwriting it.
        return "INSERT OR ABORT INTO `remind_icon` (`id`,`color`,`icon`,`created_at`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    // Only the id is bound, so the row is matched by id alone and the entity's other fields are
    // ignored.
    this.__deleteAdapterOfRemindIcon = new EntityDeleteOrUpdateAdapter<RemindIcon>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final RemindIcon entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `remind_icon` WHERE `id` = ?";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addIcon(final RemindIcon remindIcon) {
    // Arguments mean not read-only and in a transaction, so the insert runs as a write in its own
    // transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRemindIcon.insert(_connection, remindIcon);
      return null;
    });
  }

  @Override
  public void addIcons(final List<RemindIcon> remindIcons) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole list shares one transaction, so a conflict on any item throws and rolls back
      // every insert in it.
      __insertAdapterOfRemindIcon_1.insert(_connection, remindIcons);
      return null;
    });
  }

  @Override
  public void delete(final RemindIcon icon) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deleting an id with no matching row changes nothing and raises no error.
      __deleteAdapterOfRemindIcon.handle(_connection, icon);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // No WHERE clause, so every row is removed.
      final String _sql = "DELETE FROM remind_icon";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the statement, and close in finally releases it even if the step
        // throws.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public int isExist(final String color, final String icon) {
    final String _sql = "SELECT COUNT(*) FROM remind_icon WHERE color=? AND icon=?";
    // Runs read-only with no transaction. A null argument binds NULL, and color=NULL matches no
    // row in SQL, so the count is 0 whenever either argument is null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (color == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, color);
        }
        _argIndex = 2;
        if (icon == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, icon);
        }
        final Integer _result;
        // COUNT(*) yields one row, whose long value is narrowed to int. The 0 fallback covers a
        // step that returns no row.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RemindIcon> queryAll() {
    final String _sql = "SELECT * FROM remind_icon";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name from SELECT *, so the table's column order does not matter,
        // and a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        // An empty table gives an empty list, never null.
        final List<RemindIcon> _result = new ArrayList<RemindIcon>();
        while (_stmt.step()) {
          final RemindIcon _item;
          _item = new RemindIcon();
          final int _tmpId;
          // The stored id is read as a long and narrowed to int for the entity.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpColor;
          // Nullable text columns are checked with isNull first, so SQL NULL comes back as a Java
          // null.
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _item.setColor(_tmpColor);
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int queryCount() {
    final String _sql = "SELECT COUNT(*) FROM remind_icon";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // Same single-row count pattern as isExist, but over the whole table with no filter.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
