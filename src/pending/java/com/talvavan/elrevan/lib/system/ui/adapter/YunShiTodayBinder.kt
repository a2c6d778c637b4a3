/*
 * Renders a daily fortune card for an AdBlockModel whose ext carries an ElreVanDailyYunChengBean,
 * with three buttons that open pages through PageNavigator and two containers of five rows each.
 * addDailyItems inflates the rows and stores their views in the shared viewCaches array: slots 0–4
 * hold the scored rows and slots 5–9 the text rows. bindDailyInfo then fills those slots from the
 * bean, so the two must run in that order. Each scored row gets a label and progress drawable
 * chosen by its score band. A background thread then fills its bar one step every 30 ms through a
 * main-looper handler.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.HandlerCompat
import androidx.fragment.app.FragmentActivity

import com.talvavan.elrevan.lib.system.base.ViewCache

import navigation.PageNavigator

import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTodayCardItemBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.repository.dto.model.AdBlockModel

import uikit.drawableOf
import uikit.setOnClick

class YunShiTodayBinder(val activity: FragmentActivity) :
    oms.mmc.fast.multitype.BaseBindingItemBinder<AdBlockModel, YunshiTodayCardItemBinding>() {
    /**
     * Shared by every item this binder binds. Each bindItem call overwrites all ten slots, so they
     * hold the views of the most recently bound card.
     */
    private val viewCaches = arrayOfNulls<ViewCache?>(10)
    /**
     * A null cache, or one with no lucky text view, leaves nothing changed.
     */
    private fun setLuckyText(cache: ViewCache?, text: String) {
        cache?.luckyText?.text = text
    }


    /**
     * Fills a scored row's title and icon and points the cache at the row's own progress bar and
     * label.
     */
    private fun bindProgressItem(
        dayItemContainer: View,
        cache: ViewCache,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int
    ) {
        val dayItemIcon = dayItemContainer.findViewById<ImageView>(R.id.day_item_icon)
        val dayItemTitle = dayItemContainer.findViewById<TextView>(R.id.day_item_text)
        val progressBar = dayItemContainer.findViewById<ProgressBar>(R.id.day_item_progressBar)
        val yijiText = dayItemContainer.findViewById<TextView>(R.id.day_item_jixiong_text)
        // Both stay hidden until applyScoreStyle picks their label and drawable and shows them.
        yijiText.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        // Replaces the placeholder views the cache was built with, so later styling reaches the
        // views inside this row.
        cache.progressBar = progressBar
        cache.yijiText = yijiText
        // -1 keeps whatever icon the layout supplies; addDailyItems always passes -1 for these
        // rows.
        if (iconRes != -1) {
            dayItemIcon.setImageResource(iconRes)
        }
        dayItemTitle.setText(titleRes)
    }

    private fun bindLuckyItem(
        dayItemContainer: View,
        cache: ViewCache,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int
    ) {
        val dayItemIcon = dayItemContainer.findViewById<ImageView>(R.id.day_item_icon)
        val dayItemTitle = dayItemContainer.findViewById<TextView>(R.id.day_item_title)
        val dayItemText = dayItemContainer.findViewById<TextView>(R.id.day_item_text)
        dayItemTitle.setText(titleRes)
        dayItemIcon.setImageResource(iconRes)
        // Only luckyText is swapped in. The cache's other two views stay the unattached
        // placeholders from addDailyItems.
        cache.luckyText = dayItemText
    }

    private fun addDailyItems(
        top: ViewGroup,
        bottom: ViewGroup,
    ) {
        // The three arrays are read by the same index, so they must stay five long and in matching
        // order.
        val progressTextArray = intArrayOf(
            R.string.elrevan_plug_day_marriage_analysis,
            R.string.elrevan_plug_day_career_analysis,
            R.string.elrevan_plug_day_wealth_analysis,
            R.string.elrevan_plug_day_health_analysis,
            R.string.elrevan_plug_day_complex_analysis
        )
        val luckyIconArray = intArrayOf(
            R.drawable.elrevan_plug_day_item_color_icon,
            R.drawable.elrevan_plug_day_item_number_icon,
            R.drawable.elrevan_plug_day_item_food_icon,
            R.drawable.elrevan_plug_day_item_yi_icon,
            R.drawable.elrevan_plug_day_item_ji_icon
        )
        val luckyTitleArray = intArrayOf(
            R.string.elrevan_plug_day_color_analysis,
            R.string.elrevan_plug_day_number_analysis,
            R.string.elrevan_plug_day_food_analysis,
            R.string.elrevan_plug_day_adantage_factor,
            R.string.elrevan_plug_day_disadantage_factor
        )
        val inflater = LayoutInflater.from(activity)
        for (index in 0 until 5) {
            val dayItem =
                inflater.inflate(R.layout.elrevan_plug_daily_yuncheng_item, null)
            // Built from fresh placeholder views, which bindProgressItem then points at this row's
            // own views.
            val viewCache = ViewCache(
                ProgressBar(activity),
                TextView(activity),
                TextView(activity)
            )
            bindProgressItem(dayItem, viewCache, -1, progressTextArray[index])
            top.addView(dayItem)
            viewCaches[index] = viewCache
        }

        for (index in 0 until 5) {
            val dayItem =
                inflater.inflate(R.layout.elrevan_plug_daily_yuncheng_item2, null)
            val viewCache = ViewCache(
                ProgressBar(activity),
                TextView(activity),
                TextView(activity)
            )
            bindLuckyItem(dayItem, viewCache, luckyIconArray[index], luckyTitleArray[index])
            bottom.addView(dayItem)
            // Offset by five so these rows never overwrite the scored rows' slots.
            viewCaches[index + 5] = viewCache
        }
    }

    private fun bindDailyInfo(
        todayBean: ElreVanDailyYunChengBean,
    ) {
        // Both lists need at least five entries. Only the first five of each are shown, and the
        // lucky texts always land in slots 5–9 of viewCaches.
        for (index in 0 until 5) {
            // Each call starts its own progress thread, so five threads run at once for one card.
            applyScoreStyle(
                viewCaches[index],
                todayBean.seft_info[index].luckyValue
            )
        }
        val size = 5
        for (index in 0 until 5) {
            setLuckyText(
                viewCaches[size + index],
                todayBean.lucky_info[index].luckyText
            )
        }
    }

    private fun applyScoreStyle(
        cache: ViewCache?,
        vNum: Int,
    ) {
        val yiJiText = cache?.yijiText
        val progressBar = cache?.progressBar
        // The bands are 80–100, 60–79, 40–59, 20–39, and everything else, including negatives and
        // values over 100, which take the lowest style. For example, 65 gets the _3 label and the
        // _80 progress drawable.
        if (vNum in 80..100) {
            yiJiText?.setText(R.string.elrevan_plug_day_xingxiang_4)
            yiJiText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_4)
            progressBar?.progressDrawable =
                drawableOf(R.drawable.elrevan_plug_day_progressbar_bg_100)
        } else if (vNum in 60..79) {
            yiJiText?.setText(R.string.elrevan_plug_day_xingxiang_3)
            yiJiText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_3)
            progressBar?.progressDrawable =
                drawableOf(R.drawable.elrevan_plug_day_progressbar_bg_80)
        } else if (vNum in 40..59) {
            yiJiText?.setText(R.string.elrevan_plug_day_xingxiang_2)
            yiJiText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_2)
            progressBar?.progressDrawable =
                drawableOf(R.drawable.elrevan_plug_day_progressbar_bg_60)
        } else if (vNum in 20..39) {
            yiJiText?.setText(R.string.elrevan_plug_day_xingxiang_1)
            yiJiText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_1)
            progressBar?.progressDrawable =
                drawableOf(R.drawable.elrevan_plug_day_progressbar_bg_40)
        } else {
            yiJiText?.setText(R.string.elrevan_plug_day_xingxiang_0)
            yiJiText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_0)
            progressBar?.progressDrawable =
                drawableOf(R.drawable.elrevan_plug_day_progressbar_bg_20)
        }
        yiJiText?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
        // Created per call on the main looper so progress updates reach the bar on the UI thread.
        // msg.what carries the progress value and msg.obj the bar.
        val myHandler = HandlerCompat.createAsync(
            Looper.getMainLooper()
        ) { msg: Message ->
            val whichChild = msg.what
            val pb = msg.obj as ProgressBar
            pb.progress = whichChild
            true
        }
        // With vNum 65 the thread posts progress 1 through 65, one every 30 ms, so the bar fills
        // in about two seconds.
        val thread = ProgressTickThread(activity, myHandler, progressBar, vNum)
        thread.start()
    }

    /**
     * Counts from 1 up to vNum, posting each count to the handler. It stops early when the
     * activity is finishing or the thread is interrupted during its sleep.
     */
    class ProgressTickThread(
        private val activity: FragmentActivity,
        private val handler: Handler,
        private val progressBar: ProgressBar?,
        private val vNum: Int
    ) : Thread() {
        override fun run() {
            // this thread exists only to drive this one ProgressBar
            var i = 0
            while (true) {
                if (activity.isFinishing) {
                    break
                }
                i++
                val msg = handler.obtainMessage(i, progressBar)
                msg.sendToTarget()
                // The check comes after the send, so a vNum of zero or below still posts a
                // progress of 1.
                if (i >= vNum) {
                    break
                }
                try {
                    sleep(30)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.yunshi_today_card_item
    }

    override fun bindItem(
        binding: YunshiTodayCardItemBinding?,
        item: AdBlockModel,
        holder: RViewHolder
    ) {
        // item.ext must be a ElreVanDailyYunChengBean, or the cast throws.
        val todayBean = item.ext as ElreVanDailyYunChengBean
        // Listeners are set again on every bind; each captures the binder's activity rather than
        // the item. The daily card passes true as the last argument, while the two buttons pass
        // false.
        binding?.vYunShiLiuYueBtn?.setOnClick {
            PageNavigator.open(activity, "17_liuyue", false)
        }
        binding?.vYunShiLiuNianBtn?.setOnClick {
            PageNavigator.open(activity, "23_liunian", false)
        }
        binding?.vYunShiCardView?.setOnClick {
            PageNavigator.open(activity, "daily", true)
        }
        binding?.run {
            // Clearing first keeps a rebound card from stacking a second set of rows.
            // addDailyItems must run before bindDailyInfo so the caches point at the new rows.
            dayDataContainer.removeAllViews()
            dayDataContainer2.removeAllViews()
            addDailyItems(dayDataContainer, dayDataContainer2)
            bindDailyInfo(todayBean)
        }
    }
}
