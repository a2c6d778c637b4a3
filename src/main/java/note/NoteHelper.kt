/*
 * Reads the notes that start on one day from the notes' SQLite file: getNotesOfDay gets the shared
 * open helper from open, selects the rows whose startTime falls in a one-day window, and turns
 * each row into a JishiMap with read. Start times are kept in seconds. The helper is made once,
 * under a lock, and then reused by every later call.
 */
package note

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velviria.almanac.module.db.jishi.JishiMap
import java.util.Calendar

/** The notes module's store (jishi.db): the notes of a day for the calendar tab's remind card. */
object NoteHelper {

    private const val TABLE = "jishi"

    /** The notes that start on the day of [dayStart] (from its time for one day), earliest first. */
    fun getNotesOfDay(context: Context, dayStart: Calendar): List<JishiMap> {
        // startTime is kept in seconds, so the millis are divided by 1000. For example,
        // 1,700,000,000,000 ms gives the range from 1,700,000,000 up to, but not including,
        // 1,700,086,400. The window runs 24 hours from dayStart's own time, whatever hour that is.
        val from = dayStart.timeInMillis / 1000
        val db = open(context).readableDatabase
        // use closes the cursor when the read ends. The sequence stops at the first null, which
        // comes when moveToNext finds no more rows, so an empty day gives an empty list.
        return db.query(
            TABLE, null, "startTime >= ? AND startTime < ?", arrayOf(from.toString(), (from + 86400).toString()),
            null, null, "startTime"
        ).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }
    }

    /**
     * Reads the row the cursor is on; the caller moves the cursor. Columns are found by name, so
     * getColumnIndexOrThrow throws when one is missing.
     */
    fun read(c: Cursor) = JishiMap().apply {
        id = c.getInt(c.getColumnIndexOrThrow("id"))
        cId = c.getString(c.getColumnIndexOrThrow("cId"))
        type = c.getInt(c.getColumnIndexOrThrow("type"))
        title = c.getString(c.getColumnIndexOrThrow("title"))
        content = c.getString(c.getColumnIndexOrThrow("content"))
        startTime = c.getLong(c.getColumnIndexOrThrow("startTime"))
        createTime = c.getLong(c.getColumnIndexOrThrow("createTime"))
        alertTime = c.getLong(c.getColumnIndexOrThrow("alertTime"))
        alertType = c.getInt(c.getColumnIndexOrThrow("alertType"))
        repeatType = c.getInt(c.getColumnIndexOrThrow("repeatType"))
        timeType = c.getInt(c.getColumnIndexOrThrow("timeType"))
        status = c.getInt(c.getColumnIndexOrThrow("status"))
    }

    /**
     * Volatile, so a thread that skips the lock still sees a helper another thread has set.
     */
    @Volatile
    private var helper: SQLiteOpenHelper? = null

    /**
     * Checks twice: first without the lock and again inside it, so two first callers cannot each
     * build a helper. The application context keeps the helper from holding on to an activity.
     */
    fun open(context: Context): SQLiteOpenHelper = helper ?: synchronized(this) {
        helper ?: object : SQLiteOpenHelper(context.applicationContext, "jishi.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, cId TEXT, type INTEGER, title TEXT, " +
                        "content TEXT, startTime INTEGER, createTime INTEGER, alertTime INTEGER, alertType INTEGER, " +
                        "repeatType INTEGER, timeType INTEGER, status INTEGER)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.also { helper = it }
    }
}
