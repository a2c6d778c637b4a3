package user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.utils.Utils;
import com.velviria.talvavan.login.core.OneKeyLoginType;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.LoginParser;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

/**
 * The signed-in user of the app's own account: who it is and its access token, kept in memory
 * and in preferences so that a restart keeps the sign-in. Login code saves the server's answer
 * here; signing out clears it.
 */
public final class UserManager {
    private static final String PREFS = "talvavan_user";
    private static final String KEY_DATA = "user_data";

    private static final UserManager INSTANCE = new UserManager();

    private TalvavanUserInFo userInfo;
    private String token;
    private String refreshToken;
    private boolean loaded;

    /** The same manager under the other names its callers use. */
    public static final UserManager instance = INSTANCE;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }

    public static UserManager getMsgHandler() {
        return INSTANCE;
    }

    private UserManager() {}

    /** The app's answers to the login screens (the application's LoginMsgClick). */
    public login.UserLoginListener getListener() {
        android.content.Context app = Utils.getContext();
        return app instanceof com.velviria.almanac.base.AlmanacApplication
                ? ((com.velviria.almanac.base.AlmanacApplication) app).getLoginMsgClick() : new loginmsg.LoginMsgClick();
    }

    public login.UserLoginListener getLoginMsgClick() {
        return getListener();
    }

    public login.UserLoginListener getLoginHandler() {
        return getListener();
    }

    public login.UserLoginListener getLoginService() {
        return getListener();
    }

    public login.UserLoginListener getLoginProvider() {
        return getListener();
    }

    public login.UserLoginListener getLoginManager() {
        return getListener();
    }

    public login.UserLoginListener getLoginHelper() {
        return getListener();
    }

    public login.UserLoginListener getUserProvider() {
        return getListener();
    }

    /** Signed in: the account server's access token is held. */
    /** A user who has not signed in on this device (so has no charms, orders or records of an account here). */
    public boolean isNewUser() {
        return !isLogin();
    }

    public boolean isLogin() {
        load(null);
        return token != null && !token.isEmpty();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The signed-in user, or null (also while the user of a new sign-in is being fetched). */
    public TalvavanUserInFo getUserInfo() {
        return isLogin() ? userInfo : null;
    }

    public TalvavanUserInFo getUserInFo() {
        return getUserInfo();
    }

    public TalvavanUserInFo getCurrentUser() {
        return getUserInfo();
    }

    public TalvavanUserInFo getUser() {
        return getUserInfo();
    }

    /** The signed-in user's id (as {@link #getUserId}). */
    public String getLoginUserId() {
        return getUserId();
    }

    /** The user's id, or "" when nobody is signed in. */
    public String getUserId() {
        TalvavanUserInFo user = getUserInfo();
        return user == null || user.getUserId() == null ? "" : user.getUserId();
    }

    /** The signed-in user's name, or "" when nobody is signed in. */
    public String getUserName() {
        TalvavanUserInFo user = getUserInfo();
        return user == null || user.getUserName() == null ? "" : user.getUserName();
    }

    public String getPhone() {
        TalvavanUserInFo user = getUserInfo();
        return user == null ? null : user.getPhone();
    }

    /** The access token of the signed-in user, or "". */
    public String getToken() {
        return isLogin() ? token : "";
    }

    public String getAccessToken() {
        return getToken();
    }

    /** Whether the user may consecrate (供奉) a lamp at the prayer table: that needs an account, as the lamp's dialog shows. */
    public boolean isOfferingEnabled() {
        return isLogin();
    }

    /** One-tap sign-in goes through UVerify, whose availability check the login screen asks first. */
    public OneKeyLoginType getOneKeyLoginType() {
        return OneKeyLoginType.UVERIFY;
    }

    /** Keeps the tokens of a new sign-in; the user itself follows with saveUserInfo. */
    public void saveUser(Context context, String data, TokenModel tokens) {
        load(context);
        token = tokens.getAccessToken();
        refreshToken = tokens.getRefreshToken();
        persist(context);
    }

    /**
     * Keeps the user the server answered with: data is the answer's "data" object (with the
     * access token in "token" or "access_token"), userInfo the user parsed from it.
     */
    public void saveUserInfo(Context context, String data, TalvavanUserInFo userInfo) {
        load(context);
        String newToken = token;
        if (data != null && !data.isEmpty()) {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            if (json.has("access_token")) newToken = json.get("access_token").getAsString();
            else if (json.has("token")) newToken = json.get("token").getAsString();
        }
        this.userInfo = userInfo;
        this.token = newToken;
        loaded = true;
        persist(context);
    }

    private void persist(Context context) {
        JsonObject stored = new JsonObject();
        stored.addProperty("token", token);
        stored.addProperty("refresh_token", refreshToken);
        stored.add("user", new Gson().toJsonTree(userInfo));
        SharedPreferences prefs = prefs(context);
        if (prefs != null) prefs.edit().putString(KEY_DATA, stored.toString()).apply();
    }

    public void saveUserInFo(Context context, String data, TalvavanUserInFo userInfo) {
        saveUserInfo(context, data, userInfo);
    }

    /** Forgets the signed-in user, here and in preferences. */
    public void clearUser(Context context) {
        userInfo = null;
        token = null;
        refreshToken = null;
        loaded = true;
        SharedPreferences prefs = prefs(context);
        if (prefs != null) prefs.edit().remove(KEY_DATA).apply();
    }

    public void logout(Context context) {
        clearUser(context);
    }

    public void clearLogin(Context context) {
        clearUser(context);
    }

    /** Fetches the signed-in user again from the account server and keeps it. */
    public void refresh() {
        if (!isLogin()) return;
        LoginApi.refreshUser(null, CacheMode.NO_CACHE, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = dataOf(response.body());
                TalvavanUserInFo user = LoginParser.parseUserInfo(data);
                if (user != null) saveUserInfo(null, data, user);
            }
        });
    }

    /** The answer of a token check: still signed in or not. */
    public interface LoginCallback {
        void onResult(boolean isLogin);
    }

    /**
     * Trades the refresh token for new tokens; when the server refuses it, the sign-in has ended
     * and is cleared. The callback hears whether the user is still signed in.
     */
    public void refreshToken(Context context, LoginCallback callback) {
        load(context);
        if (refreshToken == null || refreshToken.isEmpty()) {
            callback.onResult(isLogin());
            return;
        }
        LoginApi.refreshToken(refreshToken, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                TokenModel tokens = LoginParser.parseToken(dataOf(response.body()));
                if (tokens == null) {
                    clearUser(context);
                } else {
                    saveUser(context, null, tokens);
                }
                callback.onResult(tokens != null);
            }

            @Override
            public void onError(Response<String> response) {
                if (response.code() == 401) clearUser(context);
                callback.onResult(isLogin());
            }
        });
    }

    private static String dataOf(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        return json.has("data") ? json.get("data").toString() : null;
    }

    /** Reads the stored sign-in once, from the given context or else the running application. */
    private void load(Context context) {
        if (loaded) return;
        SharedPreferences prefs = prefs(context);
        if (prefs == null) return;
        loaded = true;
        String stored = prefs.getString(KEY_DATA, null);
        if (stored == null) return;
        JsonObject json = JsonParser.parseString(stored).getAsJsonObject();
        token = json.has("token") && !json.get("token").isJsonNull() ? json.get("token").getAsString() : null;
        refreshToken = json.has("refresh_token") && !json.get("refresh_token").isJsonNull()
                ? json.get("refresh_token").getAsString() : null;
        userInfo = new Gson().fromJson(json.get("user"), TalvavanUserInFo.class);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context != null ? context.getApplicationContext() : runningApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The application of this process, since reads here take no context. */
    private static Context runningApplication() {
        return Utils.getApp();
    }
}
