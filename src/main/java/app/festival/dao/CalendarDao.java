/*
 * Looks up DaoEntity rows in the dao table for a given month and day through Room, copying each
 * result row into a new entity. The database handle comes from the constructor and is used by
 * every query. Each call prepares, binds, reads and closes its own statement.
 */
package app.festival.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.almanac.entity.DaoEntity;

public final class CalendarDao implements CalendarRepository {
  private final RoomDatabase __db;

  public CalendarDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column read here is a plain integer or text.
    return Collections.emptyList();
  }

  @Override
  public List<DaoEntity> findByMonthDay(final int month, final int day) {
    // Runs synchronously as a read-only action without a transaction, and the lambda's return
    // value becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Rows with a negative day match whatever their month, so findByMonthDay(5, 1) returns every
      // row with month 5 and day 1 plus every row whose day is below zero.
      final String _sql = "SELECT * FROM dao WHERE (month = ? AND day = ? ) OR day < 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, month);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, day);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        // An empty result gives an empty list, not null.
        final List<DaoEntity> _result = new ArrayList<DaoEntity>();
        while (_stmt.step()) {
          final DaoEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpMonth;
          _tmpMonth = (int) (_stmt.getLong(_columnIndexOfMonth));
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          _item = new DaoEntity(_tmpId,_tmpName,_tmpMonth,_tmpDay);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
