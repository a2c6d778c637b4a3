/*
 * Shows one course's details in a tabbed pager, with the course id read from the launch intent's
 * "ID" extra. onCreate wires the title bar, the retry button, the pager and the tabs. It then
 * observes the view model's tab list, and each change rebuilds the pages. Loading starts last. The
 * companion start method is the entry point that packs the id into the intent.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.fragment.CourseDetailsFragment
import com.velviria.almanac.feature.course.fragment.CourseIntroFragment
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.databinding.CourseActivityCourseDetailsBinding

/**
 * 描述：课程详情界面
 */

class CourseDetailsActivity : BindingBaseUI<CourseActivityCourseDetailsBinding>() {

    //region 数据加载

    private val courseDetailsVm: CourseDetailsVm by viewModels()

    private fun loadData(courseId: String?) {
        // The loading state is shown before both requests start, and the retry listener set in
        // onCreate calls this again with the same id.
        viewBinding.stateView.showLoading("${getString(R.string.base_status_loading)}")
        courseDetailsVm.loadCourseData(courseId)
        courseDetailsVm.loadPageData()
    }

    //endregion

    //region 基本功能实现

    override fun initBinding(binding: CourseActivityCourseDetailsBinding) {
        binding.vm = courseDetailsVm
    }

    /**
     * Pages are keyed by Int values from the tab list, and those same values go to Tab.setText as
     * string resource ids. onCreateFragment returns the intro page when position equals the intro
     * tab's string id, and the details page for any other value.
     */
    private val adapter = object : BaseFragmentPagerAdapter<Int>(this) {
        override fun onCreateFragment(position: Int, id: Int): Fragment {
            if (position == R.string.course_details_tab_intro) {
                return CourseIntroFragment()
            }
            return CourseDetailsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val courseId = intent.getStringExtra("ID")
        with(viewBinding) {
            titleBar.setLeftIconClick { finish() }
            stateView.setOnRetryClickListener { loadData(courseId) }
            viewPager.run {
                // Swiping is turned off, so pages change only through the tab layout.
                isUserInputEnabled = false
            }
            // ViewPager2 hosts its pages in an inner RecyclerView. Reaching it here removes the
            // overscroll glow and sets the view cache to 32767, so visited pages stay cached
            // instead of being rebound.
            viewPager.children.firstOrNull { it is RecyclerView }?.run {
                (this as RecyclerView).apply {
                    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    setItemViewCacheSize(Short.MAX_VALUE.toInt())
                }
            }
            viewPager.adapter = adapter
            tabLayout.bindPagerWithTabs(viewPager, true,
                object : TabSelectionListener {
                    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                        tab.setText(courseDetailsVm.tabs.value!![position])
                        courseDetailsVm.tabs.value?.let {
                            tab.setText(it[position])
                        }
                    }
                })
        }
        courseDetailsVm.run {
            // Each new tab list replaces the adapter's data, so the set of pages follows the view
            // model rather than being fixed at creation.
            tabs.observe(this@CourseDetailsActivity, Observer {
                adapter.resetData(it)
            })
        }
        loadData(courseId)
    }

    //endregion

    //region 启动器
    companion object {
        fun start(context: Context, courseId: String?) {
            val intent = Intent(context, CourseDetailsActivity::class.java)
            intent.putExtra("ID", courseId)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    //endregion
}
