/*
 * Fills a header card from a YunShiUserBean with a gender icon, a formatted birth date and the
 * bean itself for the layout's data binding, and wires its tappable areas to
 * ElreVanMingPanActivity and ElreVanMingYunActivity. Missing user data falls back rather than
 * failing: a female icon, the current time as birthday and a label with the hour. Every tap
 * handler ignores the tapped view and starts its activity from the holder's context.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavan.elrevan.lib.system.bean.YunShiUserBean
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.system.ActivityLauncher

import app.almanac.adapter.ViewBindingAdapter2

import java.util.Calendar

import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTopMessageItemBinding

/**
 * 顶部性别日期
 */
class YunShiTopMessageBinder(private val launcher: ActivityLauncher) :
    ViewBindingAdapter2<YunShiUserBean, YunshiTopMessageItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): YunshiTopMessageItemBinding {
        return YunshiTopMessageItemBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: YunshiTopMessageItemBinding, data: YunShiUserBean, holder: RecyclerHolder) {

        // Only isMale == true picks the male icon, so a false value, a null userModel or a null
        // flag all show the female one.
        binding.ivGender.setImageResource(
            if (data.userModel?.isMale == true) R.drawable.base_icon_male else R.drawable.base_icon_female
        )
        // birthday is read from year down to second, so 19900315083000 is 15 March 1990 08:30:00;
        // a null model, a null birthday or a null parse result falls back to now.
        val calendar = (data.userModel?.birthday?.parseCalendar("yyyyMMddHHmmss"))
            ?: Calendar.getInstance()

        // Only defaultHour() returning true drops the hour; a null userModel leaves the hour in
        // the label.
        binding.tvBirthday.text = if (data.userModel?.defaultHour() == true) {
            calendar.time.formatDateLocale("yyyy年MM月dd日")
        } else {
            calendar.time.formatDateLocale("yyyy年MM月dd日HH时")
        }

        // The bean is handed to the layout after the icon and birthday are set by hand, so
        // expressions in the layout can read the whole bean.
        binding.bean = data

        // The four star areas all open the same ming pan screen. The four fortune areas all start
        // ElreVanMingYunActivity with the same arguments 1 and 2, while the enter icon uses the call
        // without arguments.
        binding.ivEnter.setOnClickListener { view -> openMingYunEntry(holder, view) }
        binding.llJiXing.setOnClickListener { view -> openMingPanJiXing(holder, view) }
        binding.llXiongXing.setOnClickListener { view -> openMingPanXiongXing(holder, view) }
        binding.llZhuXing.setOnClickListener { view -> openMingPanZhuXing(holder, view) }
        binding.llJiXiong.setOnClickListener { view -> openMingPanJiXiong(holder, view) }
        binding.llGanQing.setOnClickListener { view -> openMingYunGanQing(holder, view) }
        binding.llShiYe.setOnClickListener { view -> openMingYunShiYe(holder, view) }
        binding.llHealth.setOnClickListener { view -> openMingYunHealth(holder, view) }
        binding.llCaiYun.setOnClickListener { view -> openMingYunCaiYun(holder, view) }

    }

    private fun openMingYunEntry(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingYunActivity.start(holder.context)
    }

    /**
     * The four star area handlers have identical bodies, so which area was tapped is not passed on
     * to ElreVanMingPanActivity.
     */
    private fun openMingPanJiXing(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingPanActivity.start(holder.context)
    }

    private fun openMingPanXiongXing(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingPanActivity.start(holder.context)
    }

    private fun openMingPanZhuXing(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingPanActivity.start(holder.context)
    }

    private fun openMingPanJiXiong(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingPanActivity.start(holder.context)
    }

    private fun openMingYunGanQing(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingYunActivity.start(holder.context, 1, 2)
    }

    private fun openMingYunShiYe(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingYunActivity.start(holder.context, 1, 2)
    }

    private fun openMingYunHealth(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingYunActivity.start(holder.context, 1, 2)
    }

    private fun openMingYunCaiYun(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanMingYunActivity.start(holder.context, 1, 2)
    }

}
