/*
 * A bottom-anchored dialog lets the user pick festivals from tabbed pages and import them as
 * reminders. Each page is a FestivalFragment held in fragmentList, and its tab title sits at the
 * same index in tabs; only the recommend page is added. The select-all and invert buttons act on
 * whichever page the ViewPager is showing, and they keep their toggle state in the two flags.
 * Import passes that page's selection to ImportViewModel. The importResult observer closes the
 * loading dialog and, on success, logs an event, posts RefreshEvent, refreshes the remind service
 * and dismisses.
 */
package oms.mmc.almanac.gm.remind.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingDialog
import de.greenrobot.event.EventBus
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RefreshEvent
import oms.mmc.almanac.gm.remind.databinding.RemindDialogImportBinding
import oms.mmc.almanac.gm.remind.fragment.FestivalFragment
import oms.mmc.almanac.gm.remind.vm.ImportViewModel
import service.ServiceLocator

class ImportFestivalDialog : BaseBindingDialog<RemindDialogImportBinding>() {

    /**
     * 全选
     */
    private var isSelectAll = false

    /**
     * 反选
     */
    private var isFanSelect = false

    private val viewModel by viewModels<ImportViewModel>()

    private val fragmentList = mutableListOf<FestivalFragment>()

    private val tabs = mutableListOf<String>()

    /**
     * 推荐页，全选状态变化时同步全选按钮
     */
    private val recommend = FestivalFragment { isAllSelect ->
        isSelectAll = isAllSelect
        viewBinding?.tvSelectAll?.isSelected = isSelectAll
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = ScreenUtils2.getScreenWidth()
            // On a screen 2000 px tall, the height is 2000 × 0.7 = 1400 px. The dialog spans the
            // full width and is pinned to the bottom edge.
            height = (ScreenUtils2.getScreenHeight(dialog.context) * 0.7f).toInt()
            gravity = Gravity.BOTTOM
            dialog.window!!.setAttributes(this)
        }

        dialog.window?.attributes?.apply {
            windowAnimations = R.style.SlideDialog
        }

        // Back closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    override fun initViews(binding: RemindDialogImportBinding) {
        // The adapter returns the fragments already built, by position, so fragmentList and tabs
        // must stay in the same order and length. Each page is the same instance every time.
        val adapter = object : BaseFragmentPagerAdapter<String>(this) {
            override fun onCreateFragment(data: String, position: Int): Fragment {
                return fragmentList[position]
            }
        }

        binding.viewPager.apply {
            this.adapter = adapter
            // 取 ViewPager2 内部的 RecyclerView
            var recyclerView: RecyclerView? = null
            // ViewPager2 keeps its pages in an inner RecyclerView. The first such child found gets
            // the settings below; if there is none, they are skipped.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is RecyclerView) {
                    recyclerView = child
                    break
                }
            }
            recyclerView?.let {
                it.overScrollMode = View.OVER_SCROLL_NEVER
                // Keeps up to five off-screen pages' views alive instead of rebinding them.
                it.setItemViewCacheSize(5)
            }
        }

        tabs.add("推荐")
        fragmentList.add(recommend)

        binding.tabLayout.bindPagerWithTabs(
            binding.viewPager, true,
            object : TabSelectionListener {
                override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {}

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // The title is looked up by position, so tabs must hold an entry for every
                    // page.
                    tab?.text = tabs[position]
                }
            }
        )

        adapter.resetData(tabs)

        binding.tabLayout.apply {
            setTabRippleColorResource(android.R.color.transparent)
            setTabRippleColor(null)
        }

        viewModel.importResult.observe(this) {
            dismissLoadingDialog()
            // On failure, only a toast is shown and the dialog stays open, so the user can try the
            // import again.
            if (it) {
                AnalyticsEvents.onEvent(activity, "V587_remind_holiday_success")
                EventBus.getDefault().post(RefreshEvent())
                (ServiceLocator.getInstance().remindService()).refreshData(activity)
                dismiss()
            } else {
                showAppToast("导入失败")
            }
        }

        binding.tvImport.setOnClick {
            // Only the visible page's selection is imported. A loading dialog stays up until
            // importResult emits.
            val list = fragmentList[binding.viewPager.currentItem].getSelectList()
            showLoadingDialog()
            viewModel.importFestival(list)

        }

        binding.btnBack.setOnClickListener { dismiss() }

        binding.tvSelectAll.setOnClickListener {
            isSelectAll = !isSelectAll
            // The flag is flipped first and then pushed to the page, so the button state and the
            // page agree.
            fragmentList[binding.viewPager.currentItem].toggleAll(isSelectAll)
            binding.tvSelectAll.isSelected = isSelectAll
        }

        binding.tvUnSelectAll.setOnClickListener {
            isFanSelect = !isFanSelect
            // Invert flips its flag and sets select-all to the opposite. After the first press,
            // isFanSelect is true and isSelectAll is false; after the second, isFanSelect is false
            // and isSelectAll is true.
            isSelectAll = !isFanSelect
            fragmentList[binding.viewPager.currentItem].fanAll()
            binding.tvUnSelectAll.isSelected = isFanSelect
        }
    }
}
