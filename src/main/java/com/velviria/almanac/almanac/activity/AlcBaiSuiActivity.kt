/*
 * Shows a year's image list. It picks the year, titles the screen with it, asks BaiSuiVm to load
 * data for that calendar, and hands each list the view model posts to a BaisuiRvAdapter. Loading
 * starts before the adapter and observer are attached. The companion launch opens the screen from
 * any Context.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.BaisuiRvAdapter
import com.velviria.almanac.almanac.databinding.AlcActivityBaisuiImageBinding
import com.velviria.almanac.almanac.vm.BaiSuiVm
import com.velviria.almanac.base.activity.BindingBaseUI
import java.util.Calendar

class AlcBaiSuiActivity : BindingBaseUI<AlcActivityBaisuiImageBinding>() {

    private var mBaisuiAdapter = BaisuiRvAdapter()
    private val viewModel by viewModels<BaiSuiVm>()

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick {
            onBackPressed()
        }
        val currentCalendar = Calendar.getInstance()
        val month = currentCalendar.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, so 11 means December. For example, a date in December of
        // year N makes both the title and the load use year N+1.
        if (month >= 11) {
            // 如果是十二月，则默认展示明年
            currentCalendar.add(Calendar.YEAR, 1)
        }
        // 设置标题
        viewBinding.vStvTitle.text = String.format(
            getString(R.string.alc_baisui_str),
            currentCalendar.get(Calendar.YEAR)
        )
        viewModel.loadData(this, currentCalendar)

        // 设置图片显示
        viewBinding.vRvImageList.adapter = mBaisuiAdapter

        // The observer is bound to this activity's lifecycle, so lists are only delivered while
        // the screen is active.
        viewModel.baiSuiList.observe(this) {
            mBaisuiAdapter.addItemList(it)
        }
    }

    override fun initBinding(binding: AlcActivityBaisuiImageBinding) {
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            launch(context)
        }

        fun launch(context: Context?) {
            val intent = Intent(context, AlcBaiSuiActivity::class.java)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK. A null context starts nothing.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }
}
