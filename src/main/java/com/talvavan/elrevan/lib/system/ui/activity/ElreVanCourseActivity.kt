/*
 * Displays the course list. Each time its views are set up, it raises a stored counter up to
 * three, wires the back arrow, and attaches the adapter with a 10 dp linear decoration. It then
 * asks the view model to load courses and observes its list, pushing every emitted list into the
 * adapter. start launches the screen with no Intent extras.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanCourseAdapter
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanCourseViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.LinearDecoration
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityCourseBinding
import app.util3.KvStore

class ElreVanCourseActivity : BindingBaseUI<ElrevanActivityCourseBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ElreVanCourseActivity::class.java))
        }
    }

    /**
     * The activity-scoped viewModels delegate supplies it, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<ElreVanCourseViewModel>()
    private val courseAdapter: ElreVanCourseAdapter by lazy {
        ElreVanCourseAdapter()
    }

    override fun initBinding(binding: ElrevanActivityCourseBinding) {
    }

    override fun initViews() {
        // The stored counter is only raised while it is below three
        if (KvStore.getElrevanCount() < 3) {
            KvStore.increaseElrevanCount()
        }
        viewBinding.topView.setLeftIconClick { onBackPressed() }
        viewBinding.rvList.adapter = courseAdapter
        viewBinding.rvList.addItemDecoration(LinearDecoration().setSizeDp(10f))
        viewModel.getCourseType(this)
        val courseList = viewModel.courseList
        // This activity is the lifecycle owner, so updates stop once it is destroyed, and each
        // emitted list is handed to resetNotify.
        courseList.observe(this) {
            courseAdapter.resetNotify(it)
        }
    }
}
