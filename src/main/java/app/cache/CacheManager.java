/*
 * Warms the almanac cache in the background on request. The shared instance registers with
 * EventBus. onEventAsync takes a ReminderEntry, preloads months, days or both according to its
 * reminderId, then posts a ReminderType with the same id so listeners know the work ended. Lookups
 * go through AlmanacCache and loading goes through AlmanacHelper.
 */
package app.cache;

import android.content.Context;

import com.velviria.almanac.base.algorithmic.AlmanacHelper;

import java.util.Calendar;

import de.greenrobot.event.EventBus;
import oms.mmc.util.AppConfig;
import app.reminder.ReminderEntry;
import app.reminder.ReminderType;
import app.almanac.display.DateUtils;

/**
 * 缓存管理器
 * 1. 预缓存前,当前日期前后至少一个月以内的数据
 */
public class CacheManager {

    private static volatile CacheManager instance;
    private AlmanacCache cache = AlmanacCache.getInstance();

    public CacheManager(){
        // greenrobot EventBus calls methods named onEventAsync on a background thread, so
        // registering here keeps the preloading off the posting thread.
        EventBus.getDefault().register(this);
    }

    public static CacheManager getInstance(){
        if(instance == null){
            synchronized (CacheManager.class){
                if(instance == null){
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private static final void log(Object text){
        new StringBuilder().append("[cache-manage] ").append(text);
    }

    /**
     * 缓存当前日期及前后各一天的数据
     * @param context
     * @param date
     */
    public void preloadDays(Context context, Calendar date){
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.setTimeInMillis(date.getTimeInMillis());

        // 1. 提前缓存前一天,当前日期和后一天
        // 提前缓存指定日期所在月份
        if(cache.getMonthByFirstDay(copy) == null){
            prefetchDay(context, copy);
        }

        // 提前缓存指定日期下一天所在月份
        copy.add(Calendar.DATE, 1);
        // After +1 the copy is the next day, and after the -2 below it is the previous day. Each
        // check is per month, so a day is fetched only when its month has no m entry, as for the
        // next day when date is a month's last day.
        if(cache.getMonthByFirstDay(copy) == null){
            prefetchDay(context, copy);
        }

        // 提前缓存指定日期前一天所在月份
        copy.add(Calendar.DATE, -2);
        if(cache.getMonthByFirstDay(copy) == null){
            prefetchDay(context, copy);
        }
    }

    /**
     * 加载当前月,前一月和后一月数据
     * @param context
     * @param date
     */
    public void preloadMonths(Context context, Calendar date){
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.setTimeInMillis(date.getTimeInMillis());
        // Starting from day one stops Calendar.add(MONTH) from clamping a 31st to a shorter
        // month's end, and the +1 then -2 steps load the current, next and previous month.
        copy.set(Calendar.DAY_OF_MONTH, 1);

        // 1. 提前缓存当前月/前一月/后一月日数据
        // 提前缓存指定月
        AlmanacHelper.getMonthGridByCalendar(context, copy);

        // 提前缓存指定月后一月
        copy.add(Calendar.MONTH, 1);
        AlmanacHelper.getMonthGridByCalendar(context, copy);

        // 提前缓存指定月前一月
        copy.add(Calendar.MONTH, -2);
        AlmanacHelper.getMonthGridByCalendar(context, copy);
    }

    /**
     * 预加载一天数据
     * @param context
     * @param date
     */
    private void prefetchDay(Context context, Calendar date){
        AlmanacHelper.getCachedAlmanacData(context, date);
    }

    public void clearCache(){
        cache.clearAll();
    }

    public void onEventAsync(ReminderEntry entry){
        if(AppConfig.debug) {
            log("receive cache request, type: " + entry.reminderId + ", date: " + DateUtils.formatDebugCalendar(entry.calendar) + ", thread: " + Thread.currentThread().getName());
        }
        System.currentTimeMillis();
        int reminderId = entry.reminderId;
        Context context = entry.context;
        Calendar date = entry.calendar;

        // 1 preloads months, 2 days and 3 both; any other id loads nothing yet still posts the
        // ReminderType.
        switch (reminderId) {
            case 1:

                preloadMonths(context, date);

                break;
            case 2:

                preloadDays(context, date);
                break;
            case 3:

                preloadMonths(context, date);
                preloadDays(context, date);
                break;
        }

        if(AppConfig.debug) {
            log("mDatas init end");
        }

        EventBus.getDefault().post(new ReminderType(reminderId));
    }
}
