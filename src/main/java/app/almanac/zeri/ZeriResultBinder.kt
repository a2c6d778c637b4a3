/*
 * Fills one date row of a date-selection result list from a ResultData.Item and wires up its
 * clicks. Each bind first resets the optional rows and the ad button, so a reused view keeps
 * nothing from its previous item. It then fills the dates and labels and, for isYi types, the
 * month row, the huibi row and a score label. Collection state is read from ZeriCollectManager at
 * bind time and sets the text of the collect button. One click listener serves both the row and
 * that button and tells them apart by identity. setAdBlock and setAdListener take effect on the
 * next bind; setTimeRange values are read when a row is clicked.
 */
package app.almanac.zeri

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.almanac.display.DateUtils
import app.remind2.AlmanacNavigator
import collection.ZeriCollectManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import java.util.Calendar
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 择日结果的列表项
 */
class ZeriResultBinder {

    private val context: Context
    /**
     * Zero until setTimeRange is called; both ends are read when a row is clicked and passed to
     * openZeriDetail.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private val zeriType: ZeriType
    /**
     * When true the row sits on the collection screen: the button shows the delete label and its
     * tap goes to the CollectListener instead of adding to ZeriCollectManager.
     */
    private var collected: Boolean   //用于标记 ---我收藏的  界面，标记搜藏列表
    private val listener: ZeriActionListener?

    private var adListener: AdClickListener? = null
    /**
     * Only the first entry of its adList is used, and it is read again on each bind.
     */
    private var adBlock: AdBlockModel? = null

    /**
     * Leaves collected false, so rows offer collecting rather than deleting.
     */
    constructor(context: Context, zeriType: ZeriType, listener: ZeriActionListener?) {
        this.context = context
        this.collected = false
        this.zeriType = zeriType
        this.listener = listener
    }

    constructor(mContext: Context, mZeriType: ZeriType, collected: Boolean, listener: ZeriActionListener?) {
        this.context = mContext
        this.collected = collected
        this.zeriType = mZeriType
        this.listener = listener
    }

    fun setAdBlock(adBlock: AdBlockModel?) {
        this.adBlock = adBlock
    }

    fun setTimeRange(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
    }

    fun setAdListener(listener: AdClickListener?) {
        adListener = listener
    }

