/*
 * Reads and writes rows of the widget table in db_widget.db as WidgetBean objects through one
 * shared instance. Each operation calls openDatabase first, which takes the writable database from
 * WidgetDbHelper and keeps it in a field the other methods use. saveWidget chooses between update
 * and insert by bean.id and a lookup, and findById and findBySize turn cursor rows into beans.
 * Failures are mostly logged or swallowed rather than thrown.
 */
package com.velviria.almanac.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.velviria.almanac.base.bean.WidgetBean
import java.util.ArrayList

class WidgetDbUtil private constructor(private val context: Context?) {

    private var helper: WidgetDbHelper? = null

    private var database: SQLiteDatabase? = null

    init {
        helper = WidgetDbHelper.create(context)
    }

    /**
     * Only the database is closed and helper stays, so the next method that calls openDatabase
     * gets a database from it again.
     */
    fun close() {
        database?.close()
    }

    fun deleteById(id: Int) {
        try {
            openDatabase()
            // Deletes the row whose id matches, and an id with no row deletes nothing. Any
            // exception is passed to AppConfig.d instead of being thrown.
            database?.delete("widget", "id=?", arrayOf(id.toString() + ""))
        } catch (e: Exception) {
            oms.mmc.util.AppConfig.d("WidgetDbUtil", e)
        }

    }

    /**
     * Returns the row id written, or -1 when the insert fails or the database is null;
     * SQLiteDatabase.insert gives -1 on failure, which toInt keeps as -1.
     */
    fun saveWidget(bean: WidgetBean): Int {
        var i = -1
        if (bean.id != -1) {
            // findById opens the database as a side effect, and the insert below depends on that.
            val existing = findById(bean.id)
            if (existing != null) {//update
                update(bean)
                i = bean.id
            } else {//save
                val values = ContentValues()
                values.put("name", bean.name)
                values.put("type", bean.type)
                values.put("config", bean.config)
                values.put("icon", bean.icon)
                values.put("size", bean.size)
                // bean.id is not put into values, so the row takes the next autoincrement id,
                // which is returned in place of bean.id.
                val insert: Long? = database?.insert("widget", null, values)

                i = insert?.toInt() ?: -1
            }
        } else {//save
            openDatabase()
            val values = ContentValues()
            values.put("name", bean.name)
            values.put("type", bean.type)
            values.put("config", bean.config)
            values.put("icon", bean.icon)
            values.put("size", bean.size)
            val insert: Long? = database?.insert("widget", null, values)

            i = insert?.toInt() ?: -1
        }
        return i
    }


    fun openDatabase() {
        database = helper?.writableDatabase
    }

    /**
     * Only name, type, config and size are read, so icon on the returned bean is left unset. No
     * match, or any exception, gives null.
     */
    fun findById(id: Int): WidgetBean? {
        var cursor: Cursor? = null
        try {
            openDatabase()

            cursor = database?.query("widget", arrayOf("name", "type", "config", "size"), "id=?", arrayOf(id.toString() + ""), null, null, null)
            var name: String? = null
            var type: String? = null
            var config: String? = null
            var size = 0

            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("name"))
                type = cursor.getString(cursor.getColumnIndex("type"))
                config = cursor.getString(cursor.getColumnIndex("config"))
                size = cursor.getInt(cursor.getColumnIndex("size"))

                val bean = WidgetBean()
                bean.id = id
                bean.name = name
                bean.type = type
                bean.size = size
                bean.config = config
                cursor.close()
                return bean
            }
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }

        return null
    }

    fun findBySize(size: Int): List<WidgetBean> {
        openDatabase()
        var cursor: Cursor? = null
        val list: MutableList<WidgetBean> = ArrayList()
        try {
            // Rows come newest first because ids autoincrement and the query sorts by id
            // descending.
            cursor = database?.rawQuery("select * from widget where size=? order by id desc", arrayOf(size.toString() + ""))
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndex("id"))
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    val type = cursor.getString(cursor.getColumnIndex("type"))
                    val config = cursor.getString(cursor.getColumnIndex("config"))
                    val icon: ByteArray? = cursor.getBlob(cursor.getColumnIndex("icon"))

                    val bean = WidgetBean()
                    bean.id = id
                    bean.name = name
                    bean.type = type
                    bean.icon = icon
                    bean.size = size
                    bean.config = config
                    list.add(bean)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            oms.mmc.util.AppConfig.d("WidgetDbUtil", e)
        } finally {
            cursor?.close()
        }

        return list
    }

    companion object {
        private var instance: WidgetDbUtil? = null

        @Synchronized
        fun getInstance(context: Context?): WidgetDbUtil {
            // The context given to the first call builds the instance, and context passed to later
            // calls is ignored.
            if (instance == null) {
                instance = WidgetDbUtil(context)
            }
            return instance!!
        }
    }

    fun update(bean: WidgetBean) {
        openDatabase()

        val values = ContentValues()
        values.put("name", bean.name)
        values.put("type", bean.type)
        values.put("config", bean.config)
        values.put("icon", bean.icon)
        values.put("size", bean.size)

        // Rows are matched by bean.id; when no row has that id, nothing is written and nothing is
        // reported.
        database?.update("widget", values, "id=?", arrayOf(bean.id.toString() + ""))
    }

}
