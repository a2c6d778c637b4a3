package app.login;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.velviria.almanac.utils.Utils;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.HashMap;
import java.util.Map;

import analytics2.AnalyticsEvents;

/** The login flow's statistics: the way a user signs in, sign-in and sign-out, and the profile of the signed-in user. */
final class StatReporter {
    private StatReporter() {
    }

    /** The way of a login attempt ("phone", "username", "wechat" ...). */
    static void trackEvent(String way) {
        AnalyticsEvents.onEventWithSource(Utils.getContext(), "plug_login_type", way);
    }

    static void trackRegister() {
        AnalyticsEvents.onEvent(Utils.getContext(), "plug_register_success");
    }

    static void trackLogout() {
        MobclickAgent.onProfileSignOff();
    }

    static void reportUserId(TalvavanUserInFo user) {
        MobclickAgent.onProfileSignIn(user.getUserId());
    }

    /** The whole profile, after a login. */
    static void reportFull(TalvavanUserInFo user, String birthday, String gender, String married, String work) {
        Map<String, String> profile = brief(birthday, gender, married, work);
        profile.put("nickname", String.valueOf(user.getNickName()));
        profile.put("vip", String.valueOf(user.isVip()));
        send("plug_user_info", profile);
    }

    /** The profile as it stood before an update. */
    static void reportBrief(TalvavanUserInFo user, String birthday, String gender, String married, String work) {
        send("plug_user_info_old", brief(birthday, gender, married, work));
    }

    private static Map<String, String> brief(String birthday, String gender, String married, String work) {
        Map<String, String> profile = new HashMap<>();
        profile.put("birthday", birthday);
        profile.put("gender", gender);
        profile.put("married", married);
        profile.put("work", work);
        return profile;
    }

    private static void send(String event, Map<String, String> profile) {
        Context context = Utils.getContext();
        MobclickAgent.onEvent(context, event, profile);
    }
}
