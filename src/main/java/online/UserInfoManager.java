package online;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The user info that online reading pages keep in the app (MMCOnlineUserInfo) and ask for again
 * (MMCOnlineGetUserInfo): each saved under its user type, reading name and reading type, on this device.
 */
public final class UserInfoManager {
    private static UserInfoManager instance;
    private final SharedPreferences prefs;

    private UserInfoManager(Context context) {
        prefs = context.getSharedPreferences("online_user_info", Context.MODE_PRIVATE);
    }

    public static synchronized UserInfoManager getInstance(Context context) {
        if (instance == null) instance = new UserInfoManager(context.getApplicationContext());
        return instance;
    }

    private static String key(int userType, String cesuanName, String cesuanType) {
        return userType + "|" + cesuanName + "|" + cesuanType;
    }

    /** Keeps a page's user info (a JSON object naming its userType, cesuanName and cesuanType). */
    public void saveUserInfo(String data) {
        try {
            JSONObject json = new JSONObject(data);
            prefs.edit().putString(key(json.optInt("userType"), json.optString("cesuanName"), json.optString("cesuanType")), data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The user info kept under these names, or an empty object. */
    public JSONObject getUserInfo(int userType, String cesuanName, String cesuanType) {
        try {
            return new JSONObject(prefs.getString(key(userType, cesuanName, cesuanType), "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
