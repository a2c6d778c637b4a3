/*
 * Shows the user's reminders in a tabbed list, one tab per remind type plus an "all" tab, and lets
 * them open or delete entries. Selecting a tab calls loadData, which shows a loading dialog and
 * asks RemindViewModel for that type's list; the remindList LiveData then fills the adapter, and
 * pullState closes the dialog. tabList maps each tab position to the type value passed to the view
 * model, and badges on each tab show per-type counts read straight from RemindDb. EventBus is
 * registered in initViews and unregistered in onDestroy, so save and refresh events reload the
 * current tab only while the screen exists.
 */
package oms.mmc.almanac.gm.remind.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.enum_.LoadingState
import analytics2.AnalyticsEvents
import q.rorbin.badgeview.QBadgeView
import de.greenrobot.event.EventBus
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindListAdapter
import oms.mmc.almanac.gm.remind.bean.RefreshEvent
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.SaveEvent
import oms.mmc.almanac.gm.remind.databinding.RemindActivityListBinding
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutTabListBinding
import oms.mmc.almanac.gm.remind.dialog.DeleteTipDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel

class RemindListActivity : BindingBaseUI<RemindActivityListBinding>() {

    protected val viewModel: RemindViewModel by viewModels()
    /**
     * Tab position to remind type, filled in initViews: position 0 is -1 (all), and positions 1 to
     * 5 are types 0 to 4.
     */
    private val tabList = arrayListOf<Int>()
    /**
     * One badge per tab position, created on first use and reused on every later count refresh.
     */
    private val badgeList = HashMap<Int, QBadgeView>()
    /**
     * Holds the bean confirmed in the delete dialog until the view model reports the delete
     * result.
     */
    private var deletingBean: RemindBean? = null
    /**
     * Row click opens the detail screen, passing the clicked row's view looked up by position; the
     * second callback handles delete requests.
     */
    private val listAdapter: RemindListAdapter by lazy {
        RemindListAdapter(
            { data, position ->
                val mHomeLayoutManager = viewBinding.rvList.layoutManager as LinearLayoutManager
                goDetail(data, mHomeLayoutManager.findViewByPosition(position), true)
            },
            { data ->
                showDeleteTip(data)
            })
    }

