/*
 * Shows one course's content as a list. start puts a page index and an optional title into the
 * intent, and initViews reads them back and sets the bar title. It then asks the view model for
 * that index's content and passes each emission of contentList to the adapter.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.util3.KvStore
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanCourseContentAdapter
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanCourseViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityCourseSubBinding

class ElreVanCourseSubActivity : BindingBaseUI<ElrevanActivityCourseSubBinding>() {
    companion object {
        fun start(context: Context, index: Int, data: String?) {
            val starter = Intent(context, ElreVanCourseSubActivity::class.java)
            starter.putExtra("INDEX", index)
            starter.putExtra("Data", data)
            context.startActivity(starter)
        }
    }

    private val viewModel: ElreVanCourseViewModel by viewModels()

    override fun initBinding(binding: ElrevanActivityCourseSubBinding) {}

    private val courseAdapter: ElreVanCourseContentAdapter by lazy { ElreVanCourseContentAdapter() }

    override fun initViews() {
        // This is the same capped bump that ElreVanMingPanActivity and its tab callback perform,
        // so all three places raise one shared count. The increase is called only while the stored
        // count is below 3.
        if (KvStore.getElrevanCount() < 3) {
            KvStore.increaseElrevanCount()
        }
        val index = intent.getIntExtra("INDEX", 0)
        val data: String? = intent.getStringExtra("Data")
        // A missing title shows as an empty bar title instead of null.
        viewBinding.topView.setBarTitle(data ?: "")
        viewBinding.topView.setLeftIconClick { onBackPressed() }

        viewBinding.rvList.adapter = courseAdapter

        viewModel.getCourseContent(this, index)
        // Each emitted list replaces the adapter's contents through resetNotify.
        viewModel.contentList.observe(this) {
            courseAdapter.resetNotify(it)
        }
    }


}
