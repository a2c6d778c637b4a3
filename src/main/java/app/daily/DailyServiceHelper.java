/*
 * Gates access to the daily service behind a route check. When the route "/daily/service/main" is
 * not registered, attachFragment does nothing and findFragment returns null, and the
 * ServiceLocator is never reached.
 */
package app.daily;

import androidx.fragment.app.Fragment;

import router.RouteChecker;
import service.ServiceLocator;

public final class DailyServiceHelper {
    private static boolean isDailyServiceAvailable() {
        return RouteChecker.hasRoute("/daily/service/main");
    }

    public static void attachFragment(Fragment fragment) {
        if (!isDailyServiceAvailable()) {
            return;
        }
        ServiceLocator.getInstance().getDailyService().attachFragment(fragment);
    }

    public static Fragment findFragment() {
        if (!isDailyServiceAvailable()) {
            return null;
        }
        return ServiceLocator.getInstance().getDailyService().getFragment();
    }
}
