package oms.mmc.fu;

import android.view.View;

/**
 * The charms module's settings as the app that hosts it gives them: the app id its orders go under, the charms'
 * pay-point names grouped as DaDePayManager's pay codes are (one row a charm: 请符, 开光, 加持; none given by this
 * app, so no older record is read back into an order), and the menu that the charm pages' extra title button opens
 * (none in this app).
 */
public final class FyAppConfig {
    private static final FyAppConfig INSTANCE = new FyAppConfig();

    private final MenuConfig menuConfig = new MenuConfig();

    public static FyAppConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return "10242";
    }

    public String[] getDdfyNameList() {
        return new String[0];
    }

    public String[][] getDdfyNameGroups() {
        return new String[0][];
    }

    public String[][] getDdfyExtraNameGroups() {
        return new String[0][];
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    /** The extra title button's menu. */
    public static final class MenuConfig {
        private MenuListener menuListener;

        public MenuListener getMenuListener() {
            return menuListener;
        }
    }

    public interface MenuListener {
        void onMenuClick(View v);
    }
}
