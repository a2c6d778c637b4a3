package onlinedb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.web.model.UserModel;

/**
 * The device's database of the people the online (web) pay pages keep, each of a type (0 the user, 1 another
 * person) with the online order bought for them.
 */
public final class OnlineDbManager extends SQLiteOpenHelper {
    private static OnlineDbManager instance;

    private OnlineDbManager(Context context) {
        super(context, "online_users.db", null, 1);
    }

    public static synchronized OnlineDbManager getInstance(Context context) {
        if (instance == null) instance = new OnlineDbManager(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT, online_order_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The kept people of a type, narrowed by the selection (with its arguments) where given, oldest first. */
    public List<UserModel> queryUsers(int type, String selection, String[] selectionArgs) {
        String where = "type = ?" + (selection == null ? "" : " AND (" + selection + ")");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(type));
        if (selectionArgs != null) java.util.Collections.addAll(args, selectionArgs);
        List<UserModel> users = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("users", new String[]{"name", "online_order_id"}, where,
                args.toArray(new String[0]), null, null, "_id")) {
            while (c.moveToNext()) users.add(new UserModel(c.getString(0), c.getString(1)));
        }
        return users;
    }
}
