/* Stand-in for the MMC web library's browser page (library not served): goBrowser opens the params' address in the app's web page. */
package oms.mmc.app;

import android.content.Context;

import oms.mmc.web.WebIntentParams;
import web.AppExitHelper;

public final class WebBrowserActivity {
    private WebBrowserActivity() {
    }

    public static void goBrowser(Context context, WebIntentParams params) {
        if (params == null) return;
        AppExitHelper.openWebUrl(context, params.getUrl(), params.getTitle());
    }
}
