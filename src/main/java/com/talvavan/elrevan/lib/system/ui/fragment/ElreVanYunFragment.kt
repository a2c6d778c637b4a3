/*
 * Hosts the year, month and day fortune pages in a ViewPager2 and keeps a slide-in side menu in
 * step with whichever page is shown. initViews reads the type and time arguments, builds the three
 * page fragments, sets up the menu, then attaches the pager and jumps to the page picked by the
 * type. Clicks on the two expandable menu lists and the day row switch pages and scroll the child
 * fragments, while a page-change callback expands, collapses and clears the menu to match. A
 * main-looper Handler slides the menu out after 2 seconds without input; a fold button brings it
 * back, and onDestroy drains the handler.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvavan.elrevan.lib.system.bean.ElreVanMenu
import com.talvavan.elrevan.lib.system.bean.ElreVanSubMenu
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanMenuAdapter
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.fragment.BaseBindingFragment
import account.RecordModelCache
import account.VipManager
import app.permission.ServiceAccess
import java.util.Calendar
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentYunBinding

/**
 * 紫微 - year,month,day
 *
 */
class ElreVanYunFragment : BaseBindingFragment<ElrevanFragmentYunBinding>() {


    /**
     * Starts true, so the menu is visible at first; toggleMenu compares against it and does
     * nothing when asked for the state it already has.
     */
    private var isMenuShow = true
    private var menuAnim: Animation? = null
    /**
     * Drives the day row arrow: 0 degrees when true, -90 when false.
     */
    private var isDayExpand = false

    /**
     * Replaced by the TYPE argument in initViews before anything reads it; setMenuIndex treats 0
     * as year, 1 as month and any other value as day.
     */
    private var currentType = 2024
    private var currentYear = 2024//当前年份
    /**
     * Set from the EXTRA1 argument in initViews; the lazy month and day fragments read it on first
     * access, so they must not be touched earlier.
     */
    private var currentTime = Calendar.getInstance()//月份与日的当前时间

    /* 年、月与日的fragment */
    private val yearFragment by lazy { ElreVanLiuNianFragment.newInstance(currentYear) }

    private val monthFragment by lazy { ElreVanLiuYueFragment.newInstance(currentTime.timeInMillis) }

    private val dayFragment by lazy { ElreVanLiuRiFragment.newInstance(currentTime.timeInMillis) }

    /**
     * Filled in initViews in pager order: index 0 year, 1 month, 2 day.
     */
    private val fragmentList = mutableListOf<Fragment>()

    /**
     * Both adapters are assigned in the init block. Their click lambdas use handler and
     * viewBinding only when a click happens, by which time every property, including handler
     * declared below, has been initialized.
     */
    private val menuYearAdapter: ElreVanMenuAdapter
    private val menuMonthAdapter: ElreVanMenuAdapter


    /**
     * newInstance stores the type under "TYPE" and the time under "EXTRA1"; initViews reads both
     * keys back.
     */
    companion object Factory {
        fun newInstance(
            type: Int, time: Long
        ): ElreVanYunFragment {
            return ElreVanYunFragment().apply {
                this.arguments = Bundle().apply {
                    putInt("TYPE", type)
                    putLong("EXTRA1", time)
                }
            }
        }

        /**
         * The handler hides the menu for MSG_HIDE_MENU and shows it for any other message code.
         */
        private const val MSG_SHOW_MENU = 100
        private const val MSG_HIDE_MENU = 400
    }

    /**
     * Clears the year selection and moves the pager to the month page. A month selection that is
     * unset (-1) or above 3 is reset to 0, e.g. 5 becomes 0.
     */
    private fun closeYearMenu() {
        menuYearAdapter.currentSelect = -1
        //跳转至月的第一个item
        viewBinding.vpContent.currentItem = 1
        if (menuMonthAdapter.currentSelect == -1 || menuMonthAdapter.currentSelect > 3) {
            menuMonthAdapter.currentSelect = 0
        }
    }


