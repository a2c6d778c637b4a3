/*
 * Opens the prayer-progress screen, hosting a single WishUnfinishedFragment in its container. On
 * first entry it shows a guide dialog, and a preference flag records when that dialog has been
 * dismissed. Every activity result is forwarded to all attached fragments.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuActivityProgressBinding
import com.velviria.almanac.widget.BaseTopView
import com.velviria.almanac.widget.TopBarListener

import mmc.fortunetelling.pray.qifutai.dialog.YinDaoDialog
import mmc.fortunetelling.pray.qifutai.fragment.WishUnfinishedFragment
import mmc.fortunetelling.pray.qifutai.util.QifuNavigator
import mmc.fortunetelling.pray.qifutai.util.QifuPreferences
import mmc.fortunetelling.pray.qifutai.util.AlertUtils

class QifuProgressActivity : BindingBaseUI<QifuActivityProgressBinding>() {

    /**
     * Preference key whose value defaults to true when unset, meaning the guide has not yet been
     * dismissed.
     */
    private val SHOW_PROGRESS_YINDAO_KEY = "SHOW_PROGRESS_YINDAO_KEY"


    private fun showYinDao() {
        val dialog = YinDaoDialog(this, R.style.qifu_yindao)
        dialog.setContentView(R.layout.qifu_progress_yindao)
        // Touches outside the dialog do not close it; the image button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val mBtnView = dialog.findViewById<View>(R.id.iv_btn) as ImageView
        mBtnView.setOnClickListener { dialog.dismiss() }
        // Runs on any dismissal, so writing false here means the guide appears only until it is
        // first closed.
        dialog.setOnDismissListener { dialog ->
            QifuPreferences.put(this@QifuProgressActivity, SHOW_PROGRESS_YINDAO_KEY, false)
            AlertUtils.onEvent("我的祈福_引导图：v1024_myqifu_yindaotu")
        }
    }


    override fun initViews() {
        AlertUtils.onEvent("进入我的祈福：v1024_myqifu_enter")
        val mToolbar = findViewById<View>(R.id.vBaseTopView) as BaseTopView
        mToolbar.setTopViewListener(object : TopBarListener {
            override fun onRightClick() {
            }

            override fun onTitleClick() {
            }

            override fun onLeftClick() {
                onBackPressed()
            }
        })
        val isFirst = QifuPreferences.get(this, SHOW_PROGRESS_YINDAO_KEY, true) as Boolean
        if (isFirst) {
            showYinDao()
        }
        // replace leaves exactly one fragment in the container each time initViews runs.
        supportFragmentManager.beginTransaction().replace(R.id.qifu_contain_praywish_ft, WishUnfinishedFragment()).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentList = supportFragmentManager.fragments
        // Unlike a filtered forward, every request and result code is passed to each attached
        // fragment.
        if (fragmentList.size > 0) {
            for (fragment in fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        QifuNavigator.goBack(this)
    }

    companion object {
        /**
         * The same "userGodId" string is the intent extra key that MyWishActivity reads.
         */
        const val GOD_ID = "userGodId"
        const val CLICK_A_GOD = 100
    }


}
