/*
 * Shows the reminders for one tab, chosen by the integer "TYPE" argument (0 to 3, with any other
 * value taking the final branch), as either a clock with cards or a plain list. initViews picks
 * the matching view-model list to observe. Each delivered list goes through setDataList into both
 * adapters and the clock. EventBus events, received between onCreate and onDestroy, switch the
 * theme or the type grid, or trigger reloads. New reminders come from the edit dialog, opened by
 * pull-to-refresh or the type grid, and are saved through the view model; deletions reload the tab
 * when deleteResult emits.
 */
package oms.mmc.almanac.gm.remind.fragment

import analytics2.AnalyticsEvents
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import de.greenrobot.event.EventBus
import java.util.Calendar
import oms.mmc.almanac.gm.remind.adapter.RemindCardAdapter
import oms.mmc.almanac.gm.remind.adapter.RemindListAdapter
import oms.mmc.almanac.gm.remind.adapter.RemindTypeAdapter
import oms.mmc.almanac.gm.remind.bean.AgeSetEvent
import oms.mmc.almanac.gm.remind.bean.BirthdaySetEvent
import oms.mmc.almanac.gm.remind.bean.GuideEvent
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindType
import oms.mmc.almanac.gm.remind.bean.SaveEvent
import oms.mmc.almanac.gm.remind.bean.ThemeEvent
import oms.mmc.almanac.gm.remind.bean.WeekSetEvent
import oms.mmc.almanac.gm.remind.databinding.RemindFragmentTabBinding
import oms.mmc.almanac.gm.remind.dialog.DeleteTipDialog
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.ui.RemindDetailActivity
import oms.mmc.almanac.gm.remind.ui.RemindListActivity
import oms.mmc.almanac.gm.remind.view.RemindPullHeader
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import remind2.RemindPrefs

class RemindTabFragment : BaseBindingFragment<RemindFragmentTabBinding>() {
    /**
     * Tab index read from the arguments in initViews; it selects the observed list, the clock unit
     * and the loadData branch.
     */
    private var currentType = 0

    protected val viewModel: RemindViewModel by activityViewModels()

    /**
     * Passed to clockView.updateTime; true only until the first list arrives in setDataList, and
     * the event handlers pass its current value.
     */
    protected var isFirst = true
    /**
     * Blocks a second edit dialog; showAddDialog sets it, and either the save or the dismiss
     * callback clears it.
     */
    private var isAddShow = false

    private val cardAdapter: RemindCardAdapter by lazy {
        // The first callback finds the tapped card's view through the grid layout manager before
        // opening details; the second opens the delete prompt.
        RemindCardAdapter({ bean, position ->
            val layoutManager: GridLayoutManager = viewBinding.rvCard.layoutManager as GridLayoutManager
            goDetail(bean, layoutManager.findViewByPosition(position))
        }, {
            showDeleteTip(it)
        })
    }

    private val listAdapter: RemindListAdapter by lazy {
        // Same pattern as the card adapter, but the view lookup goes through the linear layout
        // manager.
        RemindListAdapter({ bean, position ->
            val linearLayoutManager = viewBinding.rvList.layoutManager as LinearLayoutManager
            goDetail(bean, linearLayoutManager.findViewByPosition(position), true)
        }, {
            showDeleteTip(it)
        })
    }

