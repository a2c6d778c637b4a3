/*
 * Turns one JSON object string into an AppInfo record. The fields title, desc, url, packname and
 * version are required, while iconurl is optional. Any parse or number error makes parse return
 * null rather than throw.
 */
package app.appinfo;

import android.text.TextUtils;

import org.json.JSONObject;

public class AppInfo {

    /**
     * app名称
     */
    public String title;
    /**
     * app简介
     */
    public String description;
    /**
     * url
     */
    public String url;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 版本
     */
    public int version;
    /**
     * 图片地址
     */
    public String iconUrl;

    public static AppInfo parse(String data) {
        try {
            JSONObject jo = new JSONObject(data);

            AppInfo info = new AppInfo();
            info.title = jo.getString("title");
            info.description = jo.getString("desc");
            info.url = jo.getString("url");
            info.packageName = jo.getString("packname");

            String ver = jo.getString("version");
            // A dotted version has its dots removed and the pieces joined into one integer. For
            // example, "1.2.3" becomes 123 and "2.10" becomes 210, while a bare "5" takes the else
            // branch and becomes 5.
            if (ver.contains(".")) {
                String[] vers = ver.split("[.]");
                StringBuilder sb = new StringBuilder();
                for (String s : vers) {
                    sb.append(s);
                }
                // A version made only of dots, such as ".", joins to an empty string, so parse
                // returns null before parseInt could throw.
                if (TextUtils.isEmpty(sb.toString())) {
                    return null;
                }
                info.version = Integer.parseInt(sb.toString());
            } else {
                info.version = Integer.parseInt(ver);
            }

            // If iconurl is missing, optString gives an empty string instead of failing the whole
            // parse.
            info.iconUrl = jo.optString("iconurl");

            return info;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "title='" + title + '\'' +
                ", desc='" + description + '\'' +
                ", url='" + url + '\'' +
                ", packname='" + packageName + '\'' +
                ", version=" + version +
                ", img='" + iconUrl + '\'' +
                '}';
    }
}
