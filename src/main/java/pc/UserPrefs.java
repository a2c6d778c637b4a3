/*
 * Gives the signed-in user's token, id and sign-in state from UserManager and the channel from
 * ApiClient. It also keeps two first-run guide flags in KvStore. No method reads its Context
 * argument, and the class holds no state of its own, so calls may come in any order.
 */
package pc;

import android.content.Context;

import com.velviria.almanac.base.api.ApiClient;

import app.util3.KvStore;
import user.UserManager;

/** The treasure pavilion's view of the signed-in user (from UserManager) and its own guide flags. */
public final class UserPrefs {
    private static final String KEY_STATUS_GUIDE = "cbg_guide_status";
    private static final String KEY_SCROLL_GUIDE = "cbg_guide_scroll";

    private UserPrefs() {
    }

    public static String getAccessToken(Context context) {
        // A signed-out user always gets the empty string, whatever token UserManager still holds.
        return UserManager.getInstance().isLogin() ? UserManager.getInstance().getAccessToken() : "";
    }

    public static String getChannel(Context context) {
        return ApiClient.getChannel();
    }

    public static String getLoginUserId(Context context) {
        // Unlike getUserUniqueId, this does not check sign-in and returns whatever id UserManager
        // holds.
        return UserManager.getInstance().getUserId();
    }

    public static boolean isLoggedIn(Context context, boolean fallback) {
        // The fallback argument is not consulted; the answer is always UserManager's.
        return UserManager.getInstance().isLogin();
    }

    /** The id the goods server keeps the user's goods under: the signed-in user's id, else "". */
    public static String getUserUniqueId(Context context) {
        String id = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserId() : null;
        // Signed out or a null id both give "", so the shop server gets an empty id rather than
        // null.
        return id == null ? "" : id;
    }

    public static boolean shouldShowStatusGuide(Context context) {
        // Defaults to true, so the guide shows until a value is stored.
        return KvStore.INSTANCE.getBoolean(KEY_STATUS_GUIDE, true);
    }

    public static void setStatusGuideShown(Context context, boolean show) {
        // The value is stored as given: false hides the guide for good, and true shows it again.
        KvStore.INSTANCE.putValue(KEY_STATUS_GUIDE, show);
    }

    public static boolean shouldShowScrollGuide(Context context) {
        return KvStore.INSTANCE.getBoolean(KEY_SCROLL_GUIDE, true);
    }

    public static void setScrollGuideShown(Context context, boolean show) {
        KvStore.INSTANCE.putValue(KEY_SCROLL_GUIDE, show);
    }
}