    /**
     * If the month fragment is not attached yet, the scroll is retried once after 2500 ms.
     * hideMenu leaves that runnable in place, but showMenu and onDestroy remove it.
     */
    private fun moveToMonth(index: Int) {
        menuYearAdapter.currentSelect = -1
        if (monthFragment.isAdded) {
            monthFragment.moveToPosition(index)
        } else {
            handler.postDelayed({ monthFragment.moveToPosition(index) }, 2500)
        }
    }


    init {
        // Each click cancels any pending hide and shows the menu. For itemType 1 entries it
        // switches to the year page and scrolls the year fragment to the clicked adapter position,
        // waiting 500 ms if that fragment is not yet added. It then collapses an expanded month
        // header and schedules a hide in 2 seconds.
        menuYearAdapter = ElreVanMenuAdapter { i, entity ->
            if (handler.hasMessages(MSG_HIDE_MENU)) {
                handler.removeMessages(MSG_HIDE_MENU)
            }
            //显示菜单
            toggleMenu(true)
            if (entity.itemType == 1) {
                if (viewBinding.vpContent.currentItem != 0) {
                    viewBinding.vpContent.currentItem = 0
                    if (yearFragment.isAdded) {
                        yearFragment.moveToPosition(i)
                    } else {
                        handler.postDelayed({ yearFragment.moveToPosition(i) }, 500)
                    }
                } else {
                    yearFragment.moveToPosition(i)
                }
            }
            //月菜单展开时，收起
            val menuItem = menuMonthAdapter.getItem(0) as ElreVanMenu
            // The month adapter holds a single header at position 0, so getItem(0) is that header.
            if (menuItem.isExpanded) {
                menuMonthAdapter.collapse(0)
            }
            //2秒后隐藏
            hideMenu(2000)
        }
        // Both itemType 1 branches end in moveToMonth; the page switch only happens when the pager
        // is not already on the month page. Clicking a header that is already expanded falls
        // through to closeYearMenu.
        menuMonthAdapter = ElreVanMenuAdapter { i, entity ->
            if (handler.hasMessages(MSG_HIDE_MENU)) {
                handler.removeMessages(MSG_HIDE_MENU)
            }
            toggleMenu(true)
            if (entity.itemType == 1) {
                if (viewBinding.vpContent.currentItem != 1) {
                    viewBinding.vpContent.currentItem = 1
                    moveToMonth(i)
                } else {
                    moveToMonth(i)
                }
            } else {
                if ((entity as ElreVanMenu).isExpanded) {//点击已展开的标题时，关闭年菜单
                    closeYearMenu()
                }
            }
            hideMenu(2000)
        }
    }

