/*
 * Stores and reads reminder rows in the SQLite table `remind` through a Room database, mapping
 * each row to a RemindBean with nineteen columns. The constructor builds three statement adapters
 * that bind bean fields to placeholders: insert-or-replace, delete by id, and update by id. Both
 * addRemind overloads, delete and updateRemind pass their work to these adapters inside
 * DBUtil.performBlocking as writable transactions, while deleteAll runs its own DELETE. Read
 * methods prepare a SELECT, bind arguments in placeholder order, resolve column positions by name,
 * and copy each row into a fresh bean, turning SQL NULL into Java null for text columns. The
 * database reference and the three adapters are the only shared state; all are set once in the
 * constructor, and every statement a method prepares is closed in a finally block.
 */
package app.remind;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.almanac.gm.remind.bean.RemindBean;
import oms.mmc.almanac.gm.remind.util.RemindDao;

/**
 * The warning suppression covers the whole class, including the anonymous adapter classes and the
 * lambdas passed to DBUtil.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindDaoImpl implements RemindDao {
  // Every public method hands this database to DBUtil.performBlocking, which supplies the
  // SQLiteConnection the lambda works on; the class keeps no connection or statement of its own
  // between calls.
  private final RoomDatabase __db;

  // Binds all nineteen columns, in table order, to an INSERT OR REPLACE statement, so inserting a
  // bean that collides with an existing row on a unique key replaces that row instead of failing;
  // both addRemind overloads share this one adapter.
  private final EntityInsertAdapter<RemindBean> __insertAdapterOfRemindBean;

  // Binds only the id, so deletion depends on nothing but the bean's id, and the other field
  // values in the bean make no difference to which row is removed.
  private final EntityDeleteOrUpdateAdapter<RemindBean> __deleteAdapterOfRemindBean;

  // Binds twenty placeholders: the nineteen SET values followed by the id again for the WHERE
  // clause, so the bind order has to follow the column order in its UPDATE text exactly.
  private final EntityDeleteOrUpdateAdapter<RemindBean> __updateAdapterOfRemindBean;

  // Does no database work; it only stores the database and creates the adapters, which prepare and
  // bind statements later, when a write method passes them a connection.
  public RemindDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRemindBean = new EntityInsertAdapter<RemindBean>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final RemindBean entity) {
        // Placeholder 1 is the id, bound exactly as the bean holds it; the INSERT text has no
        // expression that would swap in a new key for any value, 0 included.
        statement.bindLong(1, entity.getId());
        // A null text field becomes SQL NULL through bindNull rather than a bound string; the same
        // null test guards every text column at positions 3, 4, 6, 13, 17, 18 and 19.
        if (entity.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getIcon());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getColor());
        }
        // Integer flags and codes such as is_topping are widened to long for binding, and the read
        // methods cast them back to int, so values outside int range never come from the bean
        // side.
        statement.bindLong(5, entity.getTopping());
        if (entity.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUserId());
        }
        statement.bindLong(7, entity.getLunar());
        // remind_timestamp is bound as a full long with no narrowing, and the range queries
        // compare against it with BETWEEN and >=.
        statement.bindLong(8, entity.getRemindTime());
        statement.bindLong(9, entity.getAdvancedBy());
        statement.bindLong(10, entity.getRemindType());
        statement.bindLong(11, entity.getRemindSound());
        statement.bindLong(12, entity.getNeedRemind());
        // remind_way is stored as text and may be null, unlike the numeric remind_type and
        // remind_sound bound just before it, which take no null check.
        if (entity.getRemindWay() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getRemindWay());
        }
        // created_at and updated_at are taken from the bean as they are; nothing in this class
        // fills in or refreshes either timestamp on insert or update.
        statement.bindLong(14, entity.getCreatedAt());
        statement.bindLong(15, entity.getUpdatedAt());
        statement.bindLong(16, entity.getRepeat());
        if (entity.getDeviceSn() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDeviceSn());
        }
        if (entity.getExtend() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getExtend());
        }
        // calculation is the last column; queryByTime treats any non-null value here as enough to
        // include the row regardless of its timestamp.
        if (entity.getCalculation() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getCalculation());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the bind positions 1 through 19 must stay in step: swapping two
        // names here without swapping the matching bind calls would store values in the wrong
        // columns with no error for text-to-text or long-to-long mix-ups.
        return "INSERT OR REPLACE INTO `remind` (`id`,`icon`,`title`,`color`,`is_topping`,`user_id`,`is_lunar`,`remind_timestamp`,`advanced_by`,`remind_type`,`remind_sound`,`need_remind`,`remind_way`,`created_at`,`updated_at`,`is_repeat`,`device_sn`,`extend`,`calculation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfRemindBean = new EntityDeleteOrUpdateAdapter<RemindBean>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final RemindBean entity) {
        // The delete statement has one placeholder, filled with the bean's id; if no row has that
        // id, the statement affects zero rows and raises no error.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `remind` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfRemindBean = new EntityDeleteOrUpdateAdapter<RemindBean>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final RemindBean entity) {
        // The id is also written back as the first SET value; since placeholder 20 reads the same
        // getter, the update never changes a row's id through this path.
        statement.bindLong(1, entity.getId());
        if (entity.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getIcon());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getColor());
        }
        // From here on the update binds the same values in the same positions as the insert
        // adapter, so a column added to one adapter has to be added to both.
        statement.bindLong(5, entity.getTopping());
        if (entity.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUserId());
        }
        statement.bindLong(7, entity.getLunar());
        statement.bindLong(8, entity.getRemindTime());
        statement.bindLong(9, entity.getAdvancedBy());
        statement.bindLong(10, entity.getRemindType());
        statement.bindLong(11, entity.getRemindSound());
        statement.bindLong(12, entity.getNeedRemind());
        if (entity.getRemindWay() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getRemindWay());
        }
        statement.bindLong(14, entity.getCreatedAt());
        statement.bindLong(15, entity.getUpdatedAt());
        statement.bindLong(16, entity.getRepeat());
        if (entity.getDeviceSn() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDeviceSn());
        }
        if (entity.getExtend() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getExtend());
        }
        if (entity.getCalculation() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getCalculation());
        }
        // Placeholder 20 selects the row to change; a bean whose id matches no row leaves the
        // table untouched, and, unlike the insert adapter, nothing is created.
        statement.bindLong(20, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation stop this statement, undo its own change and
        // throw; because updateRemind runs inside a transaction, the exception reaches the caller
        // and that transaction is rolled back.
        return "UPDATE OR ABORT `remind` SET `id` = ?,`icon` = ?,`title` = ?,`color` = ?,`is_topping` = ?,`user_id` = ?,`is_lunar` = ?,`remind_timestamp` = ?,`advanced_by` = ?,`remind_type` = ?,`remind_sound` = ?,`need_remind` = ?,`remind_way` = ?,`created_at` = ?,`updated_at` = ?,`is_repeat` = ?,`device_sn` = ?,`extend` = ?,`calculation` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void addRemind(final RemindBean remindBean) {
    // Rejects null before any database work, so no connection or transaction is opened for a null
    // bean.
    if (remindBean == null) throw new NullPointerException();
    // The flags passed are isReadOnly false and inTransaction true: the insert commits when the
    // lambda returns and rolls back if it throws; the lambda returns null only because the block
    // must yield a value.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfRemindBean.insert(_connection, remindBean);
      return null;
    });
  }

  @Override
  public void addRemind(final List<RemindBean> remindList) {
    // A null list is rejected before any database work; an empty list still opens a transaction
    // but inserts nothing.
    if (remindList == null) throw new NullPointerException();
    // All beans in the list are inserted inside one transaction, so if any insert throws, the rows
    // already inserted from that list are rolled back with it. Beans that share a key end with the
    // last one in list order, because each insert replaces the one before.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfRemindBean.insert(_connection, remindList);
      return null;
    });
  }

  @Override
  public void delete(final RemindBean remindBean) {
    // Same null guard as the inserts; the NullPointerException carries no message.
    if (remindBean == null) throw new NullPointerException();
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // handle returns the number of rows affected, which is discarded here, so callers cannot
      // tell a delete of a missing id from a real one.
      __deleteAdapterOfRemindBean.handle(_connection, remindBean);
      return null;
    });
  }

  @Override
  public void updateRemind(final RemindBean remindBean) {
    // The null check comes before the transaction, so a null bean never reaches the update
    // adapter's getters.
    if (remindBean == null) throw new NullPointerException();
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // The affected-row count from handle is discarded as well; an update whose id matches
      // nothing returns normally.
      __updateAdapterOfRemindBean.handle(_connection, remindBean);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    // Clears every row of the table inside a write transaction; no adapter is involved because
    // there is no bean to bind.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM remind";
      // A DELETE yields no result rows, so a single step runs it to completion; the finally block
      // closes the statement even if the step throws, and the transaction then rolls back.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<RemindBean> queryAll() {
    // The SQL text is fixed and built outside the lambda, which captures it; the same pattern
    // holds in every read method.
    final String _sql = "SELECT * FROM remind";
    // The flags passed are isReadOnly true and inTransaction false, so the read asks for a
    // read-only connection and opens no explicit transaction.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the row loop, so SELECT * works
        // whatever order the columns have in the table; a column missing from the table makes
        // getColumnIndexOrThrow throw before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfTopping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_topping");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_lunar");
        final int _columnIndexOfRemindTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_timestamp");
        final int _columnIndexOfAdvancedBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advanced_by");
        final int _columnIndexOfRemindType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_type");
        final int _columnIndexOfRemindSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_sound");
        final int _columnIndexOfNeedRemind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "need_remind");
        final int _columnIndexOfRemindWay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_way");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_repeat");
        final int _columnIndexOfDeviceSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_sn");
        final int _columnIndexOfExtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend");
        final int _columnIndexOfCalculation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculation");
        // A table with no rows produces an empty list, not null.
        final List<RemindBean> _result = new ArrayList<RemindBean>();
        // step returns true for each available row and false once the rows run out, so the loop
        // reads each row once; with no ORDER BY, list order is whatever order SQLite returns.
        while (_stmt.step()) {
          final RemindBean _item;
          _item = new RemindBean();
          final int _tmpId;
          // The stored id is read as a long and narrowed to int, keeping only the low 32 bits; an
          // id of 2147483648 would come back as -2147483648.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpIcon;
          // The isNull check comes before getText, so a NULL column becomes a Java null in the
          // bean rather than some placeholder text.
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _item.setColor(_tmpColor);
          final int _tmpTopping;
          // Numeric columns take no isNull check; SQLite reports a NULL as 0 through getLong, so a
          // NULL stored in is_topping would reach the bean as 0.
          _tmpTopping = (int) (_stmt.getLong(_columnIndexOfTopping));
          _item.setTopping(_tmpTopping);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final int _tmpLunar;
          _tmpLunar = (int) (_stmt.getLong(_columnIndexOfLunar));
          _item.setLunar(_tmpLunar);
          final long _tmpRemindTime;
          // remind_timestamp is kept as a long with no cast, so millisecond or second values
          // beyond int range survive the round trip.
          _tmpRemindTime = _stmt.getLong(_columnIndexOfRemindTime);
          _item.setRemindTime(_tmpRemindTime);
          final int _tmpAdvancedBy;
          _tmpAdvancedBy = (int) (_stmt.getLong(_columnIndexOfAdvancedBy));
          _item.setAdvancedBy(_tmpAdvancedBy);
          final int _tmpRemindType;
          _tmpRemindType = (int) (_stmt.getLong(_columnIndexOfRemindType));
          _item.setRemindType(_tmpRemindType);
          final int _tmpRemindSound;
          _tmpRemindSound = (int) (_stmt.getLong(_columnIndexOfRemindSound));
          _item.setRemindSound(_tmpRemindSound);
          final int _tmpNeedRemind;
          _tmpNeedRemind = (int) (_stmt.getLong(_columnIndexOfNeedRemind));
          _item.setNeedRemind(_tmpNeedRemind);
          final String _tmpRemindWay;
          if (_stmt.isNull(_columnIndexOfRemindWay)) {
            _tmpRemindWay = null;
          } else {
            _tmpRemindWay = _stmt.getText(_columnIndexOfRemindWay);
          }
          _item.setRemindWay(_tmpRemindWay);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.setUpdatedAt(_tmpUpdatedAt);
          final int _tmpRepeat;
          // is_repeat is narrowed to int like the other flags; the range queries test it with the
          // literal 1, so they match only rows stored as exactly 1, and other non-zero values do
          // not count as repeating there.
          _tmpRepeat = (int) (_stmt.getLong(_columnIndexOfRepeat));
          _item.setRepeat(_tmpRepeat);
          final String _tmpDeviceSn;
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null;
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn);
          }
          _item.setDeviceSn(_tmpDeviceSn);
          final String _tmpExtend;
          if (_stmt.isNull(_columnIndexOfExtend)) {
            _tmpExtend = null;
          } else {
            _tmpExtend = _stmt.getText(_columnIndexOfExtend);
          }
          _item.setExtend(_tmpExtend);
          final String _tmpCalculation;
          if (_stmt.isNull(_columnIndexOfCalculation)) {
            _tmpCalculation = null;
          } else {
            _tmpCalculation = _stmt.getText(_columnIndexOfCalculation);
          }
          _item.setCalculation(_tmpCalculation);
          _result.add(_item);
        }
        // Returning from inside the try still runs the finally block, so the statement is closed
        // before performBlocking hands the list back.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RemindBean> queryAll(final long startTime, final long endTime) {
    // BETWEEN includes both ends, and the OR adds every row with is_repeat equal to 1 whatever its
    // timestamp. With startTime 100 and endTime 200, a row at 200 is returned, one at 201 only if
    // it repeats; if startTime is greater than endTime the range matches nothing and only
    // repeating rows come back.
    final String _sql = "SELECT * FROM remind where remind_timestamp BETWEEN ? AND ? OR is_repeat=1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // startTime fills the first placeholder and endTime the second; swapping the arguments
        // turns the range into an empty one instead of raising an error.
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfTopping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_topping");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_lunar");
        final int _columnIndexOfRemindTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_timestamp");
        final int _columnIndexOfAdvancedBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advanced_by");
        final int _columnIndexOfRemindType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_type");
        final int _columnIndexOfRemindSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_sound");
        final int _columnIndexOfNeedRemind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "need_remind");
        final int _columnIndexOfRemindWay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_way");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_repeat");
        final int _columnIndexOfDeviceSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_sn");
        final int _columnIndexOfExtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend");
        final int _columnIndexOfCalculation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculation");
        // As in the parameterless queryAll, no matching rows gives an empty list; rows reach the
        // list in whatever order SQLite returns them.
        final List<RemindBean> _result = new ArrayList<RemindBean>();
        while (_stmt.step()) {
          final RemindBean _item;
          _item = new RemindBean();
          final int _tmpId;
          // The id narrowing to int applies here too; a stored id too large for int comes back
          // truncated.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _item.setColor(_tmpColor);
          final int _tmpTopping;
          _tmpTopping = (int) (_stmt.getLong(_columnIndexOfTopping));
          _item.setTopping(_tmpTopping);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final int _tmpLunar;
          _tmpLunar = (int) (_stmt.getLong(_columnIndexOfLunar));
          _item.setLunar(_tmpLunar);
          final long _tmpRemindTime;
          _tmpRemindTime = _stmt.getLong(_columnIndexOfRemindTime);
          // remind_timestamp is copied as a full long, the same value the BETWEEN test above
          // compared against.
          _item.setRemindTime(_tmpRemindTime);
          final int _tmpAdvancedBy;
          _tmpAdvancedBy = (int) (_stmt.getLong(_columnIndexOfAdvancedBy));
          _item.setAdvancedBy(_tmpAdvancedBy);
          final int _tmpRemindType;
          _tmpRemindType = (int) (_stmt.getLong(_columnIndexOfRemindType));
          _item.setRemindType(_tmpRemindType);
          final int _tmpRemindSound;
          _tmpRemindSound = (int) (_stmt.getLong(_columnIndexOfRemindSound));
          _item.setRemindSound(_tmpRemindSound);
          final int _tmpNeedRemind;
          _tmpNeedRemind = (int) (_stmt.getLong(_columnIndexOfNeedRemind));
          _item.setNeedRemind(_tmpNeedRemind);
          final String _tmpRemindWay;
          if (_stmt.isNull(_columnIndexOfRemindWay)) {
            _tmpRemindWay = null;
          } else {
            _tmpRemindWay = _stmt.getText(_columnIndexOfRemindWay);
          }
          _item.setRemindWay(_tmpRemindWay);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.setUpdatedAt(_tmpUpdatedAt);
          final int _tmpRepeat;
          _tmpRepeat = (int) (_stmt.getLong(_columnIndexOfRepeat));
          _item.setRepeat(_tmpRepeat);
          final String _tmpDeviceSn;
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null;
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn);
          }
          _item.setDeviceSn(_tmpDeviceSn);
          final String _tmpExtend;
          if (_stmt.isNull(_columnIndexOfExtend)) {
            _tmpExtend = null;
          } else {
            _tmpExtend = _stmt.getText(_columnIndexOfExtend);
          }
          _item.setExtend(_tmpExtend);
          final String _tmpCalculation;
          if (_stmt.isNull(_columnIndexOfCalculation)) {
            _tmpCalculation = null;
          } else {
            _tmpCalculation = _stmt.getText(_columnIndexOfCalculation);
          }
          _item.setCalculation(_tmpCalculation);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RemindBean> queryByType(final int type) {
    // Exact equality on remind_type; no time filter applies, so past, future and repeating
    // reminders of that type are all returned.
    final String _sql = "SELECT * FROM remind WHERE remind_type=?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int type is widened to a long for binding; a type that no row has yields an empty
        // list.
        _stmt.bindLong(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfTopping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_topping");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_lunar");
        final int _columnIndexOfRemindTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_timestamp");
        final int _columnIndexOfAdvancedBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advanced_by");
        final int _columnIndexOfRemindType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_type");
        final int _columnIndexOfRemindSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_sound");
        final int _columnIndexOfNeedRemind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "need_remind");
        final int _columnIndexOfRemindWay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_way");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_repeat");
        final int _columnIndexOfDeviceSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_sn");
        final int _columnIndexOfExtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend");
        final int _columnIndexOfCalculation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculation");
        // Rows reach this list in whatever order SQLite returns them, since the query has no ORDER
        // BY.
        final List<RemindBean> _result = new ArrayList<RemindBean>();
        while (_stmt.step()) {
          final RemindBean _item;
          _item = new RemindBean();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _item.setColor(_tmpColor);
          final int _tmpTopping;
          _tmpTopping = (int) (_stmt.getLong(_columnIndexOfTopping));
          _item.setTopping(_tmpTopping);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final int _tmpLunar;
          _tmpLunar = (int) (_stmt.getLong(_columnIndexOfLunar));
          _item.setLunar(_tmpLunar);
          final long _tmpRemindTime;
          _tmpRemindTime = _stmt.getLong(_columnIndexOfRemindTime);
          _item.setRemindTime(_tmpRemindTime);
          final int _tmpAdvancedBy;
          _tmpAdvancedBy = (int) (_stmt.getLong(_columnIndexOfAdvancedBy));
          _item.setAdvancedBy(_tmpAdvancedBy);
          final int _tmpRemindType;
          // remind_type is read back the same way it was compared, narrowed to int from the stored
          // long.
          _tmpRemindType = (int) (_stmt.getLong(_columnIndexOfRemindType));
          _item.setRemindType(_tmpRemindType);
          final int _tmpRemindSound;
          _tmpRemindSound = (int) (_stmt.getLong(_columnIndexOfRemindSound));
          _item.setRemindSound(_tmpRemindSound);
          final int _tmpNeedRemind;
          _tmpNeedRemind = (int) (_stmt.getLong(_columnIndexOfNeedRemind));
          _item.setNeedRemind(_tmpNeedRemind);
          final String _tmpRemindWay;
          if (_stmt.isNull(_columnIndexOfRemindWay)) {
            _tmpRemindWay = null;
          } else {
            _tmpRemindWay = _stmt.getText(_columnIndexOfRemindWay);
          }
          _item.setRemindWay(_tmpRemindWay);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.setUpdatedAt(_tmpUpdatedAt);
          final int _tmpRepeat;
          _tmpRepeat = (int) (_stmt.getLong(_columnIndexOfRepeat));
          _item.setRepeat(_tmpRepeat);
          final String _tmpDeviceSn;
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null;
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn);
          }
          _item.setDeviceSn(_tmpDeviceSn);
          final String _tmpExtend;
          if (_stmt.isNull(_columnIndexOfExtend)) {
            _tmpExtend = null;
          } else {
            _tmpExtend = _stmt.getText(_columnIndexOfExtend);
          }
          _item.setExtend(_tmpExtend);
          final String _tmpCalculation;
          if (_stmt.isNull(_columnIndexOfCalculation)) {
            _tmpCalculation = null;
          } else {
            _tmpCalculation = _stmt.getText(_columnIndexOfCalculation);
          }
          _item.setCalculation(_tmpCalculation);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RemindBean> queryByTime(final int type, final long startTime, final long endTime) {
    // The parentheses make remind_type apply to every branch: a row must have the given type and
    // then either fall in the inclusive time window, repeat, or have a non-null calculation.
    // Without them, AND would bind only to the BETWEEN test and repeating rows of any type would
    // be returned.
    final String _sql = "SELECT * FROM remind WHERE remind_type=? AND (remind_timestamp BETWEEN ? AND ? OR is_repeat=1 OR calculation IS NOT NULL)";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Three placeholders in order: type, then startTime, then endTime; a mistake in this order
        // shifts the window rather than causing an error.
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        // startTime and endTime bound the window inclusively, as in queryAll with a range; a start
        // later than the end leaves only repeating or calculation rows.
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, endTime);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfTopping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_topping");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_lunar");
        final int _columnIndexOfRemindTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_timestamp");
        final int _columnIndexOfAdvancedBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advanced_by");
        final int _columnIndexOfRemindType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_type");
        final int _columnIndexOfRemindSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_sound");
        final int _columnIndexOfNeedRemind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "need_remind");
        final int _columnIndexOfRemindWay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_way");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_repeat");
        final int _columnIndexOfDeviceSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_sn");
        final int _columnIndexOfExtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend");
        final int _columnIndexOfCalculation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculation");
        // The list may hold rows outside the window that were picked up through the repeat flag or
        // the calculation branch; callers must filter further if they need only rows within the
        // time range.
        final List<RemindBean> _result = new ArrayList<RemindBean>();
        while (_stmt.step()) {
          final RemindBean _item;
          _item = new RemindBean();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _item.setColor(_tmpColor);
          final int _tmpTopping;
          _tmpTopping = (int) (_stmt.getLong(_columnIndexOfTopping));
          _item.setTopping(_tmpTopping);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final int _tmpLunar;
          _tmpLunar = (int) (_stmt.getLong(_columnIndexOfLunar));
          _item.setLunar(_tmpLunar);
          final long _tmpRemindTime;
          _tmpRemindTime = _stmt.getLong(_columnIndexOfRemindTime);
          _item.setRemindTime(_tmpRemindTime);
          final int _tmpAdvancedBy;
          _tmpAdvancedBy = (int) (_stmt.getLong(_columnIndexOfAdvancedBy));
          _item.setAdvancedBy(_tmpAdvancedBy);
          final int _tmpRemindType;
          _tmpRemindType = (int) (_stmt.getLong(_columnIndexOfRemindType));
          _item.setRemindType(_tmpRemindType);
          final int _tmpRemindSound;
          _tmpRemindSound = (int) (_stmt.getLong(_columnIndexOfRemindSound));
          _item.setRemindSound(_tmpRemindSound);
          final int _tmpNeedRemind;
          _tmpNeedRemind = (int) (_stmt.getLong(_columnIndexOfNeedRemind));
          _item.setNeedRemind(_tmpNeedRemind);
          final String _tmpRemindWay;
          if (_stmt.isNull(_columnIndexOfRemindWay)) {
            _tmpRemindWay = null;
          } else {
            _tmpRemindWay = _stmt.getText(_columnIndexOfRemindWay);
          }
          _item.setRemindWay(_tmpRemindWay);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.setUpdatedAt(_tmpUpdatedAt);
          final int _tmpRepeat;
          _tmpRepeat = (int) (_stmt.getLong(_columnIndexOfRepeat));
          _item.setRepeat(_tmpRepeat);
          final String _tmpDeviceSn;
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null;
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn);
          }
          _item.setDeviceSn(_tmpDeviceSn);
          final String _tmpExtend;
          if (_stmt.isNull(_columnIndexOfExtend)) {
            _tmpExtend = null;
          } else {
            _tmpExtend = _stmt.getText(_columnIndexOfExtend);
          }
          _item.setExtend(_tmpExtend);
          final String _tmpCalculation;
          if (_stmt.isNull(_columnIndexOfCalculation)) {
            _tmpCalculation = null;
          } else {
            // calculation is copied back as text; for rows matched only through the IS NOT NULL
            // branch, this is the value that let them in.
            _tmpCalculation = _stmt.getText(_columnIndexOfCalculation);
          }
          _item.setCalculation(_tmpCalculation);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int queryAllCount() {
    // COUNT(*) with no WHERE clause counts every row, including repeating and past reminders.
    final String _sql = "SELECT COUNT(*) FROM remind";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // An aggregate query without GROUP BY returns one row even for an empty table, so this
        // branch normally runs and yields 0 there; the else branch returns 0 if no row comes back
        // at all.
        if (_stmt.step()) {
          final int _tmp;
          // The count is read from column index 0, since the result has a single unnamed column,
          // and narrowed to int.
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
  public int queryCount(final int type) {
    // Counts rows of one remind_type only; unlike queryByTime it applies no time or repeat filter.
    final String _sql = "SELECT COUNT(*) FROM remind WHERE remind_type=?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single placeholder is the type, widened from int.
        _stmt.bindLong(_argIndex, type);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // A type that no row has gives a count of 0 from the aggregate itself rather than from
          // the else branch.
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
  public RemindBean queryById(final int id) {
    // Looks up one row by id and returns null when none matches, so callers must handle a null
    // result.
    final String _sql = "SELECT * FROM remind WHERE id=?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id is widened for binding; stored ids above int range cannot be reached through
        // this parameter.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfTopping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_topping");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_lunar");
        final int _columnIndexOfRemindTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_timestamp");
        final int _columnIndexOfAdvancedBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advanced_by");
        final int _columnIndexOfRemindType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_type");
        final int _columnIndexOfRemindSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_sound");
        final int _columnIndexOfNeedRemind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "need_remind");
        final int _columnIndexOfRemindWay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_way");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_repeat");
        final int _columnIndexOfDeviceSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_sn");
        final int _columnIndexOfExtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend");
        final int _columnIndexOfCalculation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculation");
        final RemindBean _result;
        // Only the first row is read; the statement is not stepped again, so if the query returned
        // more than one row, any after the first would be ignored.
        if (_stmt.step()) {
          // Here the columns are copied straight into the returned bean instead of a list item,
          // otherwise in the same order and with the same null handling as the list queries.
          _result = new RemindBean();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _result.setIcon(_tmpIcon);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _result.setColor(_tmpColor);
          final int _tmpTopping;
          _tmpTopping = (int) (_stmt.getLong(_columnIndexOfTopping));
          _result.setTopping(_tmpTopping);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final int _tmpLunar;
          _tmpLunar = (int) (_stmt.getLong(_columnIndexOfLunar));
          _result.setLunar(_tmpLunar);
          final long _tmpRemindTime;
          _tmpRemindTime = _stmt.getLong(_columnIndexOfRemindTime);
          _result.setRemindTime(_tmpRemindTime);
          final int _tmpAdvancedBy;
          _tmpAdvancedBy = (int) (_stmt.getLong(_columnIndexOfAdvancedBy));
          _result.setAdvancedBy(_tmpAdvancedBy);
          final int _tmpRemindType;
          _tmpRemindType = (int) (_stmt.getLong(_columnIndexOfRemindType));
          _result.setRemindType(_tmpRemindType);
          final int _tmpRemindSound;
          _tmpRemindSound = (int) (_stmt.getLong(_columnIndexOfRemindSound));
          _result.setRemindSound(_tmpRemindSound);
          final int _tmpNeedRemind;
          _tmpNeedRemind = (int) (_stmt.getLong(_columnIndexOfNeedRemind));
          _result.setNeedRemind(_tmpNeedRemind);
          final String _tmpRemindWay;
          if (_stmt.isNull(_columnIndexOfRemindWay)) {
            _tmpRemindWay = null;
          } else {
            _tmpRemindWay = _stmt.getText(_columnIndexOfRemindWay);
          }
          _result.setRemindWay(_tmpRemindWay);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _result.setCreatedAt(_tmpCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _result.setUpdatedAt(_tmpUpdatedAt);
          final int _tmpRepeat;
          _tmpRepeat = (int) (_stmt.getLong(_columnIndexOfRepeat));
          _result.setRepeat(_tmpRepeat);
          final String _tmpDeviceSn;
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null;
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn);
          }
          _result.setDeviceSn(_tmpDeviceSn);
          final String _tmpExtend;
          if (_stmt.isNull(_columnIndexOfExtend)) {
            _tmpExtend = null;
          } else {
            _tmpExtend = _stmt.getText(_columnIndexOfExtend);
          }
          _result.setExtend(_tmpExtend);
          final String _tmpCalculation;
          if (_stmt.isNull(_columnIndexOfCalculation)) {
            _tmpCalculation = null;
          } else {
            _tmpCalculation = _stmt.getText(_columnIndexOfCalculation);
          }
          _result.setCalculation(_tmpCalculation);
        } else {
          // No matching row yields null rather than an empty bean, so a missing id can be told
          // apart from a row with all default values.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RemindBean> queryRemind(final int typeId, final int limit, final int page) {
    // Placeholders run type, LIMIT, OFFSET. The third argument is used directly as the number of
    // rows to skip, not multiplied by limit: limit 10 with page 20 skips twenty rows and returns
    // at most ten. With no ORDER BY, which rows fall in each window depends on SQLite's scan
    // order.
    final String _sql = "SELECT * FROM remind WHERE remind_type=? limit ? offset ?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, typeId);
        _argIndex = 2;
        // In SQLite a negative LIMIT means no upper bound, so a negative limit returns every
        // remaining row after the offset.
        _stmt.bindLong(_argIndex, limit);
        _argIndex = 3;
        // The offset comes from the page argument as passed; zero starts at the first matching
        // row, and an offset past the last match returns an empty list.
        _stmt.bindLong(_argIndex, page);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfTopping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_topping");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfLunar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_lunar");
        final int _columnIndexOfRemindTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_timestamp");
        final int _columnIndexOfAdvancedBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "advanced_by");
        final int _columnIndexOfRemindType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_type");
        final int _columnIndexOfRemindSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_sound");
        final int _columnIndexOfNeedRemind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "need_remind");
        final int _columnIndexOfRemindWay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remind_way");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_repeat");
        final int _columnIndexOfDeviceSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_sn");
        final int _columnIndexOfExtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend");
        final int _columnIndexOfCalculation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculation");
        // Results are gathered with the same per-row copying as the other list queries, so this
        // list can be shorter than limit on the last window.
        final List<RemindBean> _result = new ArrayList<RemindBean>();
        while (_stmt.step()) {
          final RemindBean _item;
          _item = new RemindBean();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          _item.setIcon(_tmpIcon);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          _item.setColor(_tmpColor);
          final int _tmpTopping;
          _tmpTopping = (int) (_stmt.getLong(_columnIndexOfTopping));
          _item.setTopping(_tmpTopping);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final int _tmpLunar;
          _tmpLunar = (int) (_stmt.getLong(_columnIndexOfLunar));
          _item.setLunar(_tmpLunar);
          final long _tmpRemindTime;
          _tmpRemindTime = _stmt.getLong(_columnIndexOfRemindTime);
          _item.setRemindTime(_tmpRemindTime);
          final int _tmpAdvancedBy;
          _tmpAdvancedBy = (int) (_stmt.getLong(_columnIndexOfAdvancedBy));
          _item.setAdvancedBy(_tmpAdvancedBy);
          final int _tmpRemindType;
          _tmpRemindType = (int) (_stmt.getLong(_columnIndexOfRemindType));
          _item.setRemindType(_tmpRemindType);
          final int _tmpRemindSound;
          _tmpRemindSound = (int) (_stmt.getLong(_columnIndexOfRemindSound));
          _item.setRemindSound(_tmpRemindSound);
          final int _tmpNeedRemind;
          _tmpNeedRemind = (int) (_stmt.getLong(_columnIndexOfNeedRemind));
          _item.setNeedRemind(_tmpNeedRemind);
          final String _tmpRemindWay;
          if (_stmt.isNull(_columnIndexOfRemindWay)) {
            _tmpRemindWay = null;
          } else {
            _tmpRemindWay = _stmt.getText(_columnIndexOfRemindWay);
          }
          _item.setRemindWay(_tmpRemindWay);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _item.setCreatedAt(_tmpCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          _item.setUpdatedAt(_tmpUpdatedAt);
          final int _tmpRepeat;
          _tmpRepeat = (int) (_stmt.getLong(_columnIndexOfRepeat));
          _item.setRepeat(_tmpRepeat);
          final String _tmpDeviceSn;
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null;
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn);
          }
          _item.setDeviceSn(_tmpDeviceSn);
          final String _tmpExtend;
          if (_stmt.isNull(_columnIndexOfExtend)) {
            _tmpExtend = null;
          } else {
            _tmpExtend = _stmt.getText(_columnIndexOfExtend);
          }
          _item.setExtend(_tmpExtend);
          final String _tmpCalculation;
          if (_stmt.isNull(_columnIndexOfCalculation)) {
            _tmpCalculation = null;
          } else {
            _tmpCalculation = _stmt.getText(_columnIndexOfCalculation);
          }
          _item.setCalculation(_tmpCalculation);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int queryUnPastCount(final long currentTime) {
    // Counts rows whose timestamp is at or after currentTime, plus all rows with is_repeat equal
    // to 1. With currentTime 1000, a row at 1000 counts and one at 999 counts only if it repeats.
    // Unlike queryByTime, a non-null calculation does not make a row count.
    final String _sql = "SELECT COUNT(*) FROM remind WHERE remind_timestamp>=? OR is_repeat=1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // currentTime fills the only placeholder and is compared as a long against
        // remind_timestamp, with no type filter.
        _stmt.bindLong(_argIndex, currentTime);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // The count is narrowed to int like the other counts; it is 0 when nothing matches.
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

  // Returns an empty, immutable list because every column binds directly as a long or as text and
  // no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
