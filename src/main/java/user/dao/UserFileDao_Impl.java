/*
 * Maps UserFile objects to and from rows of the user_file table through Room's connection-based
 * API. The constructor builds three statement adapters over one shared database handle. Each
 * adapter pairs a SQL text with a bind routine that fills positional parameters from one entity.
 * insert and insertAll send entities through the insert adapter inside a write transaction. getAll
 * runs a read-only SELECT and rebuilds every entity column by column, and the child, couple,
 * father and mother fields pass through one shared UserManConverters instance on both sides.
 */
package user.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.user.db.UserManConverters;

import com.velviria.user_lib.entity.UserFile;
import com.velviria.user_lib.entity.UserMan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserFileDao_Impl implements UserFileDao {
  // Database handle shared by every method here. Each call hands it to DBUtil.performBlocking,
  // which supplies the SQLiteConnection that the lambda receives, so no method holds a connection
  // of its own between calls.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE. When a new row clashes with an existing one on a
  // unique constraint, SQLite deletes the old row and inserts the new one instead of raising an
  // error.
  private final EntityInsertAdapter<UserFile> __insertAdapterOfUserFile;

  // Deletes by file_user_id alone. Only parameter 1 is bound, so every other field of the entity
  // passed in has no effect on which row goes.
  private final EntityDeleteOrUpdateAdapter<UserFile> __deleteAdapterOfUserFile;

  // Rewrites all 29 columns of the row whose file_user_id equals the entity's own file_user_id.
  private final EntityDeleteOrUpdateAdapter<UserFile> __updateAdapterOfUserFile;

  // The one converter instance used by both write binders and by getAll for the child, couple,
  // father and mother columns. It is constructed here directly, which is why getRequiredConverters
  // below has nothing to list.
  private final UserManConverters __userManConverters = new UserManConverters();

  // Only stores the handle and builds the adapters. Nothing touches the database until one of the
  // DAO methods runs.
  public UserFileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUserFile = new EntityInsertAdapter<UserFile>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UserFile entity) {
        // Every plain field repeats one shape: a null getter result becomes SQL NULL, and anything
        // else is bound with bindText for strings or bindLong for integer fields.
        if (entity.getFile_user_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFile_user_id());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUsername());
        }
        if (entity.getBirthday() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getBirthday());
        }
        if (entity.getGender() == null) {
          statement.bindNull(4);
        } else {
          // The Integer is unboxed and widened to long here. The null check just above keeps the
          // unboxing from throwing a NullPointerException.
          statement.bindLong(4, entity.getGender());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAddress());
        }
        if (entity.getBirth_city() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getBirth_city());
        }
        if (entity.getBirth_province() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getBirth_province());
        }
        if (entity.getBlood() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getBlood());
        }
        if (entity.getCareer() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCareer());
        }
        if (entity.getCareer_state() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCareer_state());
        }
        // The whole child list is stored as a single text value. Whatever toJsonList returns is
        // bound as is, and a null result becomes NULL. getAll turns the text back through
        // toUserManList, so these two calls must agree on format.
        final String _tmp = __userManConverters.toJsonList(entity.getChild());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp);
        }
        if (entity.getChild_num() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getChild_num());
        }
        if (entity.getClear_hour() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getClear_hour());
        }
        // couple, father and mother each go through toJson here and come back through toUserMan
        // in getAll. Changing one side without the other breaks the reading of rows already
        // stored.
        final String _tmp_1 = __userManConverters.toJson(entity.getCouple());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, _tmp_1);
        }
        if (entity.getDevice() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDevice());
        }
        if (entity.getEdu() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getEdu());
        }
        if (entity.getEmotion_state() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getEmotion_state());
        }
        final String _tmp_2 = __userManConverters.toJson(entity.getFather());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, _tmp_2);
        }
        if (entity.getIncome() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getIncome());
        }
        // is_solar is an Integer on the entity, not a Boolean, so it is stored as whatever number
        // it holds. It is not reduced to 0 or 1 the way is_example is below.
        if (entity.is_solar() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.is_solar());
        }
        final String _tmp_3 = __userManConverters.toJson(entity.getMother());
        if (_tmp_3 == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, _tmp_3);
        }
        if (entity.getNickname() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getNickname());
        }
        if (entity.getPaid_status() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getPaid_status());
        }
        if (entity.getProduct_id() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getProduct_id());
        }
        if (entity.getRegion() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getRegion());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getStatus());
        }
        if (entity.getUser_id() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getUser_id());
        }
        if (entity.getWed_day() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getWed_day());
        }
        // The Boolean is folded to 1, 0 or null before binding. TRUE binds 1, FALSE binds 0, and a
        // null flag binds NULL, so an unset flag stays distinguishable from false in the table.
        final Integer _tmp_4 = entity.is_example() == null ? null : (entity.is_example() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_4);
        }
      }

      // The column list and the VALUES list each hold 29 entries. Both counts must match each
      // other and the highest index the binder uses.
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE is what makes insert overwrite instead of fail on a constraint clash.
        // Dropping it would turn a repeated key into an exception from the insert calls below.
        return "INSERT OR REPLACE INTO `user_file` (`file_user_id`,`username`,`birthday`,`gender`,`address`,`birth_city`,`birth_province`,`blood`,`career`,`career_state`,`child`,`child_num`,`clear_hour`,`couple`,`device`,`edu`,`emotion_state`,`father`,`income`,`is_solar`,`mother`,`nickname`,`paid_status`,`product_id`,`region`,`status`,`user_id`,`wed_day`,`is_example`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Only the key is needed for the delete, so this binder reads nothing but file_user_id.
    this.__deleteAdapterOfUserFile = new EntityDeleteOrUpdateAdapter<UserFile>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UserFile entity) {
        if (entity.getFile_user_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFile_user_id());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A NULL key matches no row, because = with NULL is never true in SQL. An entity without
        // file_user_id therefore deletes nothing.
        return "DELETE FROM `user_file` WHERE `file_user_id` = ?";
      }
    };
    // The update binder repeats the insert binder for parameters 1 to 29 and then binds one extra
    // value for the WHERE clause.
    this.__updateAdapterOfUserFile = new EntityDeleteOrUpdateAdapter<UserFile>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UserFile entity) {
        // Indices 1 to 29 fill the SET list in the same order as the insert binder uses. A column
        // change has to be mirrored here as well as in the insert binder.
        if (entity.getFile_user_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFile_user_id());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUsername());
        }
        if (entity.getBirthday() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getBirthday());
        }
        if (entity.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getGender());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAddress());
        }
        if (entity.getBirth_city() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getBirth_city());
        }
        if (entity.getBirth_province() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getBirth_province());
        }
        if (entity.getBlood() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getBlood());
        }
        if (entity.getCareer() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCareer());
        }
        if (entity.getCareer_state() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCareer_state());
        }
        // Same conversion as in the insert binder. The update must produce exactly the text the
        // insert would, or getAll would parse two formats.
        final String _tmp = __userManConverters.toJsonList(entity.getChild());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp);
        }
        if (entity.getChild_num() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getChild_num());
        }
        if (entity.getClear_hour() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getClear_hour());
        }
        final String _tmp_1 = __userManConverters.toJson(entity.getCouple());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, _tmp_1);
        }
        if (entity.getDevice() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDevice());
        }
        if (entity.getEdu() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getEdu());
        }
        if (entity.getEmotion_state() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getEmotion_state());
        }
        final String _tmp_2 = __userManConverters.toJson(entity.getFather());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, _tmp_2);
        }
        if (entity.getIncome() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getIncome());
        }
        if (entity.is_solar() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.is_solar());
        }
        final String _tmp_3 = __userManConverters.toJson(entity.getMother());
        if (_tmp_3 == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, _tmp_3);
        }
        if (entity.getNickname() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getNickname());
        }
        if (entity.getPaid_status() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getPaid_status());
        }
        if (entity.getProduct_id() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getProduct_id());
        }
        if (entity.getRegion() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getRegion());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getStatus());
        }
        if (entity.getUser_id() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getUser_id());
        }
        if (entity.getWed_day() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getWed_day());
        }
        final Integer _tmp_4 = entity.is_example() == null ? null : (entity.is_example() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_4);
        }
        // Parameter 30 is the entity's file_user_id again, this time for the WHERE clause.
        // Parameter 1 sets the same value it matches on, so this statement never changes a row's
        // key. A key that matches no row updates nothing and raises no error.
        if (entity.getFile_user_id() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getFile_user_id());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, if the new values clash with a different row on a unique constraint,
        // SQLite removes that other row instead of failing the update.
        return "UPDATE OR REPLACE `user_file` SET `file_user_id` = ?,`username` = ?,`birthday` = ?,`gender` = ?,`address` = ?,`birth_city` = ?,`birth_province` = ?,`blood` = ?,`career` = ?,`career_state` = ?,`child` = ?,`child_num` = ?,`clear_hour` = ?,`couple` = ?,`device` = ?,`edu` = ?,`emotion_state` = ?,`father` = ?,`income` = ?,`is_solar` = ?,`mother` = ?,`nickname` = ?,`paid_status` = ?,`product_id` = ?,`region` = ?,`status` = ?,`user_id` = ?,`wed_day` = ?,`is_example` = ? WHERE `file_user_id` = ?";
      }
    };
  }

  // Returns an empty list. No converter has to be supplied from outside, because UserManConverters
  // is created in the field above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final UserFile... userFiles) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter binds and executes its INSERT OR REPLACE once per entity in the array, on the
      // connection the transaction opened.
      __insertAdapterOfUserFile.insert(_connection, userFiles);
      // performBlocking expects the lambda to return a value. null stands for no result here.
      return null;
    });
  }

  @Override
  public void insert(final UserFile userFile) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUserFile.insert(_connection, userFile);
      return null;
    });
  }

  @Override
  public List<UserFile> getAll() {
    // Selects every row and column with no ORDER BY, so the order of the returned list is whatever
    // SQLite yields.
    final String _sql = "select * from  user_file";
    // The arguments true and false request a read-only connection without a transaction, which is
    // enough for the single SELECT inside.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name rather than position, so the column order produced by
        // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw before any
        // row is read.
        final int _columnIndexOfFileUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_user_id");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfBirthday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birthday");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfBirthCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birth_city");
        final int _columnIndexOfBirthProvince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birth_province");
        final int _columnIndexOfBlood = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blood");
        final int _columnIndexOfCareer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "career");
        final int _columnIndexOfCareerState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "career_state");
        final int _columnIndexOfChild = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "child");
        final int _columnIndexOfChildNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "child_num");
        final int _columnIndexOfClearHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clear_hour");
        final int _columnIndexOfCouple = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "couple");
        final int _columnIndexOfDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device");
        final int _columnIndexOfEdu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edu");
        final int _columnIndexOfEmotionState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emotion_state");
        final int _columnIndexOfFather = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "father");
        final int _columnIndexOfIncome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "income");
        final int _columnIndexOfIsSolar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_solar");
        final int _columnIndexOfMother = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mother");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfPaidStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid_status");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_id");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWedDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wed_day");
        final int _columnIndexOfIsExample = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_example");
        // An empty table never enters the loop, so the method returns this empty list rather than
        // null.
        final List<UserFile> _result = new ArrayList<UserFile>();
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          final String _tmpFile_user_id;
          // Every column is checked for NULL before it is read. Nullable fields therefore come
          // back as null, matching the bindNull calls on the write side.
          if (_stmt.isNull(_columnIndexOfFileUserId)) {
            _tmpFile_user_id = null;
          } else {
            _tmpFile_user_id = _stmt.getText(_columnIndexOfFileUserId);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final String _tmpBirthday;
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null;
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday);
          }
          final Integer _tmpGender;
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null;
          } else {
            // Integer columns are read as long and narrowed to int. Only values within int range
            // come back unchanged: 7 stays 7, but 2147483648 would come back as -2147483648.
            _tmpGender = (int) (_stmt.getLong(_columnIndexOfGender));
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpBirth_city;
          if (_stmt.isNull(_columnIndexOfBirthCity)) {
            _tmpBirth_city = null;
          } else {
            _tmpBirth_city = _stmt.getText(_columnIndexOfBirthCity);
          }
          final String _tmpBirth_province;
          if (_stmt.isNull(_columnIndexOfBirthProvince)) {
            _tmpBirth_province = null;
          } else {
            _tmpBirth_province = _stmt.getText(_columnIndexOfBirthProvince);
          }
          final String _tmpBlood;
          if (_stmt.isNull(_columnIndexOfBlood)) {
            _tmpBlood = null;
          } else {
            _tmpBlood = _stmt.getText(_columnIndexOfBlood);
          }
          final String _tmpCareer;
          if (_stmt.isNull(_columnIndexOfCareer)) {
            _tmpCareer = null;
          } else {
            _tmpCareer = _stmt.getText(_columnIndexOfCareer);
          }
          final Integer _tmpCareer_state;
          if (_stmt.isNull(_columnIndexOfCareerState)) {
            _tmpCareer_state = null;
          } else {
            _tmpCareer_state = (int) (_stmt.getLong(_columnIndexOfCareerState));
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfChild)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfChild);
          }
          // The child text, or null when the column is NULL, goes to toUserManList. This pairs
          // with toJsonList in both binders.
          final List<UserMan> _tmpChild = __userManConverters.toUserManList(_tmp);
          final Integer _tmpChild_num;
          if (_stmt.isNull(_columnIndexOfChildNum)) {
            _tmpChild_num = null;
          } else {
            _tmpChild_num = (int) (_stmt.getLong(_columnIndexOfChildNum));
          }
          final Integer _tmpClear_hour;
          if (_stmt.isNull(_columnIndexOfClearHour)) {
            _tmpClear_hour = null;
          } else {
            _tmpClear_hour = (int) (_stmt.getLong(_columnIndexOfClearHour));
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfCouple)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCouple);
          }
          final UserMan _tmpCouple = __userManConverters.toUserMan(_tmp_1);
          final String _tmpDevice;
          if (_stmt.isNull(_columnIndexOfDevice)) {
            _tmpDevice = null;
          } else {
            _tmpDevice = _stmt.getText(_columnIndexOfDevice);
          }
          final String _tmpEdu;
          if (_stmt.isNull(_columnIndexOfEdu)) {
            _tmpEdu = null;
          } else {
            _tmpEdu = _stmt.getText(_columnIndexOfEdu);
          }
          final String _tmpEmotion_state;
          if (_stmt.isNull(_columnIndexOfEmotionState)) {
            _tmpEmotion_state = null;
          } else {
            _tmpEmotion_state = _stmt.getText(_columnIndexOfEmotionState);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfFather)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfFather);
          }
          final UserMan _tmpFather = __userManConverters.toUserMan(_tmp_2);
          final String _tmpIncome;
          if (_stmt.isNull(_columnIndexOfIncome)) {
            _tmpIncome = null;
          } else {
            _tmpIncome = _stmt.getText(_columnIndexOfIncome);
          }
          final Integer _tmpIs_solar;
          if (_stmt.isNull(_columnIndexOfIsSolar)) {
            _tmpIs_solar = null;
          } else {
            // Read back as a plain number with no boolean mapping, unlike is_example below.
            _tmpIs_solar = (int) (_stmt.getLong(_columnIndexOfIsSolar));
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfMother)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMother);
          }
          final UserMan _tmpMother = __userManConverters.toUserMan(_tmp_3);
          final String _tmpNickname;
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname);
          }
          final Integer _tmpPaid_status;
          if (_stmt.isNull(_columnIndexOfPaidStatus)) {
            _tmpPaid_status = null;
          } else {
            _tmpPaid_status = (int) (_stmt.getLong(_columnIndexOfPaidStatus));
          }
          final String _tmpProduct_id;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProduct_id = null;
          } else {
            _tmpProduct_id = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          final Integer _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          }
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpWed_day;
          if (_stmt.isNull(_columnIndexOfWedDay)) {
            _tmpWed_day = null;
          } else {
            _tmpWed_day = _stmt.getText(_columnIndexOfWedDay);
          }
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsExample)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsExample));
          }
          final Boolean _tmpIs_example;
          if (_tmp_4 == null) {
            _tmpIs_example = null;
          } else {
            // Any nonzero value counts as true, so 1 and 2 both give TRUE and 0 gives FALSE. A
            // NULL column stays null.
            _tmpIs_example = _tmp_4 != 0;
          }
          // Constructor arguments follow the same 29-column order as the SQL lists. Swapping two
          // arguments of the same type would still compile and quietly mix up fields.
          _result.add(new UserFile(_tmpFile_user_id,_tmpUsername,_tmpBirthday,_tmpGender,_tmpAddress,_tmpBirth_city,_tmpBirth_province,_tmpBlood,_tmpCareer,_tmpCareer_state,_tmpChild,_tmpChild_num,_tmpClear_hour,_tmpCouple,_tmpDevice,_tmpEdu,_tmpEmotion_state,_tmpFather,_tmpIncome,_tmpIs_solar,_tmpMother,_tmpNickname,_tmpPaid_status,_tmpProduct_id,_tmpRegion,_tmpStatus,_tmpUser_id,_tmpWed_day,_tmpIs_example));
        }
        // Returns only after every row has been read and converted. An exception from any
        // converter discards the partial list.
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or
        // converter throws partway through the read.
        _stmt.close();
      }
    });
  }
}
