/*
 * Hosts a two-tab screen whose pages are built from the launch extras. start() packs INDEX, TYPE
 * and EXTRA1 into an Intent, and initViews() reads them back to pick the opening tab, hand TYPE to
 * the chosen tab's fragment and pass the time to ElreVanYunFragment. The titles in tabs feed both
 * the pager data and each tab's label, so they are added before the adapter is created. A
 * single-thread executor runs the Runnables given to submitTask() in turn and keeps the Future of
 * the last one.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.nav.ModuleRouter
import app.util3.KvStore
import com.google.android.material.tabs.TabLayout
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMingShuFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunFragment
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.system.ActivityLauncher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityMingpanBinding

class ElreVanMingYunActivity :
    BindingBaseUI<ElrevanActivityMingpanBinding>() {
    /**
     * Holds one title per page. onTabPositionChanged looks titles up by position, so the list must
     * cover every tab the adapter creates.
     */
    val tabs: MutableList<String> = mutableListOf()
    private var currentTab: Int = 0

    private val launcher by lazy {
        ActivityLauncher(this)
    }

    companion object {
        /**
         * Values passed as TYPE. A tab that INDEX does not select gets 0, which equals
         * TYPE_LIUNIAN.
         */
        const val TYPE_MING_SHU = -1//命盘類型:命書參數
        const val TYPE_LIUNIAN = 0//命盘類型:流年
        const val TYPE_LIUYUE = 2//命盘類型:流月
        const val TYPE_LIURI = 3//命盘類型:流日

        fun start(
            context: Context?,
            index: Int = 0,
            type: Int = TYPE_LIUNIAN,
            time: Long = System.currentTimeMillis()
        ) {
            val intent = Intent(context, ElreVanMingYunActivity::class.java)
            intent.putExtra("INDEX", index)
            intent.putExtra("TYPE", type)
            intent.putExtra("EXTRA1", time)
            // A non-Activity context has no task to join, so the activity needs
            // FLAG_ACTIVITY_NEW_TASK to be started from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // create the lazy launcher while the activity is being created
                launcher
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }
        })
    }

    override fun initBinding(binding: ElrevanActivityMingpanBinding) {
    }

    private var mFuture: Future<*>? = null

    override fun initViews() {
        // The increment is skipped once the stored count reads 3 or more, both here and on each
        // tab change.
        if (KvStore.getElrevanCount() < 3) KvStore.increaseElrevanCount()

        currentTab = intent.getIntExtra("INDEX", 0)

        // TYPE goes only to the tab chosen by INDEX, and the other tab gets 0. For example,
        // INDEX=1 with TYPE=2 gives ElreVanYunFragment 2 and ElreVanMingShuFragment 0.
        val ztType = if (currentTab == 0) intent.getIntExtra("TYPE", 0) else 0
        val lyType = if (currentTab == 1) intent.getIntExtra("TYPE", 0) else 0
        // The current time is used only when the Intent carries no EXTRA1; start() always sets it.
        val time = intent.getLongExtra("EXTRA1", System.currentTimeMillis())

        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        viewBinding.tvUserManage.setOnClickListener { ModuleRouter.openUserManage(launcher) }

        tabs.add(getString(R.string.elrevan_mingshu))
        tabs.add(getString(R.string.elrevan_yunshi))

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)

        viewBinding.tabLayout.setTabRippleColor(null)
        viewBinding.tabLayout.createPagerAdapter(viewBinding.viewPager,
            tabProvider = object : TabFragmentProvider<String> {
                override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                    super.onTabChanged(tab, isSelected)
                    if (KvStore.getElrevanCount() < 3) KvStore.increaseElrevanCount()
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.text = tabs[position]
                }

                override fun createFragment(tabData: String, tabIndex: Int): Fragment {
                    // Position 0 always gets ElreVanMingShuFragment and every other position gets
                    // ElreVanYunFragment, which matches the order the titles were added to tabs.
                    return if (0 == tabIndex) {
                        ElreVanMingShuFragment.newInstance(ztType)
                    } else {
                        ElreVanYunFragment.newInstance(lyType, time)
                    }
                }
            }).resetData(tabs)
        // Turns off swipe paging, so the page changes only through the tabs or setCurrentItem.
        viewBinding.viewPager.isUserInputEnabled = false
        // ViewPager2 lays out its pages in an inner RecyclerView, found here among the pager's
        // direct children. If none is found the result is null, and the tuning below is skipped.
        val recyclerView: RecyclerView? = viewBinding.viewPager.children.firstNotNullOfOrNull {
            if (it is RecyclerView) {
                it
            } else {
                null
            }
        }
        recyclerView?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // Keeps the views of up to two off-screen pages cached, which with two tabs covers the
            // page that is not shown.
            setItemViewCacheSize(2)
        }
        // Jumps to the INDEX tab without animation. An INDEX other than 0 or 1 leaves both
        // fragments with TYPE 0.
        viewBinding.viewPager.setCurrentItem(currentTab, false)
    }

    /**
     * Tasks run one at a time on the single executor thread, in the order they are submitted. Each
     * call replaces mFuture with the newest Future.
     */
    fun submitTask(runnable: Runnable) {
        mFuture = mExecutorService.submit(runnable)
    }

    private var mExecutorService: ExecutorService = Executors.newSingleThreadExecutor()

}
