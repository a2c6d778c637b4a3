/*
 * Hosts WishUnfinishedFragment in a container and shows a full-screen guide dialog until the user
 * has dismissed it once. A preference under SHOW_PROGRESS_YINDAO_KEY, true by default, decides
 * whether the guide appears; the dialog's dismiss listener writes false. Activity results are
 * passed to every attached fragment, and leaving sets result code 901 before finishing.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuActivityProgressBinding
import com.velviria.almanac.qifu.dialog.FullScreenDialog
import com.velviria.almanac.qifu.fragment.WishUnfinishedFragment
import com.velviria.almanac.qifu.util.LingjiPreferences
import com.velviria.almanac.qifu.util.StatReporter

class QifuProgressActivity : BindingBaseUI<QifuActivityProgressBinding>() {
    private val SHOW_PROGRESS_YINDAO_KEY = "SHOW_PROGRESS_YINDAO_KEY"


    private fun showYinDao() {
        val yindaoDialog = FullScreenDialog(this, R.style.qifu_yindao)
        yindaoDialog.setContentView(R.layout.qifu_progress_yindao)
        // Touches outside the guide do not close it; the iv_btn button dismisses it.
        yindaoDialog.setCanceledOnTouchOutside(false)
        yindaoDialog.show()
        val ivBtn = yindaoDialog.findViewById<View>(R.id.iv_btn) as ImageView
        ivBtn.setOnClickListener { yindaoDialog.dismiss() }
        // Runs on every dismissal, including through the back key, so the guide is stored as seen
        // however it was closed.
        yindaoDialog.setOnDismissListener {
            LingjiPreferences.putValue(this@QifuProgressActivity, SHOW_PROGRESS_YINDAO_KEY, false)
            StatReporter.onEvent("我的祈福_引导图：v1024_myqifu_yindaotu")
        }
    }

    override fun initViews() {
        StatReporter.onEvent("进入我的祈福：v1024_myqifu_enter")
        viewBinding.vBaseTopView.setLeftIconClick(View.OnClickListener {
            onBackPressed()
        })
        // Reads true when the key was never written, so the guide shows on the first visit.
        val showYinDao = LingjiPreferences.getValue(this, SHOW_PROGRESS_YINDAO_KEY, true) as Boolean
        if (showYinDao) {
            showYinDao()
        }
        // replace keeps a single fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.qifu_contain_praywish_ft, WishUnfinishedFragment()).commit()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded without filtering, unlike MyWishActivity, which passes on only
        // the 503/901 pair.
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            for (fragment in fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        const val GOD_ID = "userGodId"
        const val CLICK_A_GOD = 100
    }

    override fun onBackPressed() {
        // The 901 result is set before super finishes the activity, so the caller receives it.
        setResult(901, Intent())
        super.onBackPressed()
    }
}