    private val typeAdapter: RemindTypeAdapter by lazy {
        // Tapping a type opens the edit dialog preset to that type.
        RemindTypeAdapter {
            showAddDialog(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, so the onEventMainThread handlers below receive
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initViews() {
        // A missing bundle or key falls back to 0.
        currentType = arguments?.getInt("TYPE", 0) ?: 0
        val remindPrefs = RemindPrefs.instance
        // Runs before the adapters are attached; showRemindTheme reads listAdapter.itemCount,
        // which is still 0 here, so the empty text shows unless the theme is 1.
        showGuide(remindPrefs.isQuickGuide)
        showRemindTheme(remindPrefs.theme)

        viewBinding.rvCard.adapter = cardAdapter
        // With no item animator, resetNotify redraws items without change animations.
        viewBinding.rvCard.itemAnimator = null

        viewBinding.rvList.adapter = listAdapter
        viewBinding.rvList.itemAnimator = null

        viewBinding.rvType.adapter = typeAdapter
        viewBinding.rvType.itemAnimator = null

        viewBinding.rvList.addItemDecoration(LinearDecoration().setSizeDp(10f))
        viewBinding.rvCard.addItemDecoration(GridDecoration().setSizeDp(16f, 16f))
        viewBinding.rvType.addItemDecoration(GridDecoration().setSizeDp(25f, 18f))

        // Nested scrolling is off so these lists move with the enclosing scrollView instead of
        // scrolling on their own.
        viewBinding.rvList.isNestedScrollingEnabled = false
        viewBinding.rvType.isNestedScrollingEnabled = false
        viewBinding.rvType.isNestedScrollingEnabled = false

        viewBinding.clockView.setCurrentType(currentType)
        viewBinding.clockView.setOnLongClickTipsListener { id ->
            RemindDetailActivity.start(activity, id)
        }

        // Only the one list matching currentType is observed, with the fragment as lifecycle
        // owner.
        when (currentType) {
            0 -> viewModel.dayRemindList.observe(this) {
                setDataList(it)
            }
            1 -> viewModel.weekRemindList.observe(this) {
                setDataList(it)
            }
            2 -> {
                viewModel.monthRemindList.observe(this) {
                    setDataList(it)
                }
            }
            3 -> {
                viewModel.yearRemindList.observe(this) {
                    setDataList(it)
                }
            }
            else -> {
                viewModel.lifeRemindList.observe(this) {
                    setDataList(it)
                }
            }
        }

        // Fills the type grid; BirthdaySetEvent refreshes it the same way.
        typeAdapter.resetNotify(viewModel.getRemindTypes(currentType))

        // This only closes the loading dialog opened on save; the SaveEvent handler does the
        // reload.
        viewModel.saveResult.observe(this) {
            dismissLoadingDialog()
        }

        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            cardAdapter.updateTooltipsLocation((oldScrollY - scrollY).toFloat())
        })
        viewBinding.refreshLayout.setRefreshHeader(RemindPullHeader(requireContext()))
        viewBinding.refreshLayout.setEnableLoadMore(false)
        // Pulling down does not reload; it opens the edit dialog with no preset type and closes
        // the header at once.
        viewBinding.refreshLayout.setOnRefreshListener {
            showAddDialog()
            viewBinding.refreshLayout.closeHeaderOrFooter()
        }

        viewBinding.llMore.setOnClick {
            // The list screen numbers the tab types from 1
            val type: Int
            // For example, the week tab 1 opens the list screen with 2, and an unknown index maps
            // to 0.
            when (currentType) {
                0 -> type = 1
                1 -> type = 2
                2 -> type = 3
                3 -> type = 4
                4 -> type = 5
                else -> type = 0
            }
            RemindListActivity.start(activity, type)
            AnalyticsEvents.onEvent(activity, "V587_remind_more_click")
        }
    }

    private fun goDetail(bean: RemindBean, view: View?, isList: Boolean = false) {
        // The reminder travels under the "Data" extra; the view and isList arguments are not read
        // here.
        val intent = Intent(activity, RemindDetailActivity::class.java)
        intent.putExtra("Data", bean)
        activity?.startActivity(intent)
    }

    /**
     * Each loader is passed 10; results come back through the observed LiveData into setDataList.
     */
    private fun loadData(type: Int) {
        when (type) {
            0 -> viewModel.getDayRemindList(10)
            1 -> viewModel.getWeekRemindList(10)
            2 -> viewModel.getMonthRemindList(10)
            3 -> viewModel.getYearRemindList(10)
            else -> viewModel.getLifeRemindList(10)
        }
    }

    private fun setDataList(list: List<RemindBean>?) {
        cardAdapter.resetNotify(list)
        listAdapter.resetNotify(list)
        viewBinding.clockView.setRemindList(list)
        // The clock's position depends on the tab: hour of day (0–23), DAY_OF_WEEK (1 is Sunday),
        // day of month, or MONTH + 1 because Calendar months start at 0 (March gives 2 + 1 = 3).
        // Any other tab uses the stored age.
        when (currentType) {
            0 -> viewBinding.clockView.updateTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), isFirst)
            1 -> viewBinding.clockView.updateTime(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), isFirst)
            2 -> viewBinding.clockView.updateTime(Calendar.getInstance().get(Calendar.DATE), isFirst)
            3 -> viewBinding.clockView.updateTime(Calendar.getInstance().get(Calendar.MONTH) + 1, isFirst)
            else -> viewBinding.clockView.updateTime(RemindPrefs.instance.age, isFirst)
        }
        isFirst = false
        // The empty text appears only in list mode, when the list is null or empty.
        viewBinding.tvEmpty.visibility = if (viewBinding.rvList.visibility == View.VISIBLE && list.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (viewBinding.rvCard.visibility == View.VISIBLE) {
            // Posting waits until rvCard has laid out the new items, so the tooltips can be placed
            // against real item views.
            viewBinding.rvCard.post {
                cardAdapter.showToolTips(requireActivity(), viewBinding.rvCard, viewBinding.rlContent)
            }
        } else {
            cardAdapter.hideTooltips(viewBinding.rlContent)
        }
    }

    private fun showAddDialog(type: RemindType? = null) {
        if (isAddShow) {
            return
        }
        isAddShow = true
        // currentType tells the dialog which tab it creates for; type is null when it is opened by
        // pull-to-refresh.
        val dialog = EditRemindDialog.createWithType(currentType, type)
        dialog.setOnSaveListener(object : EditRemindDialog.OnSaveListener {
            override fun onSave(bean: RemindBean) {
                showLoadingDialog()
                viewModel.saveRemind(bean)
                dialog.dismiss()
                // Cleared here as well as in the dismiss listener, so the flag resets whichever
                // path closes the dialog.
                isAddShow = false
            }
        })
        dialog.setOnDismissListener(object : EditRemindDialog.OnDismissListener {
            override fun onDismiss() {
                isAddShow = false
            }
        })
        // showNow commits the dialog transaction synchronously.
        dialog.showNow(childFragmentManager)
    }

    private fun showDeleteTip(bean: RemindBean) {
        // Reminders whose extend starts with "life_birthday" cannot be deleted; a null extend
        // fails the check and proceeds to the prompt.
        if (bean.extend?.startsWith("life_birthday") == true) {
            return
        }
        val dialog = DeleteTipDialog.newInstance(bean.title)
        dialog.setOnDeleteClickListener {
            // A new observer is added on each confirmed delete, all bound to this fragment; each
            // one calls loadData when deleteResult emits.
            viewModel.deleteResult.observe(this) {
                loadData(currentType)
            }
            viewModel.deleteRemind(bean)
        }
        dialog.showNow(childFragmentManager)
    }

    private fun showGuide(isShow: Boolean) {
        // The guide is the type grid.
        viewBinding.rvType.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showRemindTheme(theme: Int) {
        // Theme 1 shows the clock and cards; any other value shows the plain list and removes card
        // tooltips.
        val isTheme2 = theme == 1
        viewBinding.clockView.visibility = if (isTheme2) View.VISIBLE else View.GONE
        viewBinding.rvCard.visibility = if (isTheme2) View.VISIBLE else View.GONE
        viewBinding.rvList.visibility = if (isTheme2) View.GONE else View.VISIBLE
        viewBinding.tvEmpty.visibility = if (isTheme2 || listAdapter.itemCount != 0) View.GONE else View.VISIBLE
        if (!isTheme2) {
            cardAdapter.hideTooltips(viewBinding.rlContent)
        }
    }

    companion object {
        fun newInstance(type: Int): RemindTabFragment {
            // initViews reads back the "TYPE" value stored here.
            val fragment = RemindTabFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so they can touch views
     * directly.
     */
    fun onEventMainThread(event: ThemeEvent) {
        showRemindTheme(event.theme)
    }

    fun onEventMainThread(event: SaveEvent) {
        // A save reloads only the tab whose index equals the saved bean's remindType.
        if (currentType == event.bean.remindType) {
            loadData(currentType)
        }
    }

    fun onEventMainThread(event: GuideEvent) {
        showGuide(event.isShow)
    }

    fun onEventMainThread(event: BirthdaySetEvent) {
        typeAdapter.resetNotify(viewModel.getRemindTypes(currentType))
    }

    fun onEventMainThread(event: WeekSetEvent) {
        // Only the week tab redraws the clock after a week setting changes.
        if (currentType == 1) {
            viewBinding.clockView.setCurrentType(1)
            viewBinding.clockView.updateTime(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), isFirst)
        }
    }

    fun onEventMainThread(event: AgeSetEvent) {
        // Only tab 4 reacts here, although the other branches also route any index above 3 to the
        // life list.
        if (currentType == 4) {
            viewBinding.clockView.setCurrentType(4)
            viewBinding.clockView.updateTime(RemindPrefs.instance.age, isFirst)
        }
    }
}
