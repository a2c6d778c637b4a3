/*
 * Hosts the almanac handbook: the action bar's left icon acts as back, and the content area holds
 * a HuangLiHandBookFragment built from the "SUB_INDEX" extra.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.fragment.HuangLiHandBookFragment
import com.velviria.almanac.feature.databinding.CourseActivityMainBinding

/**
 * 黄历手册主页面
 *
 */
class BookCourseMainActivity : BindingBaseUI<CourseActivityMainBinding>() {

    private var subIndex = 0

    companion object CourseMainLauncher {
        /**
         * index and subIndex default to 0; NEW_TASK is added for contexts that are not an
         * Activity.
         */
        fun start(context: Context, index: Int = 0, subIndex: Int = 0) {
            val i = Intent(context, BookCourseMainActivity::class.java)
            i.putExtra("INDEX", index)
            i.putExtra("SUB_INDEX", subIndex)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun initBinding(binding: CourseActivityMainBinding) {

    }

    override fun initViews() {
        getViewBinding().run {
            actionbar.setLeftIconClick {
                // Goes through normal back handling rather than finish(), so back callbacks
                // registered by the activity or its fragments still run.
                onBackPressed()
            }
        }

        // Defaults to 0 when the extra is absent; replace swaps out any fragment already in
        // flContent, and commitAllowingStateLoss lets the commit run after state is saved, though
        // the change is then missing from that saved state.
        subIndex = intent.getIntExtra("SUB_INDEX", 0)
        //显示子页面
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, HuangLiHandBookFragment.newInstance(subIndex))
            .commitAllowingStateLoss()
    }
}
