/*
 * Fetches one XiJiEntity from the xjbfs table by its type column through Room, running a blocking
 * read-only query on the constructor's database handle. The statement is prepared, bound, read and
 * closed inside one call. The method returns the first matching row, or null.
 */
package yiji;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.almanac.xiji.XiJiEntity;

public final class YiJiDao implements YiJiRepository {
  private final RoomDatabase __db;

  public YiJiDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are registered because every column is read as an integer or text.
    return Collections.emptyList();
  }

  @Override
  public XiJiEntity findByType(final String type) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM xjbfs WHERE type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (type == null) {
          // A null type binds SQL NULL, and type = NULL matches no row, so the method then returns
          // null.
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfYi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yi");
        final int _columnIndexOfJi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ji");
        final XiJiEntity _result;
        // Only the first row is read; further rows with the same type are ignored.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpTitle;
          // Each text column maps SQL NULL to Java null, so every string field of the result may
          // be null.
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpYi;
          if (_stmt.isNull(_columnIndexOfYi)) {
            _tmpYi = null;
          } else {
            _tmpYi = _stmt.getText(_columnIndexOfYi);
          }
          final String _tmpJi;
          if (_stmt.isNull(_columnIndexOfJi)) {
            _tmpJi = null;
          } else {
            _tmpJi = _stmt.getText(_columnIndexOfJi);
          }
          _result = new XiJiEntity(_tmpId,_tmpTitle,_tmpType,_tmpYi,_tmpJi);
        } else {
          // No matching row gives null, not an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
