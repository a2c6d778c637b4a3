/*
 * Gives access to a prebuilt SQLite calendar database shipped in the app's assets, with one file
 * per region (mainland simplified, Hong Kong and Taiwan traditional). The constructor copies the
 * chosen asset into the app's database directory the first time that region is used, records
 * success in shared preferences, then opens the copied file and keeps the handle in mDataBase. The
 * query methods read festivals from the fesival table and daily suitable/avoid rows from the
 * huangli table through that handle, so close must come after the last query.
 */
package oms.mmc.app.almanac.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oms.mmc.util.AppConfig;
import app.util3.ImageSaver;
import com.velviria.almanac.util.res.IoUtils;

/**
 * 日历数据库操作类
 * 
 */
public class CalendarData {
	/**
	 * These values are written as literals into the SQL built by getFesivalCursor, so they must
	 * equal the fesival_type values stored in the table.
	 */
	public static final int FESIVAL_TYPE_INTERNATION = 0;// 国际节日
	public static final int FESIVAL_TYPE_NATIVE = 1;// 民族、宗教节日
	public static final int FESIVAL_TYPE_TRADITION = 2;// 传统节日
	public static final int FESIVAL_TYPE_FO = 3;// 佛节
	public static final int FESIVAL_TYPE_DAO = 4;// 道节

	/**
	 * The region code picks the asset file and is appended to the setup flag key, so each region
	 * has its own copy state.
	 */
	public static final int LOCAL_CN = 0;// 中国大陆
	public static final int LOCAL_HK = 1;// 香港
	public static final int LOCAL_TW = 2;// 台湾

	public static final String DATABASE_SHAREDPREFERENCES_NAME = "calendar_file";
	/** 初始化数据库是否成功 */
	public static final String DATABASE_SETUP_KEY = "calendar_setup_2";

	public static final int DATABASE_VERSION = 2;

	/** 简体中文 */
	public static final String DATABASE_CALENDAR_CN_ASSETS_PATH = "calendar_cn.db";
	/** 香港繁体中文数据库 */
	public static final String DATABASE_CALENDAR_HK_ASSETS_PATH = "calendar_hk.db";
	/** 台湾繁体中文数据库 */
	public static final String DATABASE_CALENDAR_TW_ASSETS_PATH = "calendar_tw.db";

	/**
	 * Used by query and getFesivalCursor; getHuangLiCursor names its own table instead.
	 */
	static final String TABLE = "fesival";

	/**
	 * 
	 * @param context
	 * @param type
	 *            CalendarData.LOCAL_CN---简体中文
	 *            CalendarData.LOCAL_HK---香港繁体中文 CalendarData.LOCAL_TW---台湾繁体中文
	 */
	public CalendarData(Context context, int type) {
		SharedPreferences sp = context.getSharedPreferences(
				DATABASE_SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// Per-region key, e.g. type 1 gives "calendar_setup_2_1"; the false default means a first
		// run for that region always copies the asset.
		boolean isSetup = sp.getBoolean(DATABASE_SETUP_KEY + "_" + type, false);
		String filename;
		// Any type other than LOCAL_HK or LOCAL_TW loads the CN file, while the flag key still
		// carries the number that was passed in.
		if (type == LOCAL_HK) {// 显示香港繁体中文
			filename = DATABASE_CALENDAR_HK_ASSETS_PATH;
		} else if (type == LOCAL_TW) {// 显示台湾繁体中文
			filename = DATABASE_CALENDAR_TW_ASSETS_PATH;
		} else {// 简体中文
			filename = DATABASE_CALENDAR_CN_ASSETS_PATH;
		}

		// getDatabasePath only builds the path; the file need not exist yet.
		File dataBaseFile = context.getDatabasePath(filename);// data/data/包名/databases/数据库名
		if (!isSetup) {
			// The databases directory must exist before FileOutputStream can create the file in
			// it.
			if (!dataBaseFile.getParentFile().exists()) {
				dataBaseFile.getParentFile().mkdirs();
				// data/data/包名/databases
			}

			// A leftover file from an earlier or failed copy is removed so the copy starts from an
			// empty file.
			if (dataBaseFile.exists()) {// 如果文件存在，则删除
				dataBaseFile.delete();
			}

			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				AssetManager assetManager = context.getAssets();
				inputStream = assetManager.open(filename);
				fileOutputStream = new FileOutputStream(
						dataBaseFile);
				ImageSaver.copyStream(inputStream, fileOutputStream);
				inputStream.close();
				fileOutputStream.close();

				// Reached only if the copy and both closes succeed; after an IOException the flag
				// stays false and the next construction copies again. commit writes synchronously,
				// so the flag is stored before openDatabase runs.
				sp.edit().putBoolean(DATABASE_SETUP_KEY + "_" + type, true)
						.commit();
			} catch (IOException e) {
				// The error is logged, not rethrown, so the constructor still goes on to
				// openDatabase.
				AppConfig.w(e.getMessage(), e);
			} finally {
				// Releases the streams when an exception skipped the explicit closes above.
				IoUtils.closeStream(inputStream);
				IoUtils.closeStream(fileOutputStream);
			}

		}
		String path = dataBaseFile.getAbsolutePath();// data/data/包名/databases/数据库名
		// Opens the copied file rather than the asset; NO_LOCALIZED_COLLATORS tells SQLite not to
		// set up locale collation for this connection.
		mDataBase = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	private SQLiteDatabase mDataBase;

	public void close() {
		mDataBase.close();
	}

	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Only the table is set, and group by, having and limit are passed as null, so
		// selectionArgs fill the ? placeholders in selection and sortOrder orders the rows.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(TABLE);
		return qb.query(mDataBase, projection, selection, selectionArgs,
				null, null, sortOrder, null);
	}

