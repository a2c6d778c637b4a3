/*
 * Parses JSON text into a requested type with Gson. A shared instance serializes nulls, leaves
 * HTML characters unescaped and reads only fields marked with Expose. WeatherAirNowData instead
 * gets its own parser, built on each call, so that a nested WeatherAir value which is not a JSON
 * object becomes null rather than failing.
 */
package weather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gson = new GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    public static <T> T fromJson(String requestData, Type type) {
        T result;
        // Compared by identity, so only this exact class takes this path, not a subclass or a
        // parameterized type.
        if (type == WeatherAirNowData.class) {
            // 非对象类型的空气数据解析为 null
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(WeatherAirNowData.Results.WeatherAir.class, new JsonDeserializer<WeatherAirNowData.Results.WeatherAir>() {
                        @Override
                        public WeatherAirNowData.Results.WeatherAir deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            // 判断类型是否合适
                            if (json.isJsonObject()) {
                                // Neither this plain Gson nor the per-call parser applies the
                                // Expose filter of the shared instance.
                                return new Gson().fromJson(json, WeatherAirNowData.Results.WeatherAir.class);
                            }
                            return null;
                        }
                    }).create();
            result = gson.fromJson(requestData, type);
        } else {
            result = gson.fromJson(requestData, type);
        }
        return result;
    }
}
