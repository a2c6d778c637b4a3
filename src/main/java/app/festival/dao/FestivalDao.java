/*
 * Looks up FoEntity rows in the fo table by month and day through Room, copying each result row
 * into a new entity. The constructor's database handle is shared by all queries. Each call opens,
 * reads and closes its own prepared statement inside a blocking read.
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

import app.almanac.entity.FoEntity;

public final class FestivalDao implements FestivalRepository {
  private final RoomDatabase __db;

  public FestivalDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<FoEntity> findByMonthDay(final int month, final int day) {
    // Read-only and outside a transaction; the call blocks until the list is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Rows with cal_type 1 match whatever their month and day, so findByMonthDay(3, 8) returns
      // the rows for month 3, day 8 plus every cal_type 1 row.
      final String _sql = "SELECT * FROM fo WHERE (month = ? AND day = ?) OR cal_type = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, month);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, day);
        // Column positions are resolved by name once, before stepping. A missing column throws
        // instead of reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfCalType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cal_type");
        final List<FoEntity> _result = new ArrayList<FoEntity>();
        while (_stmt.step()) {
          final FoEntity _item;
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
          final int _tmpCalType;
          // Integer columns come back as long and are narrowed to int.
          _tmpCalType = (int) (_stmt.getLong(_columnIndexOfCalType));
          _item = new FoEntity(_tmpId,_tmpName,_tmpMonth,_tmpDay,_tmpCalType);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when binding or reading throws.
        _stmt.close();
      }
    });
  }
}
