/*
 * Stores and reads MissionBean rows in a Room database through blocking calls. Each public method
 * hands a lambda to DBUtil.performBlocking, which supplies the connection. Inside that lambda,
 * either one of three adapters built in the constructor binds a bean's fields to a prepared
 * statement, or an inline SQL statement is prepared, bound, stepped and closed. Writes pass
 * read-only false and transaction true, and reads pass the reverse. The three query methods turn
 * rows back into beans with the same column mapping: NULL text cells become null, and most integer
 * columns are narrowed to int.
 */
package com.velviria.almanac.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velviria.almanac.base.bean.MissionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MissionDaoImpl implements MissionDao {
  /**
   * Shared by every method as the first argument to DBUtil.performBlocking; the adapters hold no
   * connection of their own and get one per call.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<MissionBean> __insertionAdapterOfMissionBean;

  private final EntityDeleteOrUpdateAdapter<MissionBean> __deleteAdapterOfMissionBean;

  private final EntityDeleteOrUpdateAdapter<MissionBean> __updateAdapterOfMissionBean;

  public MissionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind positions 1 to 9 must follow the column order written in createQuery below;
    // reordering one side without the other stores values in the wrong columns.
    this.__insertionAdapterOfMissionBean = new EntityInsertAdapter<MissionBean>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MissionBean entity) {
        statement.bindLong(1, entity.getId());
        // Text columns are bound as NULL when the getter returns null, while the numeric getters
        // are bound directly with bindLong.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserId());
        }
        if (entity.getMissionType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMissionType());
        }
        if (entity.getSign() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSign());
        }
        statement.bindLong(5, entity.getMissionId());
        statement.bindLong(6, entity.getHasVip());
        statement.bindLong(7, entity.getForever());
        statement.bindLong(8, entity.getFinishTime());
        if (entity.getExtendSign() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getExtendSign());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so such a bean is inserted with whatever key the
        // table gives a NULL id. A nonzero id is stored as given, and because of OR REPLACE an
        // existing row with, say, id 5 is replaced rather than causing a conflict error.
        return "INSERT OR REPLACE INTO `MissionBean` (`id`,`user_id`,`mission_type`,`sign`,`mission_id`,`is_has_vip`,`forever`,`finish_time`,`extend_sign`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion matches on id alone, so only getId() matters; a bean whose other fields differ from
    // the stored row still deletes it.
    this.__deleteAdapterOfMissionBean = new EntityDeleteOrUpdateAdapter<MissionBean>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MissionBean entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `MissionBean` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfMissionBean = new EntityDeleteOrUpdateAdapter<MissionBean>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MissionBean entity) {
        // The id is bound twice: here for the SET clause, and again at position 10 for the WHERE
        // clause, so the row keeps its key.
        statement.bindLong(1, entity.getId());
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserId());
        }
        if (entity.getMissionType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMissionType());
        }
        if (entity.getSign() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSign());
        }
        statement.bindLong(5, entity.getMissionId());
        statement.bindLong(6, entity.getHasVip());
        statement.bindLong(7, entity.getForever());
        statement.bindLong(8, entity.getFinishTime());
        if (entity.getExtendSign() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getExtendSign());
        }
        // The tenth placeholder is the WHERE `id` = ? filter; if no row has this id, nothing
        // changes and the reported count is 0.
        statement.bindLong(10, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement instead of silently replacing
        // or ignoring rows.
        return "UPDATE OR ABORT `MissionBean` SET `id` = ?,`user_id` = ?,`mission_type` = ?,`sign` = ?,`mission_id` = ?,`is_has_vip` = ?,`forever` = ?,`finish_time` = ?,`extend_sign` = ? WHERE `id` = ?";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a plain text or integer value.
    return Collections.emptyList();
  }

  @Override
  public void addMission(final MissionBean bean) {
    // Arguments are (database, read-only = false, in transaction = true), so the insert runs on a
    // writable connection inside a transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfMissionBean.insert(_connection, bean);
      return null;
    });
  }

  @Override
  public void delete(final MissionBean mission) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the DELETE ... WHERE `id` = ? statement bound by the delete adapter.
      __deleteAdapterOfMissionBean.handle(_connection, mission);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The table name is written in lower case here; SQLite matches table names without regard to
      // case, so this is the same table as `MissionBean`.
      final String _sql = "DELETE FROM missionbean";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE, which has no result rows; the finally block closes
        // the statement even if the step throws.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<MissionBean> queryAll() {
    // Read-only with no transaction, matching the other query methods.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM missionbean";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up once by name before the loop; if any named column is
        // missing from the result, getColumnIndexOrThrow throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfMissionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mission_type");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfMissionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mission_id");
        final int _columnIndexOfHasVip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_has_vip");
        final int _columnIndexOfForever = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forever");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfExtendSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend_sign");
        final List<MissionBean> _result = new ArrayList<MissionBean>();
        while (_stmt.step()) {
          final MissionBean _item;
          _item = new MissionBean();
          // The 64-bit stored value is narrowed to int, so an id above Integer.MAX_VALUE would
          // wrap around; finishTime below is the only numeric column kept as a long.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          // Only text columns are tested with isNull; the integer columns are read straight with
          // getLong, which SQLite reports as 0 for a NULL cell.
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.setUserId(null);
          } else {
            _item.setUserId(_stmt.getText(_columnIndexOfUserId));
          }
          if (_stmt.isNull(_columnIndexOfMissionType)) {
            _item.setMissionType(null);
          } else {
            _item.setMissionType(_stmt.getText(_columnIndexOfMissionType));
          }
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          _item.setMissionId((int) (_stmt.getLong(_columnIndexOfMissionId)));
          _item.setHasVip((int) (_stmt.getLong(_columnIndexOfHasVip)));
          _item.setForever((int) (_stmt.getLong(_columnIndexOfForever)));
          _item.setFinishTime(_stmt.getLong(_columnIndexOfFinishTime));
          if (_stmt.isNull(_columnIndexOfExtendSign)) {
            _item.setExtendSign(null);
          } else {
            _item.setExtendSign(_stmt.getText(_columnIndexOfExtendSign));
          }
          _result.add(_item);
        }
        // On an empty table the loop never runs and an empty list is returned, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int queryCount(final String userid) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM missionbean WHERE user_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        String _tmpUserid = userid;
        // A null userid binds NULL, and user_id = NULL is never true in SQL, so the count is 0
        // rather than the number of rows whose user_id is NULL.
        if (_tmpUserid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, _tmpUserid);
        }
        final int _result;
        // COUNT(*) always yields exactly one row, so the else branch only guards against a missing
        // row.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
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
  public MissionBean queryMission(final String sign, final String userId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Both filters are bound the same way as in queryCount: a null sign or userId matches no
      // row, so the method returns null.
      final String _sql = "SELECT * FROM missionbean WHERE sign = ? AND user_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        String _tmpSign = sign;
        if (_tmpSign == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, _tmpSign);
        }
        String _tmpUserId = userId;
        if (_tmpUserId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, _tmpUserId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfMissionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mission_type");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfMissionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mission_id");
        final int _columnIndexOfHasVip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_has_vip");
        final int _columnIndexOfForever = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forever");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfExtendSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend_sign");
        final MissionBean _result;
        // Only the first matching row is read; if several rows share this sign and user_id, the
        // rest are ignored and which one comes first is not fixed by the query.
        if (_stmt.step()) {
          _result = new MissionBean();
          _result.setId((int) (_stmt.getLong(_columnIndexOfId)));
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _result.setUserId(null);
          } else {
            _result.setUserId(_stmt.getText(_columnIndexOfUserId));
          }
          if (_stmt.isNull(_columnIndexOfMissionType)) {
            _result.setMissionType(null);
          } else {
            _result.setMissionType(_stmt.getText(_columnIndexOfMissionType));
          }
          if (_stmt.isNull(_columnIndexOfSign)) {
            _result.setSign(null);
          } else {
            _result.setSign(_stmt.getText(_columnIndexOfSign));
          }
          _result.setMissionId((int) (_stmt.getLong(_columnIndexOfMissionId)));
          _result.setHasVip((int) (_stmt.getLong(_columnIndexOfHasVip)));
          _result.setForever((int) (_stmt.getLong(_columnIndexOfForever)));
          _result.setFinishTime(_stmt.getLong(_columnIndexOfFinishTime));
          if (_stmt.isNull(_columnIndexOfExtendSign)) {
            _result.setExtendSign(null);
          } else {
            _result.setExtendSign(_stmt.getText(_columnIndexOfExtendSign));
          }
        } else {
          // No match gives null, so callers must check the result before using it.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<MissionBean> queryMissions(final String userid) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM missionbean WHERE user_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        String _tmpUserid = userid;
        // As in queryCount, a null userid matches nothing and yields an empty list.
        if (_tmpUserid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, _tmpUserid);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfMissionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mission_type");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfMissionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mission_id");
        final int _columnIndexOfHasVip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_has_vip");
        final int _columnIndexOfForever = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "forever");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfExtendSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extend_sign");
        final List<MissionBean> _result = new ArrayList<MissionBean>();
        while (_stmt.step()) {
          final MissionBean _item;
          _item = new MissionBean();
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.setUserId(null);
          } else {
            _item.setUserId(_stmt.getText(_columnIndexOfUserId));
          }
          if (_stmt.isNull(_columnIndexOfMissionType)) {
            _item.setMissionType(null);
          } else {
            _item.setMissionType(_stmt.getText(_columnIndexOfMissionType));
          }
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          _item.setMissionId((int) (_stmt.getLong(_columnIndexOfMissionId)));
          _item.setHasVip((int) (_stmt.getLong(_columnIndexOfHasVip)));
          _item.setForever((int) (_stmt.getLong(_columnIndexOfForever)));
          _item.setFinishTime(_stmt.getLong(_columnIndexOfFinishTime));
          if (_stmt.isNull(_columnIndexOfExtendSign)) {
            _item.setExtendSign(null);
          } else {
            _item.setExtendSign(_stmt.getText(_columnIndexOfExtendSign));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int updateAll(final MissionBean... mission) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the same UPDATE once per bean within this one transaction and returns
      // the total number of rows changed; an empty array gives 0.
      int _result = __updateAdapterOfMissionBean.handleMultiple(_connection, mission);
      return _result;
    });
  }

  @Override
  public int updateMission(final MissionBean mission) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the number of rows changed, which is 1 when a row with the bean's id exists and 0
      // otherwise, because id is the update key.
      int _result = __updateAdapterOfMissionBean.handle(_connection, mission);
      return _result;
    });
  }
}
