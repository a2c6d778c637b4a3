/*
 * Reads a JSON string into a module name and its data. Invalid JSON or a missing modulename gives
 * null, while a missing data field leaves an empty string.
 */
package app.appinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleInfo {

    // 模块名称
    public String moduleName;
    // 模块数据
    public String data;

    public static ModuleInfo parse(String data){
        try {
            JSONObject jo = new JSONObject(data);

            ModuleInfo info = new ModuleInfo();
            info.moduleName = jo.getString("modulename");
            info.data = jo.optString("data");

            return info;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
