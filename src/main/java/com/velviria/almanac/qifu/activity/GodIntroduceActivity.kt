/*
 * Shows one deity's introduction. initViews hides the content, loads a God from the KEY_GOD extra,
 * and passes it to setData. setData reveals the content, fills the image and texts, and marks
 * whether the user already has this god. The introduction text collapses to three lines with an
 * expand or collapse toggle, driven by the shared lineCount and spread fields after one layout
 * pass. Tapping add invites the god, then navigates on with its id and closes this screen.
 */
package com.velviria.almanac.qifu.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import app.promo.UmengHelper
import bridge.router.Navigator
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.databinding.LjPluActivityGodIntroduceBinding
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import imageloader.FlowerLoader

class GodIntroduceActivity : BindingBaseUI<LjPluActivityGodIntroduceBinding>() {

    companion object {
        const val KEY_GOD = "KEY_GOD"
    }

    private val viewModel by viewModels<GodIntroViewModel>()

    /**
     * lineCount holds the full wrapped line count, measured once after layout. spread decides what
     * the next setSpread call does: true expands to lineCount, false collapses to three lines.
     */
    var lineCount = 0
    var spread = false

    override fun needTopPadding(): Boolean {
        return true
    }

    private fun initDataChange() {
    }


    /**
     * Returns true when the user-god table has a row for this id. For the grouped ids it returns
     * true if any one of the three has a row.
     */
    private fun isAdded(id: Int): Boolean {

        //7、23、25 视为同一组，任一已加入即算已加入
        if (id == 7 || id == 23 || id == 25) {
            return QifuDatabase.queryUserGodByGodId(7) != null || QifuDatabase.queryUserGodByGodId(23) != null || QifuDatabase.queryUserGodByGodId(
                25
            ) != null
        }

        return QifuDatabase.queryUserGodByGodId(id) != null
    }


    private fun setData(god: God) {

        // Content is revealed only here, so it stays hidden if no god was loaded.
        showAnGoneContent(true)

        FlowerLoader.getInstance().displayImage(
            this,
            god.url, viewBinding.qifuIntroIv, R.drawable.qifu_qingxian, null as callback.BitmapCallback?
        )
        viewBinding.qifuIntroNameTv.text = god.name
        viewBinding.qifuIntroTypeTv.text = god.type
        viewBinding.qifuIntroIntroduceTv.text = god.introduce
        //显示展开按钮的前提条件:文字至少显示了4行
        viewBinding.qifuIntroIntroduceTv.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // This runs after layout, so lineCount reflects the wrapped text. Resetting spread to
            // false makes setSpread collapse the text. For 6 lines, the text is set to 3 lines,
            // the toggle shows and spread becomes true. The listener removes itself so this
            // happens only once.
            override fun onGlobalLayout() {
                lineCount = viewBinding.qifuIntroIntroduceTv.lineCount
                viewBinding.qifuIntroSpreadLayout.visibility = View.VISIBLE
                spread = false
                setSpread()
                viewBinding.qifuIntroScrollview.scrollTo(0, 0)
                viewBinding.qifuIntroIntroduceTv.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })

        //是否加入
        val add = isAdded(god.id.toInt())
        if (add) {
            viewBinding.qifuIntroTagIv.visibility = View.VISIBLE
            viewBinding.qifuIntroAddTv
                .setBackgroundColor(resources.getColor(R.color.qifu_god_intro_added))
            viewBinding.qifuIntroAddTv.setText(R.string.qifu_introduce_added)
        } else {
            viewBinding.qifuIntroTagIv.visibility = View.GONE
            viewBinding.qifuIntroAddTv
                .setBackgroundColor(resources.getColor(R.color.qifu_god_intro_add))
            viewBinding.qifuIntroAddTv.setText(R.string.qifu_introduce_add)
        }
        // The check runs again at tap time, so tapping does nothing once the god is added.
        // Navigation and finish happen only in inviteGod's completion callback.
        viewBinding.qifuIntroAddTv.setOnClick {
            if (!isAdded(god.id.toInt())) {
                viewModel.inviteGod(applicationContext, god) {
                    var bundle = Bundle()
                    bundle.putInt("godid", god.id.toInt())
                    Navigator.launch(this, 9, bundle)
                    this.finish()
                }
            }
        }
    }

    /**
     * Each call applies the current spread state, then flips it only when the text is longer than
     * three lines. For 2 lines, the text is set to 3 lines, the toggle becomes INVISIBLE and keeps
     * its space, and spread stays false.
     */
    fun setSpread() {
        //第二次点击时才收起，显示3行
        if (spread) {
            viewBinding.qifuIntroIntroduceTv.setLines(lineCount)
            viewBinding.qifuIntroSpreadTv.setText(R.string.qifu_introduce_collapse)
            viewBinding.qifuIntroArrow.setImageResource(R.drawable.qifu_intro_collapse)
        } else {
            viewBinding.qifuIntroIntroduceTv.setLines(3)
            viewBinding.qifuIntroSpreadTv.setText(R.string.qifu_introduce_spread)
            viewBinding.qifuIntroArrow.setImageResource(R.drawable.qifu_intro_spread)
        }
        //当行数<=3时进行隐藏按钮
        if (lineCount <= 3) {
            viewBinding.qifuIntroSpreadLayout.visibility = View.INVISIBLE
        } else {
            viewBinding.qifuIntroSpreadLayout.visibility = View.VISIBLE
            spread = !spread
        }
    }

    /**
     * The scroll view and the add button are always shown or hidden together.
     */
    private fun showAnGoneContent(isShow: Boolean) {
        viewBinding.qifuIntroScrollview.visibility = if (isShow) View.VISIBLE else View.GONE
        viewBinding.qifuIntroAddTv.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun initViews() {
        var binding = viewBinding
        showAnGoneContent(false)
        binding.qifuIntroSpreadLayout.visibility = View.VISIBLE
        // Every tap on the toggle calls setSpread, which alternates between collapsing and
        // expanding.
        binding.qifuIntroSpreadLayout.setOnClick { setSpread() }
        viewBinding.vBaseTopView.setLeftIconClick { onBackPressed() }

        initDataChange()


        var godCode = intent.getStringExtra(KEY_GOD)

        // When loadGod returns null, setData is never called and the content stays hidden.
        viewModel.loadGod(1, godCode)?.run {
            setData(this)
        }
        UmengHelper.onEvent(AlmanacApplication.context, "V550_sy_simiao_qingshen")
    }

    /**
     * Runs finish once after the receiver's next global layout, then unregisters the listener.
     */
    fun View.waitForLayout(finish: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                finish()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

}
