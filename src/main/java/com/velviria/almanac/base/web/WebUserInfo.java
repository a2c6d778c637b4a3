/*
 * Builds the user-info JSON string given to web pages. It draws on the current UserManager
 * profile, the login token, the locale and region, and the device id.
 */
package com.velviria.almanac.base.web;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import locale.widget.LocaleHelper;

import oms.mmc.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

/**
 * web 通用获取用户信息
 */
public class WebUserInfo {


    public static String getUserInfoJson(Context context) {
        JSONObject userInfoJSON = new JSONObject();
        try {
            TalvavanUserInFo talvavanUserInFo = UserManager.getInstance().getUserInfo();
            // With no profile, the literal {} is returned rather than a partly filled object.
            if (talvavanUserInFo == null) return "{}";
            userInfoJSON.put("userid", talvavanUserInFo.getUserId());
            userInfoJSON.put("username", talvavanUserInFo.getNickName());
            //用户昵称, 该字段与username字段保持一致
            userInfoJSON.put("nickname", talvavanUserInFo.getNickName());
            //生日
            userInfoJSON.put("birthday", talvavanUserInFo.getBirthday());
            //国家
            userInfoJSON.put("country", "");
            // 邮箱
            userInfoJSON.put("email", talvavanUserInFo.getEmail());
            //头像
            userInfoJSON.put("avatar", talvavanUserInFo.getAvatar());
            //手机号
            userInfoJSON.put("mobilephone", talvavanUserInFo.getPhone());
            //积分
            userInfoJSON.put("score", talvavanUserInFo.getScore());
            // 性别
            userInfoJSON.put("sex", talvavanUserInFo.getGender());
            // 女士的工作状态信息
            userInfoJSON.put("workstatus", talvavanUserInFo.getWorkStatus());
            // Token
            userInfoJSON.put("token", getToken(context));
            //UC标识 独立Id
            userInfoJSON.put("user_center_id", talvavanUserInFo.getUserId());
            // 多语言
            userInfoJSON.put("lang", LocaleHelper.getLocaleTag(context));
            // 所在地区
            userInfoJSON.put("platform", LocaleHelper.getRegionPrefix(context));
            //浏览器注册cookie
            userInfoJSON.put("u_dt", getUdtParam(context));

        } catch (JSONException e) {
            // A JSON error stops filling the object, but the fields added so far are still
            // returned.
            e.printStackTrace();
        }
        return userInfoJSON.toString();
    }

    /**
     * Returns null, not an empty string, when there is no UserManager, the user is not logged in,
     * or the token is empty.
     */
    private static String getToken(Context context) {
        UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.isLogin()) {
            String token = userManager.getToken();
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        return null;
    }

    private static String getUdtParam(Context context) {
        return DeviceUtils.getUniqueDeviceId(context);
    }

}
