/*
 * Persists the user's saved cities as one JSON array under city_cache_key, and the located city
 * separately under city_cache_location, reading entries back through CityInfo.toBean. When
 * LocaleHelper.resolveRegion returns 1, names go through toStorageText before writing and
 * toDisplayText after reading. Several methods do this on the caller's own CityInfo objects, so
 * their city field changes.
 */
package app.weather2;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.weather.util.WeatherCacheUtils;

import analytics2.TextConverter;

import locale.widget.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WeatherCityCache extends WeatherCacheUtils {
    /**
     * 获取XML文件对象的通用方法
     */
    public static SharedPreferences getCityPrefs(Context context) {
        return context.getSharedPreferences("alc_weather_city_manager", Context.MODE_PRIVATE);
    }

    /**
     * Appends the city unless an entry with the same cityId is already stored; any failure is
     * printed and ignored.
     */
    public static void saveCity(Context context, final CityInfo city) {
        SharedPreferences sp = getCityPrefs(context);
        String data = sp.getString("city_cache_key", null);
        try {
            JSONArray jsonArray;
            if (data == null) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(data);
            }
            // The caller's object is converted in place before the duplicate check, so its name
            // stays in storage form even when nothing is saved.
            if (LocaleHelper.resolveRegion(context) == 1) {
                city.city = TextConverter.toStorageText(city.city);
            }
            boolean isCache = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                CityInfo cityInfo = new CityInfo().toBean(jsonArray.getString(i));
                // The scan keeps going after a match; only whether any match was found matters.
                if (cityInfo.cityId.equals(city.cityId)) isCache = true;
            }
            if (isCache) return;
            jsonArray.put(city.toJson());
            sp.edit().putString("city_cache_key", jsonArray.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建系统定位的城市并进行存储
     */
    public static CityInfo createLocationCity(Context context, ILocation location) {
        if (location != null && location.isValid()) {
            CityInfo cityInfo = new CityInfo(location);
            // With cityId blanked, saveCity treats any stored entry whose cityId is also blank as
            // this city and skips adding it.
            cityInfo.cityId = "";
            saveCity(context, cityInfo);
            // saveCity left the name in storage form, so it is converted back before the object is
            // returned.
            if (LocaleHelper.resolveRegion(context) == 1) {
                cityInfo.city = TextConverter.toDisplayText(cityInfo.city);
            }
            return cityInfo;
        }
        return null;
    }

    public static void saveLocationCity(Context context, CityInfo city) {
       if (city!=null&&city.isValid()) {
           SharedPreferences sp = getCityPrefs(context);
           // Overwrites the single located city; unlike the list, its name is stored without
           // region conversion.
           sp.edit().putString("city_cache_location", city.toJson()).apply();
       }
    }

    public static List<CityInfo> loadCities(Context context) {
        List<CityInfo> result = new ArrayList<>();
        SharedPreferences sp = getCityPrefs(context);
        String data = sp.getString("city_cache_key", null);
        int regionId = LocaleHelper.resolveRegion(context);
        try {
            if (data == null) {
                // When nothing is stored, a one-city default list is parsed; it is returned but
                // not written back.
                data = "[{\"city_id\":\"WX4FBXXFKE4F\",\"city\":\"北京\"}]";
            }
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String indexCacheData = jsonArray.getString(i);
                CityInfo cityInfo = new CityInfo().toBean(indexCacheData);
                // Entries that toBean turns into null are skipped.
                if (cityInfo != null) {
                    if (regionId == 1) {
                        cityInfo.city = TextConverter.toDisplayText(cityInfo.city);
                    }
                    new StringBuilder().append("[city name]:").append(cityInfo.city).append(" 语言代号:").append(regionId);
                    result.add(cityInfo);
                }
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void removeCity(Context context, final CityInfo city) {
        SharedPreferences sp = getCityPrefs(context);
        String data = sp.getString("city_cache_key", null);
        if (data == null) {
            return;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(data);
            JSONArray jsonchild = new JSONArray();
            // A list with a single entry is left alone, so this method never empties the stored
            // list.
            if (jsonArray.length() == 1) {
                return;
            }
            String name = city.city;
            if (LocaleHelper.resolveRegion(context) == 1) {
                name = TextConverter.toStorageText(city.city);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String indexCacheData = jsonArray.getString(i);
                CityInfo cityInfo = new CityInfo().toBean(indexCacheData);
                // Entries are matched by name, not by id, so every stored city with that name is
                // removed; the kept entries are written back as their original strings.
                if (!cityInfo.city.equals(name)) {
                    jsonchild.put(indexCacheData);
                }
            }
            sp.edit().putString("city_cache_key", jsonchild.toString()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveAllCities(Context context, List<CityInfo> cityInfos) {
        SharedPreferences sp = getCityPrefs(context);
        JSONArray jsonArray = new JSONArray();
        try {
            int regionId = LocaleHelper.resolveRegion(context);
            // Null entries are dropped, and the rest are converted in place, so when the region is
            // 1 the caller's list holds storage names afterwards.
            for (int i = 0; i < cityInfos.size(); i++) {
                CityInfo cityInfo = cityInfos.get(i);
                if (cityInfo != null) {
                    if (regionId == 1) {
                        cityInfo.city = TextConverter.toStorageText(cityInfo.city);
                    }
                    jsonArray.put(cityInfo.toJson());
                }
            }
            // The key is cleared and then overwritten with the full array, so the final value is
            // the new list.
            sp.edit().putString("city_cache_key", "").apply();
            new StringBuilder().append("[saveAllCitys]:").append(jsonArray.toString());
            sp.edit().putString("city_cache_key", jsonArray.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