	/**
	 * 获取指定的节日
	 * 
	 * @param isInternational
	 *            是否查询国际节日
	 * @param isNative
	 *            是否查询民族、宗教节日
	 * @param isTraditional
	 *            是否查询传统节日
	 * @param isFo
	 *            是否查询佛家节日
	 * @param isDao
	 *            是否查询道家节日
	 * @return cursor
	 */
	public Cursor getFesivalCursor(boolean isInternational, boolean isNative,
			boolean isTraditional, boolean isFo, boolean isDao) {
		// Builds an OR of the chosen types; e.g. isTraditional and isFo alone give "fesival_type=2
		// OR fesival_type=3".
		StringBuilder selection = new StringBuilder();
		if (isInternational) {
			selection.append("fesival_type=").append(
					CalendarData.FESIVAL_TYPE_INTERNATION);
		}
		if (isNative) {
			// A non-empty builder means an earlier type was added, so this one needs the " OR "
			// joiner.
			if (selection.length() > 0) {
				selection.append(" OR fesival_type=").append(
						CalendarData.FESIVAL_TYPE_NATIVE);
			} else {
				selection.append("fesival_type=").append(
						CalendarData.FESIVAL_TYPE_NATIVE);
			}
		}
		if (isTraditional) {
			if (selection.length() > 0) {
				selection.append(" OR fesival_type=").append(
						CalendarData.FESIVAL_TYPE_TRADITION);
			} else {
				selection.append("fesival_type=").append(
						CalendarData.FESIVAL_TYPE_TRADITION);
			}
		}
		if (isFo) {
			if (selection.length() > 0) {
				selection.append(" OR fesival_type=").append(
						CalendarData.FESIVAL_TYPE_FO);
			} else {
				selection.append("fesival_type=").append(
						CalendarData.FESIVAL_TYPE_FO);
			}
		}
		if (isDao) {
			if (selection.length() > 0) {
				selection.append(" OR fesival_type=").append(
						CalendarData.FESIVAL_TYPE_DAO);
			} else {
				selection.append("fesival_type=").append(
						CalendarData.FESIVAL_TYPE_DAO);
			}
		}

		// With no flag set, the clause becomes "WHERE 0", which SQLite treats as false, so the
		// cursor is empty rather than the whole table.
		if (selection.length() == 0) {
			selection.append("0");
		}
		StringBuilder sql = new StringBuilder();
		// E.g. "SELECT * FROM fesival WHERE fesival_type=2 OR fesival_type=3 ORDER BY level".
		sql.append("SELECT * FROM ").append(TABLE).append(" WHERE ")
				.append(selection).append(" ORDER BY level");

		// Only integer constants are concatenated into the SQL, so no bind arguments are needed.
		return mDataBase.rawQuery(sql.toString(), null);
	}

	/**
	 * 获取宜忌
	 * 
	 * @param month
	 *            月
	 * @param day
	 *            干支纪日
	 * @return cursor
	 */
	public Cursor getHuangLiCursor(int month, int day) {
		StringBuilder sql = new StringBuilder();
		// e.g. month 3 and day 10 give "SELECT * FROM huangli where month=3 AND cyclical=10"; the
		// day argument is matched against the cyclical column.
		sql.append("SELECT * FROM huangli where month=").append(month)
				.append(" AND cyclical=").append(day);
		return mDataBase.rawQuery(sql.toString(), null);
	}
}
