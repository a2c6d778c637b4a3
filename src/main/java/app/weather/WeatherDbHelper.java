/*
 * Opens the version-1 weather database. onCreate replays the same migration loop as onUpgrade,
 * starting from version 0 and applying each version's step in order. Version 1 drops and recreates
 * weather_data, so any rows present before it runs are lost.
 */
package app.weather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDbHelper extends SQLiteOpenHelper {

   public WeatherDbHelper(Context context) {
      super(context, "alc_bad_weather.db", null, 1);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      onUpgrade(db, 0, 1);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      for(int ver = oldVersion + 1; ver <= newVersion; ++ver) {
         this.applyMigration(db, ver);
      }

   }

   private void applyMigration(SQLiteDatabase db, int version) {
      switch(version) {
      case 1:
         String cmd = "DROP TABLE IF EXISTS weather_data";
         db.execSQL(cmd);
         // The column order here is the order in which WeatherDao.readRecord reads by index.
         cmd = "CREATE TABLE IF NOT EXISTS weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,begin_time INTEGER,end_time INTEGER,actioncontent TEXT,title TEXT,contentext TEXT);";
         db.execSQL(cmd);
         break;
      }
   }
}
