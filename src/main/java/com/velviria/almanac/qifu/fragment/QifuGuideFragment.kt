/*
 * Walks the user through three steps in a fixed order: shangxiang, then xuyuan, then gongping.
 * nowState holds the current step. updateState highlights one of three labels and sets the button
 * text for that step. Tapping the guide image reveals the button. Tapping the button launches the
 * current step's activity, using the step constant as the request code. onActivityResult then
 * moves on to the next step only on RESULT_OK. On the last step, the button clears a preference
 * flag and finishes the host activity with RESULT_OK.
 */
package com.velviria.almanac.qifu.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.ext.launchRequestForResult
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity
import com.velviria.almanac.qifu.databinding.QifuFragmentGongfengBinding
import com.velviria.almanac.util.res.PreferenceUtil
import analytics2.EventTracker
import listener.DialogCallback

class QifuGuideFragment : BaseFragment<QifuFragmentGongfengBinding>(), View.OnClickListener, DialogCallback {

    /**
     * Each step constant serves both as a value of nowState and as the request code for that
     * step's activity, which lets onActivityResult match a result to its step.
     */
    val STATE_SHANGXIANG = 100

    val STATE_XUYUAN = 200

    val STATE_GONGPING = 300

    /**
     * Starts at 1, which matches no step, so a button click does nothing until initView sets
     * STATE_SHANGXIANG.
     */
    var nowState = 1

    private fun initListener() {
        viewBinding.qifuGuideIv.setOnClickListener(this)
        viewBinding.qifuBtn01.setOnClickListener(this)
    }

    /**
     * In each branch, the current step's label gets color_01 and bg_03, and the other two get
     * color_02 and bg_04. Any value other than the three constants leaves the views unchanged.
     */
    private fun updateState(newState: Int) {
        viewBinding.apply {
            if (STATE_SHANGXIANG == newState) {
                qifuGongfengTx02.setTextColor(getResColor(R.color.qifu_gongfeng_color_01))
                qifuGongfengTx02.setBackgroundResource(R.drawable.qifu_button_bg_03)
                qifuGongfengTx03.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
                qifuGongfengTx03.setBackgroundResource(R.drawable.qifu_button_bg_04)
                qifuGongfengTx04.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
                qifuGongfengTx04.setBackgroundResource(R.drawable.qifu_button_bg_04)
                qifuBtn01.setText(R.string.qifu_xuyuan_text8)
            } else if (STATE_XUYUAN == newState) {
                qifuGongfengTx02.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
                qifuGongfengTx02.setBackgroundResource(R.drawable.qifu_button_bg_04)
                qifuGongfengTx03.setTextColor(getResColor(R.color.qifu_gongfeng_color_01))
                qifuGongfengTx03.setBackgroundResource(R.drawable.qifu_button_bg_03)
                qifuGongfengTx04.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
                qifuGongfengTx04.setBackgroundResource(R.drawable.qifu_button_bg_04)
                qifuBtn01.setText(R.string.shunli_qifu_xuyuan_text9)
            } else if (STATE_GONGPING == newState) {
                qifuGongfengTx02.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
                qifuGongfengTx02.setBackgroundResource(R.drawable.qifu_button_bg_04)
                qifuGongfengTx03.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
                qifuGongfengTx03.setBackgroundResource(R.drawable.qifu_button_bg_04)
                qifuGongfengTx04.setTextColor(getResColor(R.color.qifu_gongfeng_color_01))
                qifuGongfengTx04.setBackgroundResource(R.drawable.qifu_button_bg_03)
                qifuBtn01.setText(R.string.shunli_qifu_xuyuan_text10)
            }
        }
        // Runs after the branches, so nowState is stored even when newState matched none of them.
        nowState = newState
    }

    override fun initView() {
        initListener()
        // Listeners are attached before the first state is set, and the guide opens on the
        // shangxiang step.
        updateState(STATE_SHANGXIANG)
        EventTracker.onEvent(context, "V535_qifu_guide_main")
    }

    /**
     * For example, request 100 with RESULT_OK moves the guide to STATE_XUYUAN. Any other result
     * code keeps the step, so the button relaunches the same activity. Request 300 is never
     * launched from here, so it gets no branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == STATE_SHANGXIANG) {
            if (resultCode == Activity.RESULT_OK) {
                updateState(STATE_XUYUAN)
            }
        } else if (requestCode == STATE_XUYUAN) {
            if (resultCode == Activity.RESULT_OK) {
                updateState(STATE_GONGPING)
            }
        }
    }

    override fun onClick(view: View) {
        // Returns early when the fragment has no activity, since every branch below may need it.
        val activity = activity ?: return
        viewBinding.let {
            if (view == it.qifuGuideIv) {
                // Hides the image and shows the button, so the steps only start after this first
                // tap.
                it.qifuGuideIv.visibility = View.GONE
                it.qifuBtn01.visibility = View.VISIBLE
                EventTracker.onEvent(context, "V535_qifu_guide_main_click")
            } else if (view == it.qifuBtn01) {
                /**
                 * 上香 - 许愿 - 供请
                 */
                if (nowState == STATE_SHANGXIANG) {
                    // The ?. call means nothing launches if the helper returns null, and the step
                    // stays the same.
                    launchRequestForResult(activity, QiFuShangxiangActivity::class.java, -1, STATE_SHANGXIANG)?.launch()
                    EventTracker.onEvent(context, "V535_qifu_guide_click_shangxiang")
                } else if (nowState == STATE_XUYUAN) {
                    launchRequestForResult(activity, QiFuXuyuanActivity::class.java, -1, STATE_XUYUAN)?.launch()
                    EventTracker.onEvent(context, "V535_qifu_guide_click_xuyuan")
                } else if (nowState == STATE_GONGPING) {
                    // Writes false to key_show_qifu_guide before finishing, so the flag is stored
                    // before the activity closes.
                    PreferenceUtil.putBoolean(activity, "key_show_qifu_guide", false)
                    EventTracker.onEvent(context, "V535_qifu_guide_click_gongqing")
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    override fun onShow(manager: FragmentManager, tag: String?, result: Boolean, exception: Exception?) {

    }

    /**
     * Finishes the host with RESULT_OK whatever the result or exception values are. This is the
     * same outcome as completing the last step.
     */
    override fun onDismiss(result: Boolean, exception: Exception?) {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onCancel(result: Boolean, exception: Exception?) {

    }

    /**
     * Inflates with the fragment's own layoutInflater and attaches nothing to a parent.
     */
    override fun bindView(): QifuFragmentGongfengBinding {
        return QifuFragmentGongfengBinding.inflate(layoutInflater)
    }
}
