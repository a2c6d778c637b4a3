/*
 * Implements the chat DAO directly on Room's connection API. Each method runs its block through
 * DBUtil.performBlocking: reads use a read-only connection without a transaction, and writes run
 * inside a transaction. Each method closes its prepared statement in a finally block. All inserts
 * share one EntityInsertAdapter, whose bind indices must follow the column list of its INSERT
 * statement. Query rows are rebuilt into Conversation objects, with columns found by name.
 */
package oms.mmc.almanac.gm.lingqian.util;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.almanac.gm.lingqian.bean.Conversation;

/** ConversationDao over the conversation table, written the way Room 2.7's compiler writes one. Each call blocks until done. */
public final class ConversationDao_Impl implements ConversationDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter<Conversation> __insertAdapter;

    public ConversationDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter<Conversation>() {
            @Override
            protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Conversation entity) {
                // Combined with nullif(?, 0) in the INSERT, an id of 0 (the default of a new
                // Conversation) is stored as NULL, so SQLite assigns the next AUTOINCREMENT id. A
                // non-zero id is inserted as given and fails under OR ABORT if that id already
                // exists.
                statement.bindLong(1, entity.id);
                text(statement, 2, entity.role);
                text(statement, 3, entity.content);
                statement.bindLong(4, entity.type);
                statement.bindLong(5, entity.answerIndex);
                statement.bindLong(6, entity.qianIndex);
                text(statement, 7, entity.qianDetail);
            }

            @Override
            @NonNull
            protected String createQuery() {
                // Placeholders 1 to 7 follow this column order, which is the order bind uses
                // above.
                return "INSERT OR ABORT INTO `conversation` (`id`,`role`,`content`,`type`,`answer_index`,`qian_index`,`qian_detail`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Binds a Java null as SQL NULL, because bindText takes a non-null string.
     */
    private static void text(SQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindText(index, value);
    }

    @Override
    public int getTotalCount() {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM conversation");
            try {
                // COUNT(*) yields one row, so the 0 fallback is used only if step() returns false.
                // The long count is narrowed to int.
                return _stmt.step() ? (int) _stmt.getLong(0) : 0;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<Conversation> queryConversations(final int size, final int pos) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM conversation ORDER BY id LIMIT ? OFFSET ?");
            try {
                // Example: size 20 and pos 40 return the 41st to 60th lines by id. Past the end,
                // the list is shorter or empty.
                _stmt.bindLong(1, size);
                _stmt.bindLong(2, pos);
                // Column indices are looked up once, before the loop, so the result does not
                // depend on the order of columns in SELECT *. A missing column throws.
                final int id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int role = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role");
                final int content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int type = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int answerIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer_index");
                final int qianIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qian_index");
                final int qianDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qian_detail");
                final List<Conversation> _result = new ArrayList<Conversation>();
                while (_stmt.step()) {
                    // The constructor takes role, content and type; the other stored fields are
                    // set after it. anim is not stored, so it keeps its default of false.
                    final Conversation item = new Conversation(_stmt.isNull(role) ? null : _stmt.getText(role),
                            _stmt.isNull(content) ? null : _stmt.getText(content), (int) _stmt.getLong(type));
                    item.id = _stmt.getLong(id);
                    item.answerIndex = (int) _stmt.getLong(answerIndex);
                    item.qianIndex = (int) _stmt.getLong(qianIndex);
                    item.qianDetail = _stmt.isNull(qianDetail) ? null : _stmt.getText(qianDetail);
                    _result.add(item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void addConversation(final Conversation conversation) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // The row id SQLite assigns is not written back to conversation.id by this code.
            __insertAdapter.insert(_connection, conversation);
            return null;
        });
    }

    @Override
    public void addConversations(final List<? extends Conversation> conversations) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // The whole list is inserted in one transaction, so a row that aborts makes the call
            // throw instead of returning normally.
            __insertAdapter.insert(_connection, conversations);
            return null;
        });
    }

    @Override
    public void deleteAll() {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Empties the table. SQLite's AUTOINCREMENT counter is kept, so ids keep rising after
            // a clear.
            final SQLiteStatement _stmt = _connection.prepare("DELETE FROM conversation");
            try {
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