    override fun initBinding(binding: RemindActivityListBinding) {
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V587_remind_collection_show")
        EventBus.getDefault().register(this)
        viewBinding.actionbar.setLeftIconClick { onBackPressed() }
        // Tab position to open with, default 0; it must be 0 to 5, because tabList is indexed with
        // it below.
        val index = intent.getIntExtra("INDEX", 0)
        tabList.apply {
            add(-1)
            add(0)
            add(1)
            add(2)
            add(3)
            add(4)
        }
        tabList.forEach { type ->
            val tab = viewBinding.tabLayout.newTab()
            RemindLayoutTabListBinding.inflate(layoutInflater, null, false).run {
                when (type) {
                    -1 -> {
                        ivTab.setImageResource(R.drawable.remind_list_tab_all)
                    }
                    0 -> {
                        ivTab.setImageResource(R.drawable.remind_list_tab_day)
                    }
                    1 -> {
                        ivTab.setImageResource(R.drawable.remind_list_tab_week)
                    }
                    2 -> {
                        ivTab.setImageResource(R.drawable.remind_list_tab_month)
                    }
                    3 -> {
                        ivTab.setImageResource(R.drawable.remind_list_tab_year)
                    }
                    4 -> {
                        ivTab.setImageResource(R.drawable.remind_list_tab_life)
                    }
                }
                tab.customView = root
            }
            viewBinding.tabLayout.addTab(tab)

        }
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent);
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                loadData(tabList[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // TabLayout already selects the first added tab, so for index 0 this is a reselect and
        // fires no onTabSelected.
        viewBinding.tabLayout.getTabAt(index)?.select()
        // Posted so the indicator scrolls only after the tab strip has been laid out.
        viewBinding.tabLayout.post {
            viewBinding.tabLayout.setScrollPosition(index, 0f, true);
        }

        viewBinding.rvList.adapter = listAdapter
        // No item animations run when the adapter swaps in a new list.
        viewBinding.rvList.itemAnimator = null
        viewBinding.rvList.addItemDecoration(LinearDecoration().setSizeDp(10f).footerLine(true))
        viewModel.remindList.observe(this, {
            listAdapter.resetNotify(it)
            // The empty view shows for both a null and an empty list.
            viewBinding.clEmpty.isVisible = it.isNullOrEmpty()
        })
        // Loads the starting type directly, covering index 0, where selecting the tab triggers no
        // load.
        loadData(tabList[index])
        refreshRemindCount()
        viewModel.pullState.observe(this, {
            // Closes the dialog opened by loadData once loading ends, whether it succeeded or
            // failed.
            if (it.loadingState != LoadingState.LOADING) dismissLoadingDialog()
        })
        viewModel.deleteResult.observe(this, {
            // Results with no pending bean are ignored; clearing it first means a repeated
            // emission cannot post twice.
            val bean = deletingBean ?: return@observe
            deletingBean = null
            refreshRemindCount()
            // This activity is itself registered for SaveEvent, so the post also reloads the
            // current tab here.
            EventBus.getDefault().post(SaveEvent(bean))
        })
    }

    override fun onBackPressed() {
        finish()
    }

    private fun loadData(type: Int) {
        showLoadingDialog()
        viewModel.getRemindList(type)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun onEventMainThread(event: SaveEvent) {
        // Reloads whichever tab is selected now, mapping its position through tabList to a type.
        loadData(tabList[viewBinding.tabLayout.selectedTabPosition])
    }

    fun onEventMainThread(event: RefreshEvent) {
        loadData(tabList[viewBinding.tabLayout.selectedTabPosition])
    }

    private fun goDetail(bean: RemindBean, view: View?, add: Boolean = false) {
        val intent = Intent(this, RemindDetailActivity::class.java)
        // Only the bean is sent to the detail screen, under the "Data" key.
        intent.putExtra("Data", bean)
        startActivity(intent)
    }

    private fun refreshRemindCount() {
        // Positions 0 to 5 cover the six tabs; for example, position 3 is type 2 in tabList and is
        // counted with queryCount(2).
        for (i in 0..5) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            showBadge(tab?.view, i)
        }
    }

    private fun showBadge(view: View?, i: Int) {
        // A badge is bound to its tab view and styled only once; later calls reuse it from
        // badgeList.
        val badge1 = badgeList[i] ?: QBadgeView(this).also {
            it.bindTarget(view)
                ?.setBadgeGravity(8388661)
                ?.setBadgePadding(4f, true)
                ?.setBadgeBackgroundColor(Color.parseColor("#FA2626"))
                ?.setGravityOffset(8f, 0f, true)
            badgeList[i] = it
        }
        // The first tab counts all reminders, the others count one remind type each
        badge1?.setBadgeNumber(
            when (i) {
                0 -> {
                    RemindDb.instance
                        .remindDao()
                        .queryAllCount()
                }
                1 -> {
                    RemindDb.instance
                        .remindDao()
                        .queryCount(0)
                }
                2 -> {
                    RemindDb.instance
                        .remindDao()
                        .queryCount(1)
                }
                3 -> {
                    RemindDb.instance
                        .remindDao()
                        .queryCount(2)
                }
                4 -> {
                    RemindDb.instance
                        .remindDao()
                        .queryCount(3)
                }
                else -> {
                    RemindDb.instance
                        .remindDao()
                        .queryCount(4)
                }
            }
        )
    }

    private fun showDeleteTip(bean: RemindBean) {
        // Reminders whose extend text contains "life_birthday" get no delete dialog and cannot be
        // deleted from this list.
        if (bean.extend != null && bean.extend?.contains("life_birthday") == true) {
            return
        }
        val dialog = DeleteTipDialog.newInstance(bean.title)
        dialog.setOnDeleteClickListener {
            // Stored before the delete starts, so the deleteResult observer knows which bean to
            // announce.
            deletingBean = bean
            viewModel.deleteRemind(bean)
        }
        // showNow adds the dialog fragment at once instead of queuing the transaction.
        dialog.showNow(supportFragmentManager)
    }


    companion object {
        fun start(context: Context?, index: Int = 0) {
            val intent = Intent(context, RemindListActivity::class.java)
            intent.putExtra("INDEX", index)
            // Starting an activity from a non-activity context requires a new task flag; with a
            // null context, nothing is started.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
