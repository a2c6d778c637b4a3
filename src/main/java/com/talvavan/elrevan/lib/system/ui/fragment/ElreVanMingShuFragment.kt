/*
 * Shows a scrolling list of cards built from the view model's data, with a collapsible side menu
 * that jumps the list to a chosen card. Each change to the cached record calls loadData. The
 * result becomes twelve reordered cards plus one closing item, which are swapped into the
 * RecyclerView adapter. A main-thread handler drives the menu: a scroll schedules it to appear
 * after 200 ms, while going idle or tapping it schedules it to hide after 2 s, and each new
 * schedule cancels the pending one. moveToPosition and the scroll listener share mIndex and move
 * to align a target card to the top in two passes.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.ServiceAccess
import account.RecordModelCache
import account.VipManager
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvavan.elrevan.lib.system.bean.ElreVanMenu
import com.talvavan.elrevan.lib.system.bean.ElreVanSubMenu
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.ui.adapter.MingShuBinder
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanDaShiBinder
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanMenuAdapter
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.base.enum_.LoadingState
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentMingShuBinding
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType

class ElreVanMingShuFragment : BaseElreVanFragment<ElrevanFragmentMingShuBinding>() {
    companion object {
        /**
         * Message codes for the handler below, which treats any code other than MSG_HIDE_MENU as a
         * show request.
         */
        private const val MSG_HIDE_MENU = 400
        private const val MSG_SHOW_MENU = 100

        /**
         * initViews reads the index stored under TYPE when the first data arrives. It scrolls the
         * content to that position and highlights menu row index + 1.
         */
        fun newInstance(index: Int): ElreVanMingShuFragment {
            return ElreVanMingShuFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", index)
                }
            }
        }
    }

    private val viewModel: ElreVanMingPanViewModel by viewModels()

    private val adapter: RAdapter = RAdapter()
    /**
     * Target content position of the latest moveToPosition call, reused by the scroll listener
     * while move is set.
     */
    private var mIndex = 0
    private val dataList = ArrayList<Any?>()
    /**
     * Cleared on the first data delivery, so the jump to the TYPE index happens once and not on
     * every reload.
     */
    private var isFirst = true
    /**
     * Kept so onDestroy can cancel an animation still running.
     */
    private var menuAnim: Animation? = null

    /**
     * Builds one header row followed by one expanded sub row per string in the menu array, so sub
     * row n maps to content position n - 1. Also starts the 2 s auto-hide and installs the scroll
     * listener, which re-shows the menu, tracks the highlighted row and finishes deferred
     * alignments.
     */
    private fun initMenu() {
        val list = resources.getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right).toList()

        val menuList = ArrayList<MultiItemEntity>()
        menuList.add(ElreVanMenu(getString(R.string.elrevan_ming_shu), -1).apply {
            list.forEach {
                addSubItem(ElreVanSubMenu(it, -1))
            }
        }
        )
        viewBinding.rvMenu.adapter = menuAdapter
        viewBinding.rvMenu.visibility = if (isMenuShow) View.VISIBLE else View.GONE
        viewBinding.ivFold.visibility = if (isMenuShow) View.GONE else View.VISIBLE
        menuAdapter.setNewData(menuList)
        menuAdapter.expand(0, false)

        // Clears any pending show or hide before scheduling, so only the latest request fires.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 2000)
        viewBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 2000)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager

                // Only a fast drag (more than 50 px in one callback while not idle) brings the
                // menu back, 200 ms later.
                if (dy > 50 && viewBinding.rvContent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessageDelayed(MSG_SHOW_MENU, 200)
                }
                if (layoutManager is LinearLayoutManager) {
                    // 获取到RecyclerView布局的最后一个可见的Item，如果没有，返回-1
                    val rec: Int = layoutManager.findLastVisibleItemPosition()
                    // Offset by one for the header row at menu position 0; e.g. last visible card
                    // 3 highlights menu row 4, and a result of -1 gives 0, the header.
                    menuAdapter.currentSelect = rec + 1
                }

                // Second pass of moveToPosition, run after scrollToPosition has brought mIndex
                // into view. The flag is cleared first, so the scrollBy below does not run this
                // branch again. With mIndex 8 and first visible 5, the list scrolls by child 3's
                // top; a target still above the first visible item is pinned with offset 0.
                if (move) {
                    move = false
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val position = mIndex - manager.findFirstVisibleItemPosition()
                    if (position in 0 until recyclerView.childCount) {
                        val top = recyclerView.getChildAt(position).top
                        recyclerView.scrollBy(0, top)
                    } else if (position < 0) {
                        manager.scrollToPositionWithOffset(mIndex, 0)
                    }
                }
            }


        })
    }

    private var move = false

    /**
     * Aligns a content position to the list top. A target strictly inside the visible range needs
     * one scrollBy by its child's top; e.g. first 2, last 5, position 4 scrolls by child 2's top.
     * Any other case, including position equal to firstItem, calls scrollToPosition and sets move
     * so the listener finishes alignment.
     */
    private fun moveToPosition(position: Int) {
        mIndex = position
        val firstItem = (viewBinding.rvContent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastItem = (viewBinding.rvContent.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        when {
            position <= firstItem -> {
                viewBinding.rvContent.scrollToPosition(position)
                move = true
            }
            position <= lastItem -> {
                val top = viewBinding.rvContent.getChildAt(position - firstItem).top
                viewBinding.rvContent.scrollBy(0, top)
            }
            else -> {
                viewBinding.rvContent.scrollToPosition(position)
                move = true
            }
        }
    }

    /**
     * Tapping keeps the menu open by cancelling the pending hide and rescheduling it 2 s after the
     * tap. Only type 1 rows scroll the content, to position - 1 because of the header row.
     */
    val menuAdapter = ElreVanMenuAdapter(onItemClick = { position, t ->
        if (handler.hasMessages(MSG_HIDE_MENU)) {
            handler.removeMessages(MSG_HIDE_MENU)
        }
        if (t.itemType == 1) {
            moveToPosition(position - 1)
        }
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 2000)
    })
    /**
     * Starts true, so initMenu shows the menu and hides the fold icon.
     */
    private var isMenuShow: Boolean = true

    /**
     * Ignores requests for the current state. Showing hides the fold icon at once and slides the
     * menu in. Hiding slides it out, and only when the animation ends sets the menu GONE and
     * reveals the fold icon, whose click re-opens it.
     */
    private fun toggleMenu(show: Boolean) {
        try {
            if (show == isMenuShow) return
            isMenuShow = show
            if (isMenuShow) {
                viewBinding.ivFold.visibility = View.GONE
            }
            menuAnim = AnimationUtils.loadAnimation(
                activity, if (isMenuShow) R.anim.base_slide_right_in else R.anim.base_slide_right_out
            )
            viewBinding.rvMenu.visibility = View.VISIBLE
            viewBinding.rvMenu.startAnimation(menuAnim)
            menuAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (!isMenuShow) {
                        viewBinding.rvMenu.visibility = View.GONE
                        viewBinding.ivFold.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Bound to the main looper, so delayed messages run toggleMenu on the UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_HIDE_MENU -> toggleMenu(false)
                else -> toggleMenu(true)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val index = arguments?.getInt("TYPE", 0) ?: 0
        initMenu()
        RecordModelCache.recordLiveData.observe(this) {
            // A missing or unparseable birthday falls back to the current time.
            var date = it?.birthday?.parseCalendar("yyyyMMddHHmmss")
            if (date == null) date = Calendar.getInstance()
            // defaultHour() selects a date-only format; otherwise the hour is shown too.
            val birthText = if (it.defaultHour()) {
                "${getString(if (it.isSolar) R.string.elrevan_solar else R.string.elrevan_lunar)}" +
                    "\t\t${date.time.formatDateLocale("yyyy年MM月dd日")}"
            } else "${getString(if (it.isSolar) R.string.elrevan_solar else R.string.elrevan_lunar)}" +
                "\t\t${date.time.formatDateLocale("yyyy年MM月dd日HH时")}"
            viewBinding.tvInfo.text = "${it.name}\t\t${if (it.isMale) "男" else "女"}\t\t$birthText"
            // Every record change, including the first observed value, requests fresh data.
            loadData()
        }

        viewModel.elreVanData.observe(this) {
            dataList.clear()
            // Cards are built only when at least 12 entries exist, in the fixed order 0, 2, 8, 7,
            // 10, 4, 6, 1, 3, 5, 9, 11; fewer entries yield no cards.
            it.mingPanDetail?.let { basePan ->
                if (basePan.size > 11) {
                    dataList.add(MingShuBinder.MingShuParams(basePan[0], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[2], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[8], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[7], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[10], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[4], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[6], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[1], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[3], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[5], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[9], it))
                    dataList.add(MingShuBinder.MingShuParams(basePan[11], it))
                }
            }
            // The closing item is appended in every case, holding an empty list when the response
            // has no personInfo.
            dataList.add(ElreVanDaShiBinder.DaShiItems(it.daShiZengYan?.personInfo ?: emptyList()))
            adapter.swapData(dataList)
            if (dataList.isNotEmpty()) {
                viewBinding.statusView.showContent()
            } else {
                viewBinding.statusView.showEmpty()
            }
            if (isFirst) {
                isFirst = false
                // Posted so the list has laid out the new items before moveToPosition reads
                // visible positions.
                viewBinding.rvContent.post {
                    moveToPosition(index)
                    menuAdapter.currentSelect = index + 1
                }
            }

        }

        // Each item class is bound to its binder before the adapter is attached, so swapData can
        // render both kinds.
        adapter.register(MingShuBinder.MingShuParams::class.java, MingShuBinder())
        adapter.register(ElreVanDaShiBinder.DaShiItems::class.java, ElreVanDaShiBinder())
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(20f).footerLine(true))

        viewModel.pullState.observe(this) { loadingView ->
            when (loadingView.loadingState) {
                LoadingState.LOADING -> {
                    viewBinding.statusView.showLoading()
                }
                LoadingState.ERROR -> {
                    // An error shows the fail state with an empty retry action.
                    viewBinding.statusView.setFail {
                    }
                }
                else -> {
                    viewBinding.statusView.showContent()
                }
            }
        }
        viewBinding.ivFold.setOnClickListener {
            toggleMenu(true)
        }
        // Initial visibility checks hasLifeServiceAccess, while later VIP changes re-check with
        // hasFullAccess.
        viewBinding.btnBuy.visibility = if (ServiceAccess.hasLifeServiceAccess()) View.GONE else View.VISIBLE
        viewBinding.btnBuy.setOnClickListener {
            ElreVanVipActivity.start(activity)
        }

        VipManager.elrevanLive.observe(this) {
            viewBinding.btnBuy.visibility = if (ServiceAccess.hasFullAccess()) View.GONE else View.VISIBLE
        }

    }

    override fun loadData() {
        // Both request types go in one comma-joined string; the result fills the mingPanDetail and
        // daShiZengYan fields read above.
        val url = "${ElreVanRequestType.mingPanDetail},${ElreVanRequestType.daShiZengYan}"
        viewModel.loadData(url)
    }

    override fun onDestroy() {
        // Drops pending show and hide messages and stops the animation, so neither reaches the
        // views after destruction.
        handler.removeCallbacksAndMessages(null)
        menuAnim?.cancel()
        menuAnim = null
        super.onDestroy()
    }
}
