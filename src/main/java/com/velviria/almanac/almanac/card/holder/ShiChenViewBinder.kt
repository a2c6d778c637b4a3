/*
 * Builds and shows a card with one row per entry of the almanac data's shichenxiongji array. Each
 * row holds a label, a two-hour time range, a ji/xiong marker, five-element, star-spirit,
 * direction and organ texts, and yi/ji texts. onCreateViewHolder creates the LunarDataFactory that
 * buildList passes to the five-element lookup. onBindViewHolder stores the holder and data in
 * fields before calling buildList, which reads them, so buildList only works inside a bind. The
 * built list is cached on the item, and the inner RecyclerView keeps one ShiChenAdapter2 across
 * binds.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlShichenCardBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.HuangLiTextHelper
import app.festival.Scale
import java.util.Calendar

/**
 * 详细黄历 - 时辰机凶神
 */
class ShiChenViewBinder : ItemViewBinder<ShiChenViewBinder.ShiChenItem, RecyclerHolder>() {

    /**
     * Replaced on every bind; buildList reads its context through this field, so it must be set
     * before buildList runs.
     */
    private var holder: RecyclerHolder? = null
    /**
     * Read by buildList; touching it before the first bind throws because it is lateinit.
     */
    private lateinit var mAlmanacData: AlmanacData
    /**
     * Null until the first view holder is created, and passed unchanged to the five-element
     * lookup.
     */
    private var algorithmHelper: LunarDataFactory? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: ShiChenItem) {
        val binding = holder.getBinding() as AlcHlShichenCardBinding
        this.holder = holder

        // An item without data throws here, even though the constructor allows null.
        val almanacData = item.data!!
        this.mAlmanacData = almanacData

        // A cached list on the item is reused; otherwise the list is built once and stored, so
        // later binds of the same item skip buildList. The cast assumes only this code ever set
        // beans.
        @Suppress("UNCHECKED_CAST")
        val beans = if (item.beans == null) {
            buildList().also {
                item.beans = it
            }
        } else {
            item.beans as ArrayList<ShiChenBean>
        }
        // An attached adapter means this RecyclerView was set up before, so the layout manager and
        // divider are added only on the first bind and decorations do not pile up on recycled
        // holders.
        val adapter = (holder.getView(R.id.alc_shichen_rv) as RecyclerView).run {
            // 配置不变
            return@run this.adapter as ShiChenAdapter2? ?: run {
                layoutManager = LinearLayoutManager(holder.itemView.context)
                addItemDecoration(LinearDecoration().setSizeDp(10f))
                isNestedScrollingEnabled = false
                ShiChenAdapter2().also { this.adapter = it }
            }
        }
        adapter.resetNotify(beans)
    }

    private fun buildList(): ArrayList<ShiChenBean> {
        //时辰机凶
        val beans = ArrayList<ShiChenBean>()
        val calendar = Calendar.getInstance()
        // Calendar treats the month argument as zero-based (0 = January), and the hour and minute
        // keep the current time's values.
        calendar.set(mAlmanacData.solarYear, mAlmanacData.solarMonth, mAlmanacData.solarDay)
        val lunarCalendar = LunarUtil.solarToLunar(calendar)
        val day24CaiTu = CaiTuChecker.getDayShiChen(mAlmanacData.solarYear, mAlmanacData.solarMonth, mAlmanacData.solarDay)
        val jixiong: IntArray = mAlmanacData.shichenxiongji

        // Each index i also indexes day24CaiTu and the chuxing, qiguan, yi and ji arrays, so each
        // must be at least as long as jixiong.
        jixiong.indices.forEach { i ->
            val shiChenBean = ShiChenBean()
            shiChenBean.name = holder!!.context.getString(R.string.alc_shichen_label_shichen, day24CaiTu[i])

            // Index 0 wraps past midnight: i=0 gives "23:00－00:59", i=1 gives "01:00－02:59", and
            // i=5 gives "09:00－10:59".
            val start = if (i == 0) 23 else i * 2 - 1
            val end = i * 2
            shiChenBean.time = String.format("%s:00－%s:59",
                    if (start < 10) "0$start" else start,
                    if (end < 10) "0$end" else end)

            // Only the value 1 maps to ji; any other value maps to xiong. The adapter uses the
            // same flag to pick red or green.
            shiChenBean.jixiong = holder!!.context.getString(if (jixiong[i] == 1) R.string.alc_ji else R.string.alc_xiong)
            shiChenBean.jixiongFlag = jixiong[i]

            var wuXing = Lunar.getNaYingWuXingFromCyclica(Lunar.getCyclicalTime(lunarCalendar, i),
                    algorithmHelper)
            // The pattern matches a literal '#', and every occurrence becomes a space.
            if (wuXing.contains("#")) {
                wuXing = wuXing.replace("#".toRegex(), " ")
            }
            val shichen_wuxing = holder!!.context.getString(R.string.alc_hl_home_shichen_wuxing)
            shiChenBean.wuXing = String.format("%s%s", shichen_wuxing, wuXing)

            val shichen_xingshen = holder!!.context.getString(R.string.alc_hl_home_shichen_xingshen)
            val xingShen = HuangLiTextHelper.getZhiRiXingShen(holder!!.context, mAlmanacData.cyclicalDay, i)
            shiChenBean.xingShen = String.format("%s%s", shichen_xingshen, xingShen)

            val shichen_chuxing = holder!!.context.getString(R.string.alc_hl_home_shichen_chuxing)
            val chuxing = holder!!.context.resources.getStringArray(R.array.alc_shichen_chuxing)

            shiChenBean.direction = String.format("%s%s", shichen_chuxing, chuxing[i])

            val shichen_qiguan = holder!!.context.getString(R.string.alc_hl_home_shichen_qiguan)
            val qiguan = holder!!.context.resources.getStringArray(R.array.alc_ys_qiguan)

            shiChenBean.organ = String.format("%s%s", shichen_qiguan, qiguan[i])
            shiChenBean.yi = holder!!.context.resources.getStringArray(R.array.alc_ys_yi)[i]
            shiChenBean.ji = holder!!.context.resources.getStringArray(R.array.alc_ys_ji)[i]

            beans.add(shiChenBean)
        }

        return beans
    }

    /**
     * Holds the finished display strings for one row. jixiongFlag stays numeric so the adapter can
     * pick the background.
     */
    private class ShiChenBean {
        var name: String? = null
        var time: String? = null
        var jixiong: String? = null
        var jixiongFlag: Int = 0
        var wuXing: String? = null
        var xingShen: String? = null
        var direction: String? = null
        var organ: String? = null
        var yi: String? = null
        var ji: String? = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlShichenCardBinding.inflate(inflater, parent, false)
        // Replaced each time a view holder is created, so every later bind uses the most recent
        // factory.
        algorithmHelper = LunarDataFactory(parent.context)
        return RecyclerHolder(binding)
    }

    /**
     * Copies each bean's strings into the row views. The marker background is red when the flag is
     * 1 and green otherwise.
     */
    private class ShiChenAdapter2 : BaseRecyclerAdapter<ShiChenBean>() {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: ShiChenBean) {
            holder.setText(R.id.tvName, bean.name)
            holder.setText(R.id.tvJiXiong, bean.jixiong)
            holder.setBackground(R.id.tvJiXiong,
                    if (bean.jixiongFlag == 1) R.drawable.alc_hl_gradient_circle_red else R.drawable.alc_hl_gradient_circle_green)
            holder.setText(R.id.tvTime, bean.time)
            holder.setText(R.id.tvWuXing, bean.wuXing)
            holder.setText(R.id.tvXingShen, bean.xingShen)
            holder.setText(R.id.tvDirection, bean.direction)
            holder.setText(R.id.tvOrgan, bean.organ)
            holder.setText(R.id.tvYi, bean.yi)
            holder.setText(R.id.tvJi, bean.ji)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.alc_hl_shichen_card_item, parent, false))
        }
    }


    /**
     * beans is typed Any and holds the cached row list after the first bind. belowLine is handed
     * to Scale.
     */
    class ShiChenItem(
            val data: AlmanacData? = null,
            var beans: Any? = null,
            belowLine: Float = 0f
    ) : Scale(belowLine)
}
