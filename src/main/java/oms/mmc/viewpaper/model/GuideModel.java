package oms.mmc.viewpaper.model;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/** The app the guide's ad page offers, read from the ad's JSON: its name, logo, download address and version. */
public class GuideModel {
    private String appName;
    private String appUrl;
    private String appVersion;
    private String imgUrl;
    private Drawable drawableLogo;

    /** The ad's JSON object, or the first of its list when type is 1. */
    public static GuideModel newIntance(String json, int type) {
        GuideModel model = new GuideModel();
        try {
            JSONObject object = type == 1 && json.trim().startsWith("[")
                    ? new org.json.JSONArray(json).getJSONObject(0) : new JSONObject(json);
            model.appName = object.optString("appname");
            model.appUrl = object.optString("appurl");
            model.appVersion = object.optString("appversion");
            model.imgUrl = object.optString("imgurl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppurl() {
        return appUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Drawable getDrawableLogo() {
        return drawableLogo;
    }

    public void setDrawableLogo(Drawable drawable) {
        drawableLogo = drawable;
    }
}
