/*
 * Loads data for a held calendar through this fragment's own view model and hands each result to
 * the activity-shared view model. A lazy load shows the loading view, and each emitted result
 * switches it back to content. A record change clears the shared task and reloads.
 */
package com.velviria.almanac.feature.xingzuo.fm

import account.RecordModelCache
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.feature.databinding.XingzuoFmYunshiBinding
import com.velviria.almanac.feature.xingzuo.vm.XingZuoMainVm
import com.velviria.almanac.feature.xingzuo.vm.XingZuoYunShiVm
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar

class XingZuoYunShiFm : BaseBindingFragment<XingzuoFmYunshiBinding>() {

    /**
     * This one instance is mutated by setCalendar, not replaced, and is passed to every load and
     * post.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val mainVm: XingZuoMainVm by activityViewModels()
    private val yunshiVm: XingZuoYunShiVm by viewModels()

    override fun initViews() {
        viewBinding.lifecycleOwner = this
        viewBinding.vm = yunshiVm


        yunshiVm.selectData.observe(this) {
            mainVm.postDataChange(calendar, it)
            viewBinding.vLoadView.showContent()
        }

        //监听支付结果
        RecordModelCache.recordLiveData.observe(this) {
            mainVm.taskClear()
            onLazyLoad()
        }
    }

    override fun onLazyLoad() {
        // Cleared only when selectData emits.
        viewBinding.vLoadView.showLoading("")
        yunshiVm.loadData(calendar)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        super.onTabSelected(tab)
        // The activity-scoped view model needs an attached activity.
        if (activity != null)
            // Can be null before the first load finishes.
            mainVm.postDataChange(calendar, yunshiVm.selectData.value)
    }

    fun setCalendar(targetCalendar: Calendar): XingZuoYunShiFm = apply {
        // Copies only the time, so later changes to targetCalendar do not reach this fragment.
        this.calendar.timeInMillis = targetCalendar.timeInMillis
    }
}
