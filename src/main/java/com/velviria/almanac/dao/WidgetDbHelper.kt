/*
 * SQLiteOpenHelper for db_widget.db at schema version 2, which creates the widget table that
 * WidgetDbUtil reads and writes.
 */
package com.velviria.almanac.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class WidgetDbHelper : SQLiteOpenHelper {

    companion object {
        fun create(context: Context?): WidgetDbHelper {
            val name = "db_widget.db"
            val version = 2
            return WidgetDbHelper(context, name, null, version)
        }

    }

    private val context: Context?

    constructor(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : super(context, name, factory, version) {
        this.context = context
    }

    /**
     * Nothing runs here, so a database already at version 1 is opened at version 2 with its tables
     * unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    override fun onCreate(db: SQLiteDatabase?) {
        // id autoincrements, so later rows get larger ids, and icon is stored as a blob.
        db?.execSQL("create table widget (id integer primary key autoincrement, widgets text,size integer,name text,type text, icon blob, config text)")
    }

}
