/*
 * Shows a prompt about an offering whose period has ended or is about to end, with texts chosen by
 * mType ("fu" versus any other value) and by whether mEndTime is still in the future. Callers set
 * both values through setType and setEndTime before showing it. onSaveInstanceState writes them
 * into the bundle and onCreate reads them back, so a recreated fragment takes the same branch. The
 * main button opens QiFuLingFuActivity or QiFuDengActivity with request code 10087 and logs a
 * click tagged with the branch. The close button hides the keyboard and dismisses.
 */
package com.velviria.almanac.qifu.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.ext.launchRequestForResult
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import com.velviria.almanac.qifu.activity.QiFuLingFuActivity
import com.velviria.almanac.qifu.databinding.QifuGongfengOverdueDialogBinding
import analytics2.EventTracker
import solarterm.SolarTermCalc
import java.util.Calendar

/**
 * 供奉过期提示彈框
 */
class GongfengOverDueDialog : BaseFragmentDialog<QifuGongfengOverdueDialogBinding>() {

    /**
     * Any value other than "fu", including an empty string, takes the else branch in both
     * initListener and initView.
     */
    var mType: String = "fu"
    /**
     * Epoch milliseconds, compared with the current time from Calendar. The default 0 is always in
     * the past, so the expired texts show unless an end time is set.
     */
    var mEndTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores only when a saved bundle exists; on first creation the values from the setters
        // stay. A missing key falls back to the current field value.
        savedInstanceState?.let {
            mType = it.getString("type", mType)
            mEndTime = it.getLong("endTime", mEndTime)
        }
        setTouchOutside(false)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", mType)
        outState.putLong("endTime", mEndTime)
    }

    fun setEndTime(endtime: Long) {
        mEndTime = endtime
    }

    fun setType(type: String) {
        mType = type
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengOverdueDialogBinding {
        return QifuGongfengOverdueDialogBinding.inflate(inflater)
    }

    override fun initListener(view: QifuGongfengOverdueDialogBinding) {
        view.qifuClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        view.qifuButton.setOnClickListener {
            //跳转到供灯供符列表页
            if (mType == "fu") {
                // If the fragment has no activity, the let yields null and the safe call skips
                // launch, so nothing opens but the click is still tracked.
                activity?.let { launchRequestForResult(it, QiFuLingFuActivity::class.java, -1, 10087) }?.launch()
                EventTracker.trackClick(context, "V540_qifu_pingpin_overdue_click", "符")
            } else {
                activity?.let { launchRequestForResult(it, QiFuDengActivity::class.java, -1, 10087) }?.launch()
                EventTracker.trackClick(context, "V540_qifu_pingpin_overdue_click", "燈")
            }
        }
    }

    override fun initData() {

    }

    /**
     * A show event is logged each time the view is initialised, before any text is set.
     */
    override fun initView(view: QifuGongfengOverdueDialogBinding) {
        EventTracker.trackShow(context, "V540_qifu_pingpin_overdue_show")
        if (mType == "fu") {
            view.qifuTitle.text = getString(R.string.qifu_gongfeng_text11)
            // Example: an end time one day ahead gives the formatted date in text36 and button
            // text15. An end time of 0 gives text37 and text34. An end time exactly equal to now
            // counts as expired, because the test is strictly greater.
            if (mEndTime > Calendar.getInstance().timeInMillis) {
                view.qifuTv1.text = getString(R.string.qifu_gongfeng_text36, SolarTermCalc.formatDate(mEndTime).toString());
                view.qifuButton.text = getString(R.string.qifu_gongfeng_text15)
            } else {
                view.qifuTv1.text = getString(R.string.qifu_gongfeng_text37)
                view.qifuButton.text = getString(R.string.qifu_gongfeng_text34)
            }
        } else {
            view.qifuTitle.text = activity?.getString(R.string.qifu_gongfeng_text12)
            // Same future-versus-past test as the "fu" branch, but it uses text16 with text14 for
            // a future end time and text35 for a past one.
            if (mEndTime > Calendar.getInstance().timeInMillis) {
                view.qifuTv1.text = getString(R.string.qifu_gongfeng_text16, SolarTermCalc.formatDate(mEndTime).toString());
                view.qifuButton.text = getString(R.string.qifu_gongfeng_text14)
            } else {
                view.qifuTv1.text = getString(R.string.qifu_gongfeng_text37)
                view.qifuButton.text = getString(R.string.qifu_gongfeng_text35)
            }
        }
    }

    /**
     * Returns MATCH_PARENT for both dimensions and -1 as the background value to the base class
     * hooks.
     */
    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBackground() = -1
}
