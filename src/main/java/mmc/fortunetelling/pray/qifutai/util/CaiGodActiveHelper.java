package mmc.fortunetelling.pray.qifutai.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.promo.OnlineParams;

/**
 * The wealth god's (财神) season on the prayer table: one helper per table screen, which its god pages share
 * (MainActivity.mCaiGodActiveHelp). The season is the online parameter "qifutai_caiyun_config"
 * ({"start":"yyyy-MM-dd","end":"yyyy-MM-dd","showXiang":true}); without it there is none.
 */
public class CaiGodActiveHelper {
    private static final String CONFIG_KEY = "qifutai_caiyun_config";

    private JSONObject config(Context context) {
        String value = OnlineParams.getInstance().getParamWithContext(context, CONFIG_KEY, "");
        if (TextUtils.isEmpty(value)) return null;
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether today lies in the wealth god's season. */
    public boolean isCaiYunDate(Context context) {
        JSONObject json = config(context);
        if (json == null) return false;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String start = json.optString("start", "");
        String end = json.optString("end", "");
        return !start.isEmpty() && !end.isEmpty() && today.compareTo(start) >= 0 && today.compareTo(end) <= 0;
    }

    /** Shows the season's floating incense in [layout] when the season asks for it; whether it shows. */
    public boolean showXiangFloat(Activity activity, RelativeLayout layout) {
        boolean show = activity != null && isCaiYunDate(activity) && config(activity).optBoolean("showXiang", false);
        if (layout != null) layout.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }
}
