/*
 * Stores the treasure pavilion's catalogue goods and the user's copies in two SQLite tables. Each
 * row holds the bean as Gson JSON, keyed by its id. getInstance keeps one helper for the whole
 * process. saveGoods swaps the whole catalogue in one transaction, saveUserShengPin writes one
 * copy or replaces it by user_goods_id, and clearUserShengPins empties the copies. The query
 * methods rebuild beans from the JSON column, ordered by id. queryShengPin puts a goods together
 * with the user's copies of it, matched by goods_id.
 */
package oc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velviria.almanac.utils.Utils;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The treasure pavilion's local tables: the catalogue's goods and the user's copies (each row the goods or copy
 * as JSON, keyed by its id).
 */
public final class ShengPinDbHelper extends SQLiteOpenHelper {
    private static ShengPinDbHelper instance;
    /**
     * The same Gson writes the JSON column and reads it back, so a stored row has the bean's
     * fields as they were when it was saved.
     */
    private final Gson gson = new Gson();

    private ShengPinDbHelper(Context context) {
        super(context, "cbg_goods.db", null, 1);
    }

    public static synchronized ShengPinDbHelper getInstance(Context context) {
        if (instance == null) {
            // When no context is given, Utils.getApp() is used instead. The application context
            // keeps the shared helper from holding on to an activity.
            instance = new ShengPinDbHelper((context != null ? context : Utils.getApp()).getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // goods_id is the primary key, and insert returns -1 on a clash instead of throwing. So if
        // a list holds goods 5 twice, saveGoods keeps one row, with the first item's JSON.
        db.execSQL("CREATE TABLE goods (goods_id INTEGER PRIMARY KEY, json TEXT)");
        // goods_id is its own column so a goods' copies can be found without parsing their JSON.
        db.execSQL("CREATE TABLE user_goods (user_goods_id INTEGER PRIMARY KEY, goods_id INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The catalogue's goods, replacing those stored before. */
    public void saveGoods(List<ShengPinBaseInfo> goods) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts are kept as one step. If anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the old catalogue stays.
        db.beginTransaction();
        try {
            // Every old row is cleared first, so goods missing from the new list are gone.
            db.delete("goods", null, null);
            for (ShengPinBaseInfo info : goods) {
                ContentValues values = new ContentValues();
                values.put("goods_id", info.getGoods_id());
                values.put("json", gson.toJson(info));
                db.insert("goods", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<ShengPinBaseInfo> queryGoods() {
        List<ShengPinBaseInfo> goods = new ArrayList<>();
        // Ordered by goods_id; with no rows the list is empty.
        try (Cursor cursor = getReadableDatabase().query("goods", new String[]{"json"}, null, null, null, null, "goods_id")) {
            while (cursor.moveToNext()) goods.add(gson.fromJson(cursor.getString(0), ShengPinBaseInfo.class));
        }
        return goods;
    }

    /** Goods [goodsId] of the catalogue, or null when it is not stored. */
    public ShengPinBaseInfo queryGoods(int goodsId) {
        try (Cursor cursor = getReadableDatabase().query("goods", new String[]{"json"}, "goods_id = ?",
                new String[]{String.valueOf(goodsId)}, null, null, null)) {
            // Since goods_id is the key, there is at most one row; with none, moveToFirst is false
            // and null is returned.
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), ShengPinBaseInfo.class) : null;
        }
    }

    /** Goods [goodsId] with the user's copies of it as its list (empty when the user holds none). */
    public ShengPinBaseInfo queryShengPin(int goodsId) {
        ShengPinBaseInfo info = queryGoods(goodsId);
        // A goods not in the catalogue still comes back as a bean that carries only its id, so
        // callers always get a bean with a list.
        if (info == null) {
            info = new ShengPinBaseInfo();
            info.setGoods_id(goodsId);
        }
        List<ShengPin> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("user_goods", new String[]{"json"}, "goods_id = ?",
                new String[]{String.valueOf(goodsId)}, null, null, "user_goods_id")) {
            while (cursor.moveToNext()) list.add(gson.fromJson(cursor.getString(0), ShengPin.class));
        }
        info.setList(list);
        return info;
    }

    /** Stores or replaces the user's copy. */
    public void saveUserShengPin(ShengPin shengPin) {
        ContentValues values = new ContentValues();
        values.put("user_goods_id", shengPin.getUser_goods_id());
        values.put("goods_id", shengPin.getGoods_id());
        values.put("json", gson.toJson(shengPin));
        // CONFLICT_REPLACE swaps out a row with the same user_goods_id. For example, saving copy
        // 42 twice leaves one row with the later JSON.
        getWritableDatabase().insertWithOnConflict("user_goods", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user's copy [userGoodsId], or null. */
    public ShengPin queryUserShengPin(int userGoodsId) {
        try (Cursor cursor = getReadableDatabase().query("user_goods", new String[]{"json"}, "user_goods_id = ?",
                new String[]{String.valueOf(userGoodsId)}, null, null, null)) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), ShengPin.class) : null;
        }
    }

    public List<ShengPin> queryUserShengPins() {
        List<ShengPin> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("user_goods", new String[]{"json"}, null, null, null, null, "user_goods_id")) {
            while (cursor.moveToNext()) list.add(gson.fromJson(cursor.getString(0), ShengPin.class));
        }
        return list;
    }

    /** Drops the stored copies (another user signed in). */
    public void clearUserShengPins() {
        // Only the copies are cleared; the catalogue table is left as it is.
        getWritableDatabase().delete("user_goods", null, null);
    }
}