    /**
     * Returns at once when v is null. position is handed back unchanged to dataListener, and
     * isShowActionButton controls the collect button and, together with isYi, the divider.
     */
    fun bind(
        v: View?,
        position: Int,
        data: ResultData.Item,
        dataListener: CollectListener?,
        isShowActionButton: Boolean
    ) {
        v ?: return

        val tvSolar =
            v.findViewById<View>(R.id.tvSolar) as TextView
        val tvLunar =
            v.findViewById<View>(R.id.tvLunar) as TextView
        val tvSolarDay =
            v.findViewById<View>(R.id.tvSolarDay) as TextView
        val tvWeek =
            v.findViewById<View>(R.id.tvWeek) as TextView
        val tvGanZhi =
            v.findViewById<View>(R.id.tvGanZhi) as TextView
        val tvDays = v.findViewById<View>(R.id.tvDays) as TextView
        val tvXingShen = v.findViewById<View>(R.id.tvXingShen) as TextView
        val tvShiEr = v.findViewById<View>(R.id.tvShiEr) as TextView
        val tvXingXiu = v.findViewById<View>(R.id.tvXingXiu) as TextView
        val tvXiangChong = v.findViewById<View>(R.id.tvXiangChong) as TextView
        val huibi = v.findViewById<View>(R.id.alc_zeri_result_item_huibi) as TextView
        val huibiDesc = v.findViewById<View>(R.id.alc_zeri_result_item_huibi_desc) as TextView
        val time = v.findViewById<View>(R.id.alc_zeri_result_item_about_month) as TextView
        val timeDesc =
            v.findViewById<View>(R.id.alc_zeri_result_item_about_month_desc) as TextView
        //忌
        val ji = v.findViewById<View>(R.id.alc_zeri_result_item_ji) as TextView
        val jiydesc = v.findViewById<View>(R.id.alc_zeri_result_item_ji_desc) as TextView

        val btSzzt = v.findViewById<View>(R.id.almanac_zeri_item_details) as Button
        val btEdit = v.findViewById<View>(R.id.almanac_zeri_item_commit) as Button
        val btAdAction =
            v.findViewById<View>(R.id.almanac_zeri_item_marryask) as Button //展示广告模块

        // 广告处理
        val adContentModel =
            if (adBlock?.adList?.isNotEmpty() == true) adBlock!!.adList!![0] else null
        // Only the first ad is shown. With no ad the button is hidden and its listener is cleared,
        // so a reused view cannot fire the previous item's ad.
        btAdAction.visibility = if (adContentModel != null) View.VISIBLE else View.GONE
        if (adContentModel != null) {
            btAdAction.text = adContentModel.title
            btAdAction.setOnClickListener { adListener?.onAdSelected(adBlock, adContentModel) }
        } else {
            btAdAction.setOnClickListener(null as View.OnClickListener?)
        }

        val viewHuibi = huibi.parent as View
        val viewTime = time.parent as View
        val viewJi = jiydesc.parent as View

        // Hides the parents of the month, huibi and score rows; the steps below show a row again
        // only when it gets a value.
        hideViews(viewTime, viewHuibi, viewJi)

        val wrapper = data.detail
        if (wrapper != null) {
            for (i in wrapper.indices) {
                val item = wrapper[i]
                if (!TextUtils.isEmpty(item.title)) {
                    // The 月 test comes first, so a title containing both 月 and 回避 fills the month
                    // row. When several detail items match, the text of the last one stays, and
                    // nothing here shows for non-isYi types.
                    if (zeriType.isYi && item.title.contains("月")) {
                        time.text = item.title
                        if (!TextUtils.isEmpty(item.description)) {
                            timeDesc.text = item.description
                        } else {
                            timeDesc.text = ""
                        }
                        (time.parent as View).visibility = View.VISIBLE //有值显示
                    } else if (zeriType.isYi && (item.title.contains("回避") || item.title.contains("迴避"))) {
                        huibi.text = item.title
                        if (!TextUtils.isEmpty(item.description)) {
                            huibiDesc.text = item.description
                        } else {
                            huibiDesc.text = ""
                        }
                        (huibi.parent as View).visibility = View.VISIBLE //有值显示
                    }
                }
            }
        }


        if (zeriType.isYi) {
            (jiydesc.parent as View).visibility = View.VISIBLE
            val score = data.score
            // && binds tighter than ||, so 平吉 covers normal items scoring 20 to 29 and any score
            // under 10. Examples: 35 gives 上吉; 25 with isNormal gives 平吉 and without it 中吉; 15
            // gives 中吉; 5 gives 平吉.
            jiydesc.text = if (score >= 30) {
                ("上吉")
            } else {
                if (data.isNormal && score >= 20 || score < 10) {
                    ("平吉")
                } else {
                    ("中吉")
                }
            }
        }

        if (isShowActionButton || zeriType.isYi) {
            v.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        } else {
            v.findViewById<View>(R.id.divider).visibility = View.GONE
        }

        val type = zeriType
        val isYi = type.isYi
        val isDouble = type.isDouble
        // Tags the item with this binder's type before it is passed to navigation and to
        // addCollect.
        data.zeriType = type

        //标记周末用------
        val isWeekdend = (!TextUtils.isEmpty(data.week)
                && (data.week.contains("六") || data.week.contains("日")))

        //换成阳历
        val solar = data.solarCalendar
        tvSolar.text = solar.formatCalendar("yyyy年MM月")
        //星神
        tvXingShen.text = formatString(R.string.alc_zeri_xingshen, data.xing_chen)
        //星宿
        tvXingXiu.text = formatString(R.string.alc_zeri_xingxiu, data.xing_xiu)
        // 十二斩除
        tvShiEr.text = formatString(R.string.alc_zeri_jianchu, data.jian_chu)
        // 日期
        tvSolarDay.text = data.day.toString()
        // Weekend is true when week contains 六 or 日; those days get the first color and all other
        // days the second.
        val colorStr = if (isWeekdend) "#B0230F" else "#4ECF50"
        tvSolarDay.setTextColor(Color.parseColor(colorStr))

        // 农历
        tvLunar.text = formatString(R.string.almanac_lunar_str, data.lunar)
        // 星期
        tvWeek.text = data.week
        // 相冲
        tvXiangChong.text = formatString(R.string.alc_almanac_zeri_item_no_animal, data.noAnaimal)
        // 干支
        tvGanZhi.text = data.jia_zi
        // (今天/明天/N天后)
        tvDays.text = formatDayLabel(data)

        // 收藏日期
        var hasDateAlreadyIn = false
        // findCollected is asked about this item, and the flag turns true once any returned entry
        // has the same isYi value as this binder's type. Example: a date collected only under an
        // isYi type counts as collected in isYi lists but not in the others. An exception while
        // reading an entry's type leaves the flag as it was.
        val list = ZeriCollectManager.getInstance(context).findCollected(data)
        if (list != null && list.size > 0) {
            for (collect: ResultData.Item in list) {
                val zeritype = collect.zeriType
                try {
                    // 仅比较如果是同一类型择日
                    if (isYi == zeritype.isYi) {
                        hasDateAlreadyIn = true
                    }
                } catch (e: Exception) {
                }
            }
        }
        val isColleced = hasDateAlreadyIn

        // On the collection screen the delete label always wins; elsewhere the label follows the
        // flag computed above.
        btEdit.setText(
            if (collected) R.string.alc_zeri_result_del else if (isColleced) R.string.alc_zeri_result_collect_already else R.string.alc_almanac_zeri_item_collect_ok
        )

        // 点击条目打开详情，点击收藏按钮收藏或删除
        val onClickListener = View.OnClickListener { clicked ->
            if (clicked === v) {
                // Row taps are routed by type. isYi with isZeri opens the detail with the stored
                // time range, and isYi without isZeri opens the special view at the item's
                // timestamp. Any other type opens the huangli page for that timestamp.
                if (zeriType.isYi) {
                    if (zeriType.isZeri) {
                        AlmanacNavigator.openZeriDetail(context, data, startTime, endTime)
                    } else {
                        AlmanacNavigator.openZeShiSpecial(context, zeriType, data.timeStamp)
                    }
                } else {
                    AlmanacNavigator.openHuangli(context, data.timeStamp)
                }

            } else if (clicked === btEdit) {
                // Deletion is left to dataListener; this branch only shows the toast and does not
                // touch ZeriCollectManager.
                if (collected) {
                    dataListener?.onItemCollected(position, data)
                    Toast.makeText(context, R.string.alc_zeri_collect_del_success_text, Toast.LENGTH_SHORT).show()
                } else {
                    // isColleced is fixed at bind time, so the button text and this check change
                    // only when the row is bound again.
                    if (isColleced) {
                        Toast.makeText(
                            context,
                            R.string.alc_zeri_result_collect_success_text_already,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Stores the item first, then reports the position and item so the caller
                        // can refresh.
                        ZeriCollectManager.getInstance(context).addCollect(data, zeriType)
                        dataListener?.onItemCollected(position, data)
                        Toast.makeText(context, R.string.alc_zeri_result_collect_success_text, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }

        btEdit.setOnClickListener(onClickListener)
        // The button keeps its listener even when hidden, so only visibility controls whether it
        // can be tapped.
        if (!isShowActionButton) {
            btEdit.visibility = View.GONE
        } else {
            btEdit.visibility = View.VISIBLE
        }
        v.setOnClickListener(onClickListener)
        // Forwards to the row's own click, so this button opens the same screen as tapping the
        // row.
        btSzzt.setOnClickListener { v.callOnClick() }
    }

    private fun formatString(resId: Int, vararg args: Any?): String {
        return context.getString(resId, *args)
    }


    /**
     * Checks isToday before the day count, so a timestamp later today still reads 今天. Otherwise it
     * uses DateUtils.daysBetween(now, target): 1 gives 明天, 3 gives 3天后, and zero or negative
     * counts give an empty string.
     */
    private fun formatDayLabel(data: ResultData.Item): String {
        val timestamp = data.timeStamp
        val targetCalendar = Calendar.getInstance()
        targetCalendar.timeInMillis = timestamp

        val nowCalendar = Calendar.getInstance()
        val days = DateUtils.daysBetween(nowCalendar, targetCalendar)

        return when {
            DateUtils.isToday(targetCalendar) -> "今天"
            days == 1 -> "明天"
            days > 0 -> "${days}天后"
            else -> ""
        }
    }

    interface AdClickListener {
        fun onAdSelected(adBlockModel: AdBlockModel?, adContentModel: AdContentModel?)
    }

    /**
     * Called after a delete on the collection screen and after a new collect, with the row's
     * position and item.
     */
    interface CollectListener {
        fun onItemCollected(position: Int, data: ResultData.Item)
    }

    interface ZeriActionListener

    /**
     * Sets every given view to GONE, so it takes no space in the layout.
     */
    private fun hideViews(vararg views: View) {
        for (view in views) {
            view.visibility = View.GONE
        }
    }
}
