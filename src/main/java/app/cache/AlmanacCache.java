/*
 * Keeps almanac results in memory behind one lazily created instance: lists of AlmanacData in
 * listCache, single AlmanacData in itemCache. Every get and put turns its arguments into a key
 * with buildCacheKey, made of a prefix plus the day. A get finds a value only when it passes the
 * same prefix and day as the put. Prefixes separate month, week and custom month lists in one
 * cache, and day and item entries in the other; clearAll empties both.
 */
package app.cache;

import android.util.LruCache;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.util.Calendar;
import java.util.List;

import app.almanac.display.DateUtils;

public class AlmanacCache {

    /**
     * Lists under the prefixes c_<type>, m and w; the 512 in the constructor counts entries, since
     * sizeOf is not overridden.
     */
    private LruCache<String, List<AlmanacData>> listCache;
    private LruCache<String, AlmanacData> itemCache;

    private static volatile AlmanacCache instance;

    private AlmanacCache(){
        listCache = new LruCache<String, List<AlmanacData>>(512);
        itemCache = new LruCache<String, AlmanacData>(512);
    }

    /**
     * Double-checked locking: volatile lets the unlocked check see a fully built instance, and the
     * locked recheck stops two threads from each creating one.
     */
    public static AlmanacCache getInstance(){
        if(instance == null){
            synchronized (AlmanacCache.class){
                if(instance == null){
                    instance = new AlmanacCache();
                }
            }
        }
        return instance;
    }

    public static String buildCacheKey(String type, Calendar date){
        // For type c_3 the key is c_3_k_ followed by the day formatted by DateUtils with pattern
        // yyyyMMdd, so equal prefixes and days give equal keys.
        return  type + "_k_" + DateUtils.formatMillis("yyyyMMdd", date.getTimeInMillis());
    }

    public void clearAll(){
        listCache.evictAll();
        itemCache.evictAll();
    }

    // 获取指定月的mDatas
    public List<AlmanacData> getMonth(int type, Calendar date){
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.setTimeInMillis(date.getTimeInMillis());
        // Keys on the exact day given, not the month start, so only a get for the same day and
        // type that putMonth used will hit.
        String key = buildCacheKey("c_" + type, copy);
        List<AlmanacData> list = listCache.get(key);

        if(list != null){
            new StringBuilder().append("[cache] has cached month mDatas, key: ").append(key);
        }

        return listCache.get(key);
    }

    // 获取指定月第一天所在月的mDatas
    public List<AlmanacData> getMonthByFirstDay(Calendar date){
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.setTimeInMillis(date.getTimeInMillis());
        // Moves a copy to day one, leaving the caller's Calendar unchanged, so every day of a
        // month maps to one m key; the 5th and the 28th both read what putMonthByFirstDay stored
        // for that month.
        copy.set(Calendar.DAY_OF_MONTH, 1);
        String key = buildCacheKey("m", copy);
        List<AlmanacData> list = listCache.get(key);

        if(list != null){
            new StringBuilder().append("[cache] has cached month mDatas, key: ").append(key);
        }

        return listCache.get(key);
    }

    // 获取指定日所在周mDatas
    public List<AlmanacData> getWeek(Calendar date){
        // Keys on the given day, not its week start, so only the day passed to putWeek hits.
        String key = buildCacheKey("w", date);
        List<AlmanacData> list = listCache.get(key);

        if(list != null){
            new StringBuilder().append("[cache] has cached week mDatas, key: ").append(key);
        }

        return list;
    }

    // 获取指定日mDatas
    public AlmanacData getDay(Calendar date){
        // Shares the d key with putDay and reads through getDayByKey, so either path finds the
        // entry.
        String key = buildCacheKey("d", date);

        AlmanacData item = getDayByKey(key);

        if(item != null){
            new StringBuilder().append("[cache] has cached day mDatas, key: ").append(key);
        }

        return item;
    }

    // 获取指定id mDatas
    public AlmanacData getDayByKey(String key){
        AlmanacData item = itemCache.get(key);

        if(item != null){
            new StringBuilder().append("[cache] has cached day mDatas, key: ").append(key);
        }

        return item;
    }

    // 获取指定时间 mDatas
    public AlmanacData getItem(Calendar date){
        // Prefix i keeps these apart from day entries for the same day in itemCache.
        String key = buildCacheKey("i", date);

        AlmanacData item = itemCache.get(key);

        if(item != null){
            new StringBuilder().append("[cache] has cached item mDatas, key: ").append(key);
        }

        return item;
    }

    // 设置指定月的mDatas
    public void putMonth(int type, Calendar date, List<AlmanacData> datas){
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.setTimeInMillis(date.getTimeInMillis());
        String key = buildCacheKey("c_" + type, copy);
        new StringBuilder().append("[cache] cache month mDatas, key: ").append(key);

        listCache.put(key, datas);
    }

    // 设置指定月第一天所在月的mDatas
    public void putMonthByFirstDay(Calendar date, List<AlmanacData> datas){
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.setTimeInMillis(date.getTimeInMillis());
        // Stores under day one of date's month; a later put for any day of that month replaces the
        // list.
        copy.set(Calendar.DAY_OF_MONTH, 1);
        String key = buildCacheKey("m", copy);
        new StringBuilder().append("[cache] cache month mDatas, key: ").append(key);

        listCache.put(key, datas);
    }

    // 设置指定日所在周mDatas
    public void putWeek(Calendar date, List<AlmanacData> datas){
        String key = buildCacheKey("w", date);
        new StringBuilder().append("[cache] cache week mDatas, key: ").append(key);

        listCache.put(key, datas);
    }

    // 设置指定日mDatas
    public void putDay(Calendar date, AlmanacData data){
        String key = buildCacheKey("d", date);
        new StringBuilder().append("[cache] cache day mDatas, key: ").append(key);

        putDayByKey(key, data);
    }

    // 设置指定key day mDatas
    public void putDayByKey(String key, AlmanacData data){
        new StringBuilder().append("[cache] cache day mDatas, key: ").append(key);

        itemCache.put(key, data);
    }

    // 设置指定day mDatas
    public void putItem(Calendar date, AlmanacData data){
        String key = buildCacheKey("i", date);
        new StringBuilder().append("[cache] cache item mDatas, key: ").append(key);

        itemCache.put(key, data);
    }

}
