package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.content.Intent;

import web.AppExitHelper;

/** Opens a web address in the app's web page, titled by the intent's "title" extra (the Ziwei settings and readings). */
public final class ActionBarBrower {
    private ActionBarBrower() {
    }

    public static void goBrowser(Context context, String url, Intent intent) {
        AppExitHelper.openWebUrl(context, url, intent == null ? null : intent.getStringExtra("title"));
    }
}