    private fun initMenu() {
        // All three arrays come from resources. menuArray must hold at least three labels: the
        // year header, the month header and the day row name.
        val menuArray = resources.getStringArray(R.array.elrevan_plug_yunshi_menu_right).toList()
        val liunianArray = resources.getStringArray(R.array.elrevan_plug_yunshi_menu_liunian).toList()
        val liuyueArray = resources.getStringArray(R.array.elrevan_plug_yunshi_menu_liuyue).toList()
        val firstData = mutableListOf<MultiItemEntity>()
        // Each adapter receives exactly one header whose sub items are the array entries, which is
        // why every expand, collapse and getItem call uses position 0.
        ElreVanMenu(menuArray[0], 0).apply {
            liunianArray.forEach {
                this.addSubItem(ElreVanSubMenu(it, 0))
            }
        }.run {
            firstData.add(this)
        }
        viewBinding.rvMenuYear.adapter = menuYearAdapter
        menuYearAdapter.setNewData(firstData)

        val secondData = mutableListOf<MultiItemEntity>()
        ElreVanMenu(menuArray[1], 1).apply {
            liuyueArray.forEach {
                this.addSubItem(ElreVanSubMenu(it, 2))
            }
        }.run {
            secondData.add(this)
        }

        viewBinding.rvMenuMonth.adapter = menuMonthAdapter
        menuMonthAdapter.setNewData(secondData)

        viewBinding.llMenuDay.tvName.text = menuArray[2]

        viewBinding.vMenu.visibility = if (isMenuShow) View.VISIBLE else View.GONE
        viewBinding.ivFold.visibility = if (isMenuShow) View.GONE else View.VISIBLE
        // Posted so the initial selection runs after the year list has been laid out.
        viewBinding.rvMenuYear.post {
            setMenuIndex(currentType, 0)
        }
        // The menu starts visible and slides out after 2 seconds unless a click reschedules the
        // hide.
        handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 2000)
        // Fires on every page change, including swipes and the programmatic setCurrentItem calls
        // in setMenuIndex and the click handlers, so the menu always mirrors the shown page.
        viewBinding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        menuYearAdapter.expand(0)
                        menuMonthAdapter.collapse(0)
                        toggleExpandDay(false)
                    }
                    1 -> {
                        menuYearAdapter.collapse(0)
                        menuMonthAdapter.expand(0)
                        toggleExpandDay(false)
                    }
                    else -> {
                        menuYearAdapter.collapse(0)
                        menuMonthAdapter.collapse(0)
                        toggleExpandDay(true)
                    }
                }
                if (position == 2) {//跳转至日，清空年月的选择
                    menuYearAdapter.currentSelect = -1
                    menuMonthAdapter.currentSelect = -1
                }
            }
        })
    }

    /**
     * Negative indexes are ignored. Because setCurrentItem also fires the page-change callback,
     * the expand and collapse calls here are repeated there whenever the page actually changes. In
     * the year branch, menuIndex is applied only when the pager is already on the year page.
     */
    fun setMenuIndex(type: Int, menuIndex: Int) {
        if (menuIndex < 0) return
        when (type) {
            0 -> {
                menuYearAdapter.expand(0, false)
                menuMonthAdapter.collapse(0)
                toggleExpandDay(false)
                if (viewBinding.vpContent.currentItem != 0) {
                    menuYearAdapter.currentSelect = 8 //不在年页时先选中8，再切到年页
                    viewBinding.vpContent.setCurrentItem(0, false)
                } else {
                    menuYearAdapter.currentSelect = menuIndex
                }
            }
            1 -> {
                viewBinding.vpContent.setCurrentItem(1, false)
                menuYearAdapter.collapse(0)
                menuMonthAdapter.expand(0, false)
                toggleExpandDay(false)
                menuMonthAdapter.currentSelect = menuIndex
            }
            else -> {
                viewBinding.vpContent.setCurrentItem(2, false)
                menuYearAdapter.currentSelect = -1
                menuMonthAdapter.currentSelect = -1
                menuYearAdapter.collapse(0)
                menuMonthAdapter.collapse(0)
                toggleExpandDay(true)
            }
        }
    }

    /**
     * toggle 日的展开与收起的箭头
     */
    private fun toggleExpandDay(expand: Boolean) {
        isDayExpand = expand
        viewBinding.llMenuDay.ivDrop.rotation = if (isDayExpand) 0f else -90f
    }


    /**
     * Runs on the main looper, so toggleMenu always touches views on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_HIDE_MENU) {
                toggleMenu(false)
            } else {
                toggleMenu(true)
            }
        }
    }

    /**
     * Showing hides the fold button at once. Hiding reveals the fold button only when the
     * slide-out animation ends, so it never appears over the sliding menu.
     */
    private fun toggleMenu(show: Boolean) {
        try {
            if (show == isMenuShow) return
            isMenuShow = show
            if (isMenuShow) {
                viewBinding.ivFold.visibility = View.GONE
            }
            menuAnim = AnimationUtils.loadAnimation(activity, if (isMenuShow) R.anim.base_slide_right_in else R.anim.base_slide_right_out)
            viewBinding.vMenu.visibility = if (isMenuShow) View.VISIBLE else View.GONE
            viewBinding.vMenu.startAnimation(menuAnim)
            menuAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (!isMenuShow) {//隐藏
                        viewBinding.ivFold.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } catch (e: Exception) {
        }
    }

    fun hideMenu(delayed: Long) {
        // This clears pending menu show/hide messages, leaving runnables posted with postDelayed
        // in place. Then it schedules a single hide.
        handler.removeMessages(MSG_SHOW_MENU)
        handler.removeMessages(MSG_HIDE_MENU)
        handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, delayed)
    }

    /**
     * Unlike hideMenu, this removes every pending message and posted runnable, including delayed
     * child-fragment scrolls, before scheduling the show.
     */
    fun showMenu(delayed: Long) {
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_SHOW_MENU, delayed)
    }

    override fun initViews() {
        val yearsList = resources.getStringArray(R.array.elrevan_plug_yunshi_menu_right).toList()
        // 两个参数
        currentType = arguments?.getInt("TYPE", 0) ?: 0
        val mTime = arguments?.getLong("EXTRA1", System.currentTimeMillis()) ?: System.currentTimeMillis()
        currentTime = Calendar.getInstance()
        currentTime.timeInMillis = mTime
        currentYear = currentTime[Calendar.YEAR]
        // The first read of each lazy fragment happens here, after currentYear and currentTime are
        // set, so each fragment is built with the argument time.
        fragmentList.add(yearFragment)
        fragmentList.add(monthFragment)
        fragmentList.add(dayFragment)
        initMenu()
        // The birthday is parsed with the pattern yyyyMMddHHmmss, falling back to now. When
        // defaultHour() is true, the hour is left out of the formatted date. The info line joins
        // name, gender, calendar type and date with double tabs.
        RecordModelCache.getRecordLiveData().observe(this) { model ->
            val date = model?.birthday?.let { parseCalendar(it, "yyyyMMddHHmmss") } ?: run {
                Calendar.getInstance()
            }
            val sub = if (model.defaultHour()) {
                val hour = getString(if (model.isSolar) R.string.elrevan_solar else R.string.elrevan_lunar)
                "$hour\t\t${date?.time?.formatDateLocale("yyyy年MM月dd日")}"
            } else {
                val hour = getString(if (model.isSolar) R.string.elrevan_solar else R.string.elrevan_lunar)
                "$hour\t\t${date?.time?.formatDateLocale("yyyy年MM月dd日HH时")}"
            }
            viewBinding.tvInfo.text = model.name + "\t\t" + (if (model.isMale) "男" else "女") + "\t\t" + sub
        }
        // Each page position is used directly as an index into fragmentList, so the pager must
        // never hold more than three entries.
        val pagerAdapter = object : BaseFragmentPagerAdapter<String>(viewBinding.vpContent.findFragment()) {
            override fun onCreateFragment(data: String, position: Int): Fragment = fragmentList[position]
        }
        val recyclerView: RecyclerView?
        viewBinding.vpContent.run {
            // Finds the RecyclerView that ViewPager2 keeps as a direct child, to turn off the
            // overscroll effect and keep up to three page views cached.
            recyclerView = (this as? ViewGroup)?.run {
                for (i in 0 until this.childCount) {
                    if (this.getChildAt(i) is RecyclerView) return@run this.getChildAt(i) as RecyclerView
                }
                null
            }
        }
        recyclerView?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            setItemViewCacheSize(3)
        }
        viewBinding.vpContent.adapter = pagerAdapter
        // The page labels come from the same array as the menu labels, so the page count follows
        // that array's length.
        pagerAdapter.resetData(yearsList)
        viewBinding.vpContent.setCurrentItem(currentType, false)
        viewBinding.ivFold.setOnClickListener {
            toggleMenu(true)
        }
        // The buy button shows only without full access, and the observer below re-checks this
        // whenever the VIP state changes.
        viewBinding.btnBuy.visibility = if (ServiceAccess.hasFullAccess()) View.GONE else View.VISIBLE
        viewBinding.btnBuy.setOnClickListener {
            ElreVanVipActivity.start(activity)
        }

        viewBinding.llMenuDay.ivDrop.rotation = if (isDayExpand) 0f else -90f
        // Expanding the day row jumps to the day page; collapsing it leaves the current page as it
        // is.
        viewBinding.llMenuDay.root.setOnClickListener {
            toggleExpandDay(!isDayExpand)
            if (isDayExpand) {//展开时，跳转到日
                viewBinding.vpContent.currentItem = 2
            }
            hideMenu(2000)
        }
        VipManager.elrevanLive.observe(this) {
            viewBinding.btnBuy.visibility = if (ServiceAccess.hasFullAccess()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Removes all pending hide/show messages and delayed scroll runnables so none run against a
     * destroyed view, then cancels any running menu animation.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        menuAnim?.cancel()
        menuAnim = null
        super.onDestroy()
    }
}
