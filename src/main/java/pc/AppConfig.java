package pc;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import web.AppExitHelper;

/**
 * The treasure pavilion's settings: the key of the shop server's address, the user's member level ("2000" a
 * lifetime member, "1000" a member, "0" none) and the web pages it opens.
 */
public final class AppConfig {
    /** The key under which ShengPinApi.getUrl gives the shop server's address. */
    public static final String URL_KEY = "cbg_shop";
    private static final AppConfig INSTANCE = new AppConfig();
    private final WebManager webManager = new WebManager();

    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        return INSTANCE;
    }

    public String getVipLevel() {
        if (PayHelper.getInstance(null).isLifetimeVip()) {
            return "2000";
        }
        return account.VipManager.isVip() ? "1000" : "0";
    }

    public WebManager getWebManager() {
        return webManager;
    }

    /** Opens the shop's web pages (orders) as the app opens web links. */
    public static final class WebManager {
        public void openUrl(Context context, String url) {
            AppExitHelper.openUrl(context, url);
        }

        /** A goods paid: the user's goods are read again from the shop server. */
        public void onPaySuccess(FragmentActivity activity) {
            oc.GoodsDataManager.getInstance(activity).refreshUserGoods(null);
        }
    }
}
