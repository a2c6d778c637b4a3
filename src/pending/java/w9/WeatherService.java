/*
 * Declares the weather module's contract: managing the city list by city code, locating the device
 * with listeners, requesting current, air-quality and daily weather with listener callbacks, and
 * reading alert settings and cached update times. It also exposes class lookups for the weather,
 * widget and main screens. Methods that read or write stored city and setting data take a Context,
 * while getters such as getCityCode and getCurrentCity take none and rely on state the
 * implementation already holds. Weather requests are keyed by a string key plus a city code.
 */
package w9;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;

import java.util.List;

import app.weather.listener.DailyWeatherListener;
import app.weather.listener.HourlyWeatherListener;
import app.weather.listener.LocationListener;
import app.weather.listener.NowWeatherListener;

/**
 * Extending ARouter's IProvider makes the implementation a provider service that ARouter creates
 * and initializes with init(Context), so callers look it up through ARouter instead of
 * constructing it.
 */
public interface WeatherService extends IProvider {

    /**
     * 获取AppKey
     */
    String getAppKey();

    /**
     * 获取默认城市key
     */
    String getDefaultCityKey();

    /**
     * 获取天气页面的Class
     */
    Class<?> getWeatherActivityClass();

    /**
     * 缓存数据
     */
    void setCacheKey(Object key);

    /**
     * 清理缓存
     */
    void clearCache(Context context);

    /**
     * 是否有缓存
     */
    boolean isCached();

    /**
     * 添加城市
     */
    void addCity(Context context, CityInfo city);

    /**
     * 更新城市
     */
    void updateCity(Context context, String cityCode, boolean isCurrentCity);

    /**
     * 判断城市是否已添加
     */
    boolean isCityAdded(Context context, String code);

    /**
     * 获取城市列表
     */
    List<CityInfo> getCityList(Context context);

    /**
     * 获取城市in城市列表的位置
     */
    int getCityPosition(Context context, String code);

    /**
     * 获取城市
     */
    int getCityIndex(Context context, int index);

    /**
     * 获取当前城市cityCode
     */
    String getCityCode();

    /**
     * 获取当前位置的城市
     */
    String getLocationCity();

    /**
     * 获取当前城市
     */
    String getCurrentCity();

    /**
     * 获取城市名字
     */
    String getCityDisplayName(String location);

    /**
     * 获取LOCATION KEY
     */
    String getLocationKey();

    /**
     * 获取定位信息
     *
     * @return 获取定位信息
     */
    ILocation getCachedLocation();

    /**
     * 获取城市所在省的名称
     */
    String getProvinceName();

    /**
     * 判断当前App是否有定位权限
     */
    boolean hasLocationPermission(Context c);

    /**
     * 请求当前的位置
     */
    void requestLocationUpdate(Context context);

    /**
     * 获取坐标
     */
    double[] getCoordinates(Context context);

    /**
     * 添加监听
     */
    void addLocationListener(LocationListener listener);

    /**
     * 移除监听
     */
    void removeLocationListener(LocationListener listener);

    /**
     * 请求天气
     */
    void requestWeather(boolean location, String city, NowWeatherListener listener);

    /**
     * 请求实时天气
     */
    void requestWeatherNow(String key, String code, NowWeatherListener listener);

    /**
     * 空气质量
     */
    void requestAirQuality(String key, String code, HourlyWeatherListener listener);

    /**
     * 请求每日天气
     */
    void requestDailyWeather(String key, String code, DailyWeatherListener listener);

    /**
     * 把气温转换成等级
     */
    int toTemperatureLevel(double temperature);

    /**
     * 设置天气提醒
     */
    void setAlarmTime(Context c, long time);

    /**
     * 是否打开天气提醒
     */
    boolean isWeatherEnabled(Context context);

    /**
     * 设置天气提醒
     */
    void setNotificationEnabled(Context context, boolean enabled);

    /**
     * 设置天气小部件开关
     */
    void setWidgetEnabled(Context context, boolean enabled);

    /**
     * 获取天气数据的上次更新时间
     */
    long getLastUpdateTime(String key);

    /**
     * 根据城市获取天气预警列表
     */
    List<WeatherAlarm> getWeatherAlarms(String cityCode);

    /**
     * Returns one WeatherNowData.Results for a city code, unlike getWeatherAlarms, which returns a
     * list for its code.
     */
    com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData.Results getWeatherResults(String cityCode);

    /**
     * 获取天气Widget的Class
     */
    Class<?> getWidgetClass();

    /**
     * 获取主界面Activity的Class
     */
    Class<? extends Activity> getMainActivityClass();

    /**
     * Takes a city code and a today string, so the alarm time can differ by city and day, while
     * setAlarmTime takes only a single time.
     */
    long getAlarmTimeMillis(Context context, String cityCode, String today);
}
