/*
 * Stores short-lived weather notices in the weather_data SQLite table and returns the one
 * currently in force. insertRecord stamps each row with a six-hour validity window. findCurrent
 * reads every row through queryAll and readRecord, deleting rows whose window has passed or not
 * yet begun as it goes. The constructor opens a writable database that the methods share until
 * close is called, after which the DAO is not usable.
 */
package app.weather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import app.almanac.log.Logger;
import oms.mmc.util.AppConfig;

public class WeatherDao {

        /**
         * Opened in the constructor and used by every query, insert and delete.
         */
        private SQLiteDatabase database;
        private WeatherDbHelper dbHelper;

        // A record is valid for six hours from the time it is inserted.
        private ContentValues buildValues(String title, String content, String urlContent)
        {
            ContentValues vals = new ContentValues(5);

            Calendar calendar = Calendar.getInstance();
            vals.put("begin_time", calendar.getTimeInMillis());
            calendar.add(Calendar.HOUR_OF_DAY, 6);
            vals.put("end_time", calendar.getTimeInMillis());
            vals.put("actioncontent", urlContent);
            vals.put("title", title);
            vals.put("contentext", content);
            return vals;
        }

        // Expired records are deleted as a side effect.
        private boolean isActive(WeatherRecord record)
        {
            // Both ends of the window are inclusive: a record is active when begin_time <= now <=
            // end_time.
            long presentTime = new Date().getTime();
            long beginTime = record.beginTime;
            long endTime = record.endTime;
            long id = record.id;
            if(presentTime < beginTime || presentTime > endTime)
            {
                delete(id);
                return false;
            } else
            {
                return true;
            }
        }

        private void removeById(long id)
        {
            database.delete("weather_data", "_id = ?", new String[] {
                    String.valueOf(id)
            });
        }

        public void close()
        {
            dbHelper = null;
            if(database != null)
                database.close();
        }

        /**
         * Reads by column index, so it depends on the column order of weather_data: _id,
         * begin_time, end_time, actioncontent, title, contentext. A null cursor gives null.
         */
        public WeatherRecord readRecord(Cursor cursor)
        {
            if(cursor != null)
            {
                WeatherRecord record = new WeatherRecord();
                record.id = cursor.getLong(0);
                record.beginTime = cursor.getLong(1);
                record.endTime = cursor.getLong(2);
                record.actionContent = cursor.getString(3);
                record.title = cursor.getString(4);
                record.contentText = cursor.getString(5);
                return record;
            } else
            {
                return null;
            }
        }

        /**
         * Synchronized on the DAO, so deletes from several threads run one at a time; the other
         * methods are not synchronized.
         */
        public synchronized void delete(long id)
        {
            removeById(id);
        }

        public void insertRecord(String title, String content, String urlContent)
        {
            ContentValues vals = buildValues(title, content, urlContent);
            if(vals != null && vals.size() > 0)
            {
                long insertRows = database.insert("weather_data", null, vals);
                // In debug builds, logs the value that insert returns, which is the new row id or
                // -1 on failure.
                if(AppConfig.debug)
                    Logger.info("DesktopNotify", (new StringBuilder("\u63D2\u5165\u6570\u636E\uFF0C\u5F71\u54CD\u884C\u6570\uFF1A")).append(insertRows).toString());
            }
        }

        public List<WeatherRecord> queryAll()
        {
            List<WeatherRecord> items = new ArrayList<WeatherRecord>();
            Cursor cursor = database.rawQuery("SELECT * FROM weather_data", null);
            // Walks the rows until moveToNext fails, so an empty table yields an empty list; the
            // cursor is closed before returning.
            do
            {
                if(!cursor.moveToNext())
                    break;
                WeatherRecord weather = readRecord(cursor);
                if(weather != null)
                    items.add(weather);
            } while(true);
            cursor.close();
            return items;
        }

        public WeatherRecord findCurrent()
        {
            List<WeatherRecord> records = queryAll();
            ListIterator iterator;
            if(records.size() > 0)
            {
                // Expired rows are removed from the table (inside isActive) and from this list
                // during the same pass.
                for(iterator = records.listIterator(); iterator.hasNext();)
                    if(!isActive((WeatherRecord)iterator.next()))
                        iterator.remove();

            }
            if(records.size() > 0)
                return records.get(records.size() - 1);
            else
                return null;
        }

        public WeatherDao(Context context)
        {
            dbHelper = new WeatherDbHelper(context);
            database = dbHelper.getWritableDatabase();
        }
}
