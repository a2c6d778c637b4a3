/*
 * Runs the incense-offering screen. On start it asks the repository whether an offering is already
 * recorded, and if so shows the next allowed time and the finished state. The guide button reveals
 * the incense image. Tapping the image starts a gold animation and an incense animation, and the
 * incense callback calls `shangXiang` on its first repeat to record the offering. `isSuccess` is
 * shared by every step: it decides which views `updateShangxiangView` shows and whether a tap is
 * refused.
 */
package com.velviria.almanac.qifu.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.base.util.ShangXiangRepository
import com.velviria.almanac.base.view.SvgaFixImageView
import image.loadSvga
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuFragmentShangxiangBinding
import com.velviria.user_lib.entity.ShangXiangData
import com.lzy.okgo.model.Response
import analytics2.EventTracker
import solarterm.SolarTermCalc
import callback.ResponseCallback as DataCallback

/**
 * 供奉上香的fragment
 */
class QifuShangxiangFragment : BaseFragment<QifuFragmentShangxiangBinding>(), View.OnClickListener {
    /**
     * Becomes true when the server reports a current offering or `shangXiang` succeeds. While
     * true, taps on the incense image are refused.
     */
    var isSuccess: Boolean = false
    var playing: Boolean = false

    override fun bindView(): QifuFragmentShangxiangBinding = QifuFragmentShangxiangBinding.inflate(layoutInflater)

    override fun initView() {
        initListener()
        initData()
        EventTracker.onEvent(context, "V535_qifu_shangxiang")
    }

    private fun initListener() {
        viewBinding.let {
            it.shangxiangBtn01.setOnClickListener(this)
            it.shangxiangIv.setOnClickListener(this)
            it.qifuBackBtn.setOnClickListener(this)
        }
    }

    private fun initData() {
        updateShangXiangState()
    }

    private fun updateShangXiangState() {
        ShangXiangRepository.requestShangXiangState(object : DataCallback<ShangXiangData?>() {
            override fun onSuccess(response: Response<ShangXiangData?>?) {
                // The state counts as offered only when `now_time` is present. For example, a
                // result whose `now_time` is null gives false, and the incense image stays
                // visible.
                isSuccess = (response?.body()?.getData()?.getResult()?.getNow_time()) != null
                if (isSuccess) {
                    // `next_time` is parsed as a Long and formatted as a date-time for the tip
                    // text.
                    viewBinding.qifuTipsTv.text = getString(
                        R.string.qifu_gongfeng_text10,
                        response?.body()?.getData()?.getResult()?.getNext_time()?.let { SolarTermCalc.formatDateTime(it.toLong()) })
                }
                // Runs whether or not an offering is found, so the views always match `isSuccess`.
                updateShangxiangView()
            }

            override fun onError(response: Response<ShangXiangData?>?) {
                super.onError(response)
                // On error `isSuccess` keeps its earlier value, which is false at start, so the
                // incense image stays tappable.
                ToastUtils.show(activity, getString(R.string.qifu_gongfeng_text9))
                updateShangxiangView()
            }
        })
    }

    override fun onClick(view: View?) {
        // Clicks that arrive once the fragment has no activity are ignored.
        val activity = activity ?: return
        viewBinding.let {
            when (view) {
                it.shangxiangBtn01 -> {
                    it.shangxiangGuideLayout.visibility = View.GONE
                    it.shangxiangIv.visibility = View.VISIBLE
                }

                it.shangxiangIv -> {
                    if (isSuccess) {
                        ToastUtils.show(activity, "請稍後進行供奉")
                        return
                    }
                    // Hiding the image keeps it from taking further taps while the animations
                    // play.
                    it.shangxiangIv.visibility = View.INVISIBLE
                    // The gold animation stops itself at its first repeat without sending a
                    // request. The incense animation's callback sends the offering request.
                    playYuanBao()
                    playShangXiang()
                    EventTracker.onEvent(context, "V535_qifu_shangxiang_click")
                }

                it.qifuBackBtn -> {
                    it.shangxiangIv.visibility = View.INVISIBLE
                    // `RESULT_OK` is returned whether or not an offering was made.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    fun playShangXiang() {
        val svgaImageView = context?.let { SvgaFixImageView(context = it) }
        // Every tap adds a new full-size view.
        viewBinding.shangxiangAnimLayout.addView(svgaImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        svgaImageView?.let { it.loadSvga("shangxiang.svga") }
        // The callback keeps this view and the fragment. Its `onRepeat` stops the view and calls
        // `shangXiang`.
        svgaImageView?.callback = ShangxiangAnimCallback(svgaImageView,this)

    }

    fun playYuanBao() {
        val svgaImageView = context?.let { SvgaFixImageView(context = it) }
        viewBinding.goldAnimLayout.addView(svgaImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        svgaImageView?.let { it.loadSvga("gold.svga") }
        svgaImageView?.callback = GoldAnimCallback(svgaImageView)

    }

    /**
     * Called only from `ShangxiangAnimCallback.onRepeat`, after the incense animation completes
     * one pass.
     */
    fun shangXiang() {
        ShangXiangRepository.requestShangXiang(object : DataCallback<ShangXiangData?>() {
            override fun onSuccess(response: Response<ShangXiangData?>?) {
                // Any success reply counts as offered. The body is not inspected.
                isSuccess = true
                updateShangxiangView()
                EventTracker.onEventWithLabel(context, "V535_qifu_shangxiang_state", "上香成功")
                ToastUtils.show(activity, "上香成功")
            }

            override fun onError(response: Response<ShangXiangData?>?) {
                super.onError(response)
                ToastUtils.show(activity, getString(R.string.qifu_gongfeng_text9))
                // `isSuccess` stays false, so the incense image is shown again and the user can
                // retry.
                updateShangxiangView()
                EventTracker.onEventWithLabel(context, "V535_qifu_shangxiang_state", "上香失败")
            }
        })
    }

    /**
     * Switches between two states. Once offered, gold, censer and back button are shown and the
     * incense image is hidden. Otherwise the reverse.
     */
    fun updateShangxiangView() {
        viewBinding.let {
            if (isSuccess) {
                it.goldIv.visibility = View.VISIBLE
                it.xiangluIv.visibility = View.VISIBLE
                it.qifuBackBtn.visibility = View.VISIBLE
                it.shangxiangIv.visibility = View.INVISIBLE
                // Each of the three views runs `R.anim.alpha_anim` as it becomes visible.
                it.goldIv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_anim))
                it.xiangluIv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_anim))
                it.qifuBackBtn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_anim))
            } else {
                it.goldIv.visibility = View.INVISIBLE
                it.xiangluIv.visibility = View.INVISIBLE
                it.qifuBackBtn.visibility = View.INVISIBLE
                it.shangxiangIv.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
