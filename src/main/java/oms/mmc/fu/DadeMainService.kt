/*
 * Implements the routed CalendarNavigator by handing each call to lingfu navigation, widget
 * workers or the order helper, or by returning a fixed activity class. showHome loads the paid
 * lingfu, keeps the first of each fuId, works out every expiry with computeExpireTime and posts a
 * reminder when the whole days left are 1, 3, 7 or 15. Expiry depends on the furthest stage
 * reached: 15 days after purchase, 45 after kaiguang, or 60 per jiachi, with buffers added when
 * the stages fell close together. The class holds no fields, so calls share no state.
 */
package oms.mmc.fu

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.util.AlmanacNotifier

import app.almanac.display.DateUtils
import app.calendar.navigation.CalendarNavigator

import oms.mmc.fortune.utils.LingFuNavigator
import oms.mmc.fortune.utils.LingFuUtils

import oms.mmc.fu.activity.FuWidget2ConfigActivity
import oms.mmc.fu.activity.FuWidgetConfigActivity
import oms.mmc.fu.manage.DadeOrderRecordHelper
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.mylingfu.MyLingFuActivity
import oms.mmc.fu.service.Fu2WidgetWorker
import oms.mmc.fu.service.FuWidgetWorker

/**
 * 大德主服务
 */
@Route(path = "/dade/service/main")
class DadeMainService : CalendarNavigator {
    override fun init(context: Context?) {
    }

    override fun showCityPicker(context: FragmentActivity) {
        DadeOrderRecordHelper.getV3DaDe(context);
    }

    override fun openToday(context: Context) {
        LingFuNavigator.navigate(context, 0);
    }

    override fun openYearMonth(context: Context, year: Int, month: Int) {
        FuWidgetWorker.enqueue(context, year, month);
    }

    override fun getSettingsClass(): Class<*> {
        return FuWidget2ConfigActivity::class.java
    }

    override fun getWidgetClass(): Class<*> {
        return MyLingFuActivity::class.java
    }

    override fun getDetailClass(): Class<*> {
        return FuWidgetConfigActivity::class.java
    }

    override fun getHomeClass(): Class<*> {
        return FyLingFuActivity::class.java
    }

    override fun getMonthRange(month: Int): Pair<Int, Int> {
        val fu: LingFu = LingFuUtils.getLingFu(6);
        return Pair(fu.getType(), fu.getId())
    }

    override fun openDate(context: Context, year: Int, month: Int) {
        Fu2WidgetWorker.schedule(context, year, month)
    }

    override fun openMonth(context: Context, month: Int) {
        LingFuNavigator.navigate(context, month)
    }


    override fun showHome(activity: Context) {
        try {
            val fuList: List<LingFu>? = LingFuUtils.getAllPayedLingfu(activity)
            // A null or empty list sends no reminders.
            if (fuList != null && !fuList.isEmpty()) {
                // 对灵符集合去重
                val filterFuList = removeDuplicateFuIds(fuList)
                for (fu in filterFuList) {
                    val expireTime = computeExpireTime(fu)
                    // daysUntil is cut to an Int, so a reminder fires only on the exact day counts
                    // below and not on the days between them.
                    val days = DateUtils.daysUntil(expireTime).toInt()
                    if (days == 1 || days == 3 || days == 7 || days == 15) {
                        AlmanacNotifier.notifyLingfuExpire(activity, fu.fuName, days)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * For example, with purchase at day 0, kaiguang at day 10, first jiachi at day 40 and
     * jiachiNumber 1: 40 < 60 adds 15 - 10 = 5 buffer days, and 40 - 10 = 30 < 45 adds 15 more, so
     * expiry is 40 + 60 + 20 = day 120.
     */
    private fun computeExpireTime(lingFu: LingFu): Long {
        val day = 1000L * 60 * 60 * 24
        var bufferTime: Long = 0 // 缓冲时间(开光设置日期与请符日期往后延15日 + 加持设置日期与开光设置日期往后延45日)
        if (lingFu.isJiachi()) {
            val jiaChiGapTime = lingFu.firstJiachiTime - lingFu.firstBuyTime //加持第一次设置的时间与第一次请符的时间的差值
            //若加持设置日期与请符日期超过60日则不加缓冲时间
            if (jiaChiGapTime < 60 * day) {
                val kaiguangGapTime = lingFu.firstKaiGuangTime - lingFu.firstBuyTime
                //若开光设置日期与请符日期不满15日则在计算时加上15日与该时间差的缓冲时间
                if (kaiguangGapTime < 15* day) {
                    bufferTime += 15 * day - kaiguangGapTime
                }
                val jiaChiKaiGuangGapTime = lingFu.firstJiachiTime - lingFu.firstKaiGuangTime //加持第一次设置的时间与开光时间的差值
                //若加持设置日期与开光设置日期不满45日则在计算时加上45日与该时间差的缓冲时间
                if (jiaChiKaiGuangGapTime < 45 * day) {
                    bufferTime += 45 * day - jiaChiKaiGuangGapTime
                }
            }
            // Each jiachi counts for 60 days from the first one, and the buffer stays 0 when the
            // first jiachi came 60 or more days after purchase.
            return lingFu.firstJiachiTime + 60 * day * lingFu.jiachiNumber + bufferTime
        }
        if (lingFu.isKaiguang()) {
            val diff = lingFu.lastTime - lingFu.firstBuyTime
            if (diff < 15 * day) {
                bufferTime += 15 * day - diff
            }
            // For example, with purchase at day 0 and lastTime at day 10, the buffer is 5 days and
            // expiry is 10 + 45 + 5 = day 60.
            return lingFu.lastTime + 45 * day + bufferTime
        }
        // Neither stage has been set, so the base period of 15 days after purchase applies.
        return lingFu.firstBuyTime + 15 * day
    }

    /**
     * Keeps the input order and the first entry seen for each fuId, and later entries with the
     * same fuId are dropped even if their type differs.
     */
    private fun removeDuplicateFuIds(list: List<LingFu>): MutableList<LingFu> {
        val newList: MutableList<LingFu> = ArrayList()
        val fuIds: HashSet<String> = HashSet()
        for (f in list) {
            val fuId = f.fuId
            if (!fuIds.contains(fuId)) {
                newList.add(f)
                fuIds.add(fuId)
            }
        }
        return newList
    }
}
