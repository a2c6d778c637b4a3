/*
 * Shows one special day, chosen by the integer type passed in the intent under the "TYPE" key.
 * From that type it requests two things: the day's detail (original text, explanation and title)
 * and its list of stories, which fills the adapter and the count label. A loading dialog goes up
 * before the requests. It is dismissed when the list arrives or when pullState emits, so a failed
 * load can close it too. A toggle switches the original text between three lines and full length,
 * and shows or hides the explanation to match.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.SpecialDayItemAdapter
import com.velviria.almanac.almanac.databinding.AlcActivitySpecialDayDetailBinding
import com.velviria.almanac.almanac.vm.SpecialDayVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick

/**
 * 特殊日子的具体历史故事
 *
 */
class SpecialDayDetailActivity : BindingBaseUI<AlcActivitySpecialDayDetailBinding>() {

    private val viewModel: SpecialDayVm by viewModels()
    private val adapter by lazy { SpecialDayItemAdapter() }

    /**
     * This is the type read from the intent. It is 0 when the extra is missing, and 0 is then used
     * as a real type in both requests.
     */
    private var currentType = 0
    /**
     * This is false until the first tap, so the screen opens collapsed: three lines of original
     * text and the explanation hidden.
     */
    private var isExpand: Boolean = false

    override fun initBinding(binding: AlcActivitySpecialDayDetailBinding) {
    }

    override fun initViews() {
        currentType = intent.getIntExtra("TYPE", 0)
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.addItemDecoration(LinearDecoration().setSizeDp(20f).setBorderBottom(20f))
        viewBinding.actionbar.setLeftIconClick { finish() }

        // The dialog is raised before the requests start, so that either observer below can take
        // it down once a result or a state change comes in.
        show()
        viewModel.getSpecialDetail(this, currentType)
        viewModel.getSpecialDayList(this, currentType)

        viewModel.specialDayList.observe(this) {
            viewBinding.tvNum.text = "${it.size}"
            adapter.resetNotify(it)
            dismissLoadingDialog()
        }

        viewModel.specialDayDetail.observe(this) {
            // The detail may be null. A null value writes null into both text views instead of
            // skipping the update.
            viewBinding.tvOriginText.text = it?.dec_original
            viewBinding.tvExplainText.text = it?.dec_explain
            viewBinding.actionbar.setBarTitle(it?.name)
        }

        viewBinding.tvExpand.setOnClick {
            isExpand = !isExpand
            // Int.MAX_VALUE removes the line cap when expanded, and collapsing goes back to three
            // lines.
            viewBinding.tvOriginText.maxLines = if (isExpand) Int.MAX_VALUE else 3
            viewBinding.tvExplain.visibility = if (isExpand) View.VISIBLE else View.GONE
            viewBinding.tvExplainText.visibility = if (isExpand) View.VISIBLE else View.GONE
            // The label and the arrow icon always show the opposite action. When expanded they
            // offer "collapse" with an up arrow, and when collapsed "expand" with a down arrow.
            viewBinding.tvExpand.text = getString(if (isExpand) R.string.almanac_expand_off else R.string.almanac_expand_on)
            viewBinding.tvExpand.setRightDrawableWithRes(this, if (isExpand) R.drawable.base_icon_drop_up else R.drawable.base_icon_drop_down)
        }

        viewModel.pullState.observe(this) {
            dismissLoadingDialog()
        }
    }

    companion object SpecialDayDetailLauncher {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            val intent = Intent(context ?: return, SpecialDayDetailActivity::class.java)
            intent.putExtra("TYPE", type)
            // Only an Activity context starts a new activity without FLAG_ACTIVITY_NEW_TASK, so
            // any other context needs the flag added.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

}
