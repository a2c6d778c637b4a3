/*
 * Shows one god's picture, name, type and introduction, with an introduction that collapses to
 * three lines and a button to invite the god. initViews hides the content, reads the god key from
 * the intent and asks the view model to load it. setData fills the views, then waits for layout to
 * learn the introduction's real line count before collapsing it. The add button acts only while
 * isAdded is false; on success it opens ShenFoNavigation with the god id and closes this screen.
 */
package mmc.fortunetelling.pray.qifutai.activity

import com.velviria.almanac.qifu.util.QifuDatabase

import analytics.AnalyticsUtils
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPluActivityGodIntroduceBinding
import imageloader.ImageLoader
import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.viewmodel.GodIntroViewModel
import navigation.ShenFoNavigation

class GodIntroduceActivity : BindingBaseUI<LjPluActivityGodIntroduceBinding>() {
    companion object {
        const val KEY_GOD = "KEY_GOD"

    }

    private val viewModel: GodIntroViewModel by viewModels()
    private var lineCount = 0
    private var spread = false

    private fun initDataChange() {

    }

    private fun isAdded(id: Int): Boolean {
        // 如果是诸仙的话，三个神祇中任一存在即视为已添加
        if (id == 7 || id == 23 || id == 25) {
            if (BuddhaGodUtils.getGodById(7) != null) return true
            if (BuddhaGodUtils.getGodById(23) != null) return true
            if (BuddhaGodUtils.getGodById(25) != null) return true
        } else {
            if (BuddhaGodUtils.getGodById(id) != null) return true
        }
        return false
    }

    private fun setData(god: God) {
        showAnGoneContent(true)
        ImageLoader.getInstance().loadImage(this, god.url, getViewBinding().qifuIntroIv, R.drawable.qifu_qingxian, null)
        getViewBinding().qifuIntroNameTv.text = god.name
        getViewBinding().qifuIntroTypeTv.text = god.type
        getViewBinding().qifuIntroIntroduceTv.text = god.introduce
        getViewBinding().qifuIntroIntroduceTv.apply {
            // 布局完成后才能拿到正确的行数
            waitForLayout {
                // spread is reset to false before setSpread, so this first call collapses the text
                // to three lines, and setSpread then flips it for the next tap.
                this@GodIntroduceActivity.lineCount = getViewBinding().qifuIntroIntroduceTv.lineCount
                getViewBinding().qifuIntroSpreadLayout.visibility = View.VISIBLE
                spread = false
                setSpread()
                getViewBinding().qifuIntroScrollview.scrollTo(0, 0)
            }
        }

        // The added look is set once here; the click handler checks isAdded again at click time
        // instead of trusting this label.
        if (isAdded(god.id)) {
            getViewBinding().qifuIntroTagIv.visibility = View.VISIBLE
            getViewBinding().qifuIntroAddTv.setBackgroundColor(resources.getColor(R.color.qifu_god_intro_added))
            getViewBinding().qifuIntroAddTv.setText(R.string.qifu_introduce_added)
        } else {
            getViewBinding().qifuIntroTagIv.visibility = View.GONE
            getViewBinding().qifuIntroAddTv.setBackgroundColor(resources.getColor(R.color.qifu_god_intro_add))
            getViewBinding().qifuIntroAddTv.setText(R.string.qifu_introduce_add)
        }

        getViewBinding().qifuIntroAddTv.setOnClick {
            if (!isAdded(god.id)) {
                // Navigation and finish run only inside the inviteGod callback, not right after
                // the call.
                viewModel.inviteGod(applicationContext, god) {
                    val bundle = Bundle()
                    bundle.putInt("godid", god.id)
                    ShenFoNavigation.open(this@GodIntroduceActivity, 9, bundle, true)
                    finish()
                }
            }
        }

    }

    /**
     * Applies the state held in spread, then toggles it, so spread holds what the next tap will
     * apply. With lineCount 5 and spread false: three lines and the expand label show, then spread
     * becomes true; the next tap shows all 5 lines.
     */
    fun setSpread() {
        if (spread) {
            getViewBinding().qifuIntroIntroduceTv.setLines(lineCount)
            getViewBinding().qifuIntroSpreadTv.setText(R.string.qifu_introduce_collapse)
            getViewBinding().qifuIntroArrow.setImageResource(R.drawable.qifu_intro_collapse)
        } else {
            getViewBinding().qifuIntroIntroduceTv.setLines(3)
            getViewBinding().qifuIntroSpreadTv.setText(R.string.qifu_introduce_spread)
            getViewBinding().qifuIntroArrow.setImageResource(R.drawable.qifu_intro_spread)
        }

        // With three lines or fewer there is nothing to expand, so the toggle is hidden but keeps
        // its space, and spread is left unchanged.
        if (lineCount <= 3) {
            getViewBinding().qifuIntroSpreadLayout.visibility = View.INVISIBLE
        } else {
            getViewBinding().qifuIntroSpreadLayout.visibility = View.VISIBLE
            spread = !spread
        }
    }

    private fun showAnGoneContent(show: Boolean) {
        getViewBinding().qifuIntroScrollview.visibility = if (show) View.VISIBLE else View.GONE
        getViewBinding().qifuIntroAddTv.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun initViews() {
        val binding = getViewBinding()

        showAnGoneContent(false)
        binding.qifuIntroSpreadLayout.visibility = View.VISIBLE
        binding.qifuIntroSpreadLayout.setOnClick {
            setSpread()
        }

        initDataChange()

        val id = intent.getStringExtra(KEY_GOD)
        // A null result leaves the content hidden by showAnGoneContent(false), with no message
        // shown.
        viewModel.loadGod(1, id)?.let {
            setData(it)
        }

        AnalyticsUtils.onEvent(AlmanacApplication.getContext(), "V550_sy_simiao_qingshen")

    }

    override fun needTopPadding() = true

    /**
     * Uses a one-shot listener, so finish runs on the next global layout only and not on later
     * relayouts.
     */
    fun View.waitForLayout(finish: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(finish, this))
    }
}
