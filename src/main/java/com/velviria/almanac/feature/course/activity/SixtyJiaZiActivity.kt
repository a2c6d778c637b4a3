/*
 * Lists entries loaded from CourseHandBookVm in a RecyclerView with 10dp GridDecoration spacing,
 * and opens a CourseSixtyDialog for the tapped entry. launchSixtyJiaZi starts the screen and adds
 * a new-task flag when the context is not an Activity.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.feature.course.adapter.SixtyJiaZiAdapter
import com.velviria.almanac.feature.course.dialog.CourseSixtyDialog
import com.velviria.almanac.feature.course.vm.CourseHandBookVm
import com.velviria.almanac.feature.databinding.AlcActivitySixtyJiaziBinding

/**
 * 六十甲子
 */
class SixtyJiaZiActivity : BindingBaseUI<AlcActivitySixtyJiaziBinding>() {
    private val viewModel by viewModels<CourseHandBookVm>()

    /**
     * The click callback receives the tapped item and shows its dialog at once through showNow.
     */
    private val adapter = SixtyJiaZiAdapter {
        CourseSixtyDialog.newInstance(it).showNow(supportFragmentManager)
    }

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick {
            onBackPressed()
        }
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f).footerLine(true))
        // The list comes straight back from the view model call and replaces the adapter's
        // contents.
        adapter.resetNotify(viewModel.loadSixtyJiaZi())
    }

    override fun initBinding(binding: AlcActivitySixtyJiaziBinding) {
        viewBinding = binding
    }

    companion object {
        fun launchSixtyJiaZi(context: Context?) {
            // The intent is built even for a null context, and the safe call below then skips
            // starting it.
            val intent = Intent(context, SixtyJiaZiActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
