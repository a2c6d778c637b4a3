/*
 * Runs a daily greeting screen where each tap on ivYing either records a greeting and plays a
 * chain of animations or, once today's allowance is used up, starts a payment whose success
 * re-enters the same path. The chain always runs in one order: an optional door opening, then the
 * gold bloom, whose progress past 70 starts the counter, whose end starts the fly-out, whose end
 * restores the layout and opens the repeat dialog and possibly a rating dialog. The flags
 * isAniming, isNumAniming and isPayYing are shared by these callbacks and block back navigation
 * while a run is in progress. The accumulated value and the count live in KvStore and are treated
 * as zero when the stored timestamp is not from today.
 */
package com.velviria.almanac.torranix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils

import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import payment.PayCallback

import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.BottomAdAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityCaishenBinding
import com.velviria.almanac.torranix.dialog.YingCaiShenDialog
import com.velviria.almanac.torranix.view.PictureScrollView
import com.velviria.almanac.torranix.view.gold.GoldBloomView
import com.velviria.almanac.torranix.vm.CaiShenViewModel
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.res.AlmanacPrefs

import app.dialog.RateSuccessDialog

import java.util.ArrayList
import java.util.Calendar

import oms.mmc.repository.dto.model.AdContentModel

import analytics2.AnalyticsEvents

import app.almanac.display.DateUtils

import app.util3.KvStore

import account.VipManager

import graphics.BitmapMirror

class CaiShenActivity : BindingBaseUI<SlgActivityCaishenBinding>() {

    private val viewModel by viewModels<CaiShenViewModel>()
    /**
     * Accumulated percentage shown in tvAddCaiYun. resetCaiYunNum loads it from KvStore and
     * saveYing raises it by perValue.
     */
    private var caiYunNum: Int = 0
    /**
     * Greetings recorded today. When it is 0 at tap time, startYing takes the first-time path with
     * the door animation.
     */
    private var yingCount: Int = 0
    /**
     * Daily allowance compared against yingCount in startYing. onResume recomputes it as 3, 2 or
     * 1.
     */
    private var usableYingCount = 1;
    /**
     * Used only for the delayed start of the gold and couplet animations; onDestroy drops its
     * pending messages.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}
    private var isAniming = false
    /**
     * Lets one run of startYing skip the allowance check. It is set after a payment succeeds or
     * the rating success dialog closes, and cleared when the fly-out ends.
     */
    private var isPayYing = false
    /**
     * Amount added per greeting, normally 25 and 75 for the run after rating success. It is reset
     * to 25 only after the repeat dialog has been built with it.
     */
    private var perValue = 25
    private var isNumAniming: Boolean = false
    internal var againDialog: YingCaiShenDialog? = null

    /**
     * 财运数值增加动画
     */
    private fun setTextNumAnim() {
        // The gold bloom reports progress on every update and each update above 70 calls this
        // method, so the guard lets only one counter animation run per greeting.
        if (isNumAniming) {
            return
        }
        isNumAniming = true
        viewBinding.tvNum.isVisible = true
        // Counts up from 1 to perValue over 2000 ms, so with 25 the label goes "+1%" through
        // "+25%".
        val va = ValueAnimator.ofInt(1, perValue)
        va.addUpdateListener { animation -> viewBinding.tvNum.text = "+" + animation.animatedValue + "%" }
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Writes the final value explicitly so the label ends exactly on perValue whatever
                // the last animated frame showed.
                viewBinding.tvNum.text = "+" + perValue + "%"
                viewBinding.ivTitle.isVisible = true
                viewBinding.tvAddCaiYun.isVisible = true
                viewBinding.tvTodayCaiWei.isVisible = true
                doNumExitAnim()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        va.repeatCount = 0
        va.interpolator = AccelerateInterpolator()
        va.duration = 2000
        va.start()
    }

    /**
     * 数字动画退出
     * and
     * 更新财运数值
     */
    private var numX: Float = 0f
    private var numY: Float = 0f
    private fun doNumExitAnim() {
        numX = viewBinding.tvNum.x
        numY = viewBinding.tvNum.y
        // Target x lies left of tvAddCaiYun by the width of the label text measured with that
        // view's paint; target y lies two view heights above it.
        val tox = viewBinding.tvAddCaiYun.x - viewBinding.tvAddCaiYun.paint.measureText(viewBinding.tvNum.text.toString())
        val toy = viewBinding.tvAddCaiYun.y - viewBinding.tvAddCaiYun.height * 2
        val ox = ObjectAnimator.ofFloat(viewBinding.tvNum, "x", tox)
        val oy = ObjectAnimator.ofFloat(viewBinding.tvNum, "y", toy)
        val scaleX = ObjectAnimator.ofFloat(viewBinding.tvNum, "scaleX", 1f, 0.1f)
        val scaleY = ObjectAnimator.ofFloat(viewBinding.tvNum, "scaleY", 1f, 0.1f)
        val callBack = object : AnimatorListenerAdapter() {
            // End of the whole chain: clears every busy flag, hides the label and restores its
            // geometry before showing the dialogs.
            override fun onAnimationEnd(animation: Animator) {
                isNumAniming = false
                isPayYing = false
                isAniming = false
                viewBinding.tvNum.isGone = true
                viewBinding.ivTitle.isVisible = true
                viewBinding.tvAddCaiYun.isVisible = true
                viewBinding.tvTodayCaiWei.isVisible = true
                resetAnim()
                // caiYunNum already includes this greeting, because saveYing ran before the
                // animations started.
                viewBinding.tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "$caiYunNum%")
                viewBinding.ivYing.isVisible = true
                viewBinding.ivYing.setImageResource(R.drawable.slg_icon_ying_again)
                // The toast is shown only when finishMission returns false.
                if (!MissionManager.finishMission(MissionManager.getMission("xycs"))) {
                    showToast("喜迎財神 已完成")
                }
                showAgainDialog()
                // The rating dialog appears on top of the repeat dialog when isCommentRequired
                // returns false.
                if (!KvStore.isCommentRequired()) {
                    showRateDialog()
                }
                // Reset after showAgainDialog has read perValue, so a 75 bonus applies to one
                // greeting only.
                perValue = 25
            }
        }
        ox.interpolator = AccelerateInterpolator(2f)
        oy.interpolator = AccelerateInterpolator(2f)
        val set = AnimatorSet()
        set.duration = 800
        set.playTogether(ox, oy, scaleX, scaleY)
        set.addListener(callBack)
        set.start()
    }

    /**
     * 重置动画的参数
     */
    private fun resetAnim() {
        viewBinding.tvNum.x = numX
        viewBinding.tvNum.y = numY
        viewBinding.tvNum.scaleX = 1f
        viewBinding.tvNum.scaleY = 1f
    }

    /**
     * 重置财运值
     */
    private fun resetCaiYunNum() {
        // When the last greeting was not today, the stored value is zeroed and the count is taken
        // as 0. The stored count itself is left alone until saveYing overwrites it.
        val today = KvStore.getLong("key_yingcaishen_time", 0L)
        if (!DateUtils.isTodayMillis(today)) {
            KvStore.putValue("key_caiyun_num", 0)
        }
        caiYunNum = KvStore.getInt("key_caiyun_num", 0)
        yingCount = if (DateUtils.isTodayMillis(today)) {
            KvStore.getInt("key_yingcaishen_count", 0)
        } else {
            0
        }
    }

    /**
     * 保存迎财神的次数
     * 更新财运值
     */
    private fun saveYing() {
        // Adds perValue, raises the count, then clamps it. From 2 to 3, the count stays 3 when
        // key_vip_time is today, drops to 2 for a VIP, and otherwise stays 3. A non-VIP going from
        // 1 to 2 is set back to 1. The timestamp is written on every call.
        caiYunNum += perValue
        KvStore.putValue("key_caiyun_num", caiYunNum)
        yingCount++
        if (yingCount > 2) {
            if (DateUtils.isTodayMillis(AlmanacPrefs.getLongPrefInt(AlmanacApplication.context, "key_vip_time", 0))) {
                yingCount = 3
            } else if (VipManager.isVip()) {
                yingCount = 2
            }
        }
        if (yingCount==2&&!VipManager.isVip()){
            yingCount = 1
        }
        KvStore.putValue("key_yingcaishen_count", yingCount)
        KvStore.putValue("key_yingcaishen_time", System.currentTimeMillis())
    }

    /**
     * 执行金币动画
     */
    private fun doGoldAnim() {
        // Clears the counter guard so setTextNumAnim can fire during this bloom.
        isNumAniming = false
        viewBinding.gbvGold.isVisible = true
        viewBinding.gbvGold.start(object : GoldBloomView.ProgressListener {
            override fun onProgress(progress: Int) {
                // Starts the counter once bloom progress exceeds 70; later calls return early
                // because of the guard.
                if (progress > 70) {
                    setTextNumAnim()
                }
            }

            override fun onFinish() {
                viewBinding.gbvGold.stop()
            }
        })
    }

    /**
     * 显示底部 金币动画
     */
    private fun showGoldFlowAnim() {
        viewBinding.ivLeftFlow.isVisible = true
        viewBinding.ivRightFlow.isVisible = true
        viewBinding.ivLeftFlow.startRefresh()
        viewBinding.ivRightFlow.startRefresh()
    }

    /**
     * 显示对联动画
     */
    internal fun duilianAnim() {
        // Both couplets scroll, but the listener sits only on ivLeft, so the gold flows start when
        // the left scroll ends.
        viewBinding.ivLeft.startScroll()
        viewBinding.ivRight.startScroll()

        viewBinding.ivLeft.setObserver(object : PictureScrollView.PictureScrollListener {
            override fun onScroll(progress: Float) {

            }

            override fun onScrollEnd() {
                showGoldFlowAnim()
            }
        })
    }

    /**
     * 设置各个图片的透明度
     */
    internal fun setViewAlpha(isTransparent: Boolean) {
        // A value of true dims the scene to 0.6 and shows the first-time button icon; false
        // restores full alpha and the repeat icon.
        val alpha = if (isTransparent) .6f else 1f
        viewBinding.ivLeft.alpha = alpha
        viewBinding.ivRight.alpha = alpha
        viewBinding.ivCaiShen.alpha = alpha
        viewBinding.ivGold.alpha = alpha
        viewBinding.ivLight.alpha = alpha
        if (isTransparent) {
            viewBinding.ivYing.setImageResource(R.drawable.slg_icon_ying)
        } else {
            viewBinding.ivYing.setImageResource(R.drawable.slg_icon_ying_again)
        }
    }

    override fun initBinding(binding: SlgActivityCaishenBinding) {

    }

    override fun initViews() {

        AnalyticsEvents.onEvent(this, "V573_caishen_show")
        viewModel.loadPageData()
        // This must run before the text and setViewAlpha calls below, which read caiYunNum.
        resetCaiYunNum()
        val data = AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
        viewBinding.tvTodayCaiWei.text = getString(R.string.slg_today_caiwei, data.caishenfwStr)
        viewBinding.ivRightDoor.setImageBitmap(BitmapMirror.loadMirroredBitmap(resources, R.drawable.slg_icon_door))
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        viewBinding.tvAddCaiYun.text = getString(R.string.slg_add_caiyun, "$caiYunNum%")

        setViewAlpha(caiYunNum == 0)
        if (caiYunNum > 0) {
            // When there was already a greeting today, this waits for a layout pass in which
            // ivLeft has a height, then sets both couplets to full progress, starts them and
            // removes itself so it runs once.
            viewBinding.ivLeft.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (viewBinding.ivLeft.height > 0) {
                        viewBinding.ivLeft.progress = 100f
                        viewBinding.ivRight.progress = 100f
                        duilianAnim()
                        viewBinding.ivLeft.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        // isFirst reads yingCount at tap time, which saveYing updates after every greeting.
        viewBinding.ivYing.setOnClickListener { startYing(yingCount == 0) }
        viewBinding.rvBottom.addItemDecoration(GridDecoration().setSizeDp(0F, 10F))
        val adapter = BottomAdAdapter()
        viewBinding.rvBottom.adapter = adapter
        viewModel.pageBottomData.observe(this, Observer {
            val list = ArrayList<AdContentModel>()
            // Copies the ads into a new list; null data or a null adList leaves the adapter with
            // an empty list.
            it?.adList?.forEach { ad ->
                list.add(ad)
            }
            adapter.resetNotify(list)
        })
    }

    private fun showAgainDialog() {
        // Dismisses any repeat dialog that is still added, so only one is shown at a time.
        if (againDialog != null && againDialog!!.isAdded) {
            againDialog?.dismiss()
        }
        againDialog = YingCaiShenDialog(perValue)
        // A repeat greeting skips the door animation because it passes isFirst as false.
        againDialog?.onAgainClickListener = (View.OnClickListener {
            againDialog?.dismiss()
            startYing(false)
        })
        againDialog?.showNow(supportFragmentManager)
    }

    private fun showRateDialog() {
        val title = getString(R.string.base_rate_caishen_title)
        val dialog = RateDialog.newInstance(0, title)
        dialog.onCommentListener = object : RateDialog.OnCommentListener {
            // Marks the user as having commented, closes both dialogs and shows the success
            // dialog.
            override fun onComment() {
                KvStore.setCommented(true)
                dialog.dismissAllowingStateLoss()
                againDialog?.dismiss()
                showRateSuccess()
            }
        }
        dialog.showNow(supportFragmentManager, CaiShenActivity::class.java.name)
    }

    internal fun showRateSuccess() {
        KvStore.setNextCommentTime(0)
        val d = RateSuccessDialog(this, 0)
        d.show()
        // Closing the success dialog grants a 75 greeting with isPayYing set, so startYing skips
        // the allowance check.
        d.setOnDismissListener {
            perValue = 75
            isPayYing = true
            startYing(false)
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while either animation flag is set. When the notification
        // feature is off, the home screen is opened before finishing.
        if (!isAniming&&!isNumAniming) {
            if (!AlmanacNotifier.isNotificationFeatureOn(this)) {
                AlmanacNotifier.openHomeActivity(this)
            }
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the delayed animation start and the continuous views so nothing runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        viewBinding.ivLeftFlow.stopRefresh()
        viewBinding.ivRightFlow.stopRefresh()
        viewBinding.gbvGold.stop()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume. It is 3 when key_vip_time is today, 2 for a VIP, and 1
        // otherwise.
        usableYingCount = if (DateUtils.isTodayMillis(AlmanacPrefs.getLongPrefInt(AlmanacApplication.context, "key_vip_time", 0))) 3
        else if (VipManager.isVip()) 2
        else 1
    }

    private fun startYing(isFirst: Boolean) {
        AnalyticsEvents.onEvent(this, "V573_caishen_click")
        resetCaiYunNum()
        // A greeting proceeds when the count is below the allowance or a paid or bonus run is
        // pending; otherwise payment starts.
        if (yingCount < usableYingCount || isPayYing) {
            // The greeting is stored before any animation, so the value and count are saved even
            // if the screen closes mid-run.
            saveYing()
            isAniming = true
            viewBinding.ivTitle.isInvisible = true
            viewBinding.tvAddCaiYun.isInvisible = true
            viewBinding.tvTodayCaiWei.isInvisible = true
            viewBinding.ivYing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slg_btn_click_anim))
            viewBinding.ivYing.isGone = true
            // On the first greeting the doors open through the view model, and door progress above
            // 70 undims the scene. The gold and couplets start 1000 ms later through the handler.
            if (isFirst) {
                AlmanacNotifier.setFestivalReminded(16)
                viewBinding.ivLeftDoor.isVisible = true
                viewBinding.ivRightDoor.isVisible = true
                viewBinding.ivLeft.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (viewBinding.ivLeft.height > 0) {
                            viewBinding.ivLeft.progress = 100f
                            viewBinding.ivRight.progress = 100f
                            viewBinding.ivLeft.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
                viewBinding.ivLeftDoor.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (viewBinding.ivLeftDoor.height > 0) {
                            viewModel.doDoorAnim(viewBinding.ivLeftDoor, viewBinding.ivRightDoor) {
                                if (it > 70) {
                                    setViewAlpha(false)
                                }
                            }
                            viewBinding.ivLeftDoor.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
                handler.postDelayed({
                    doGoldAnim()
                    duilianAnim()
                }, 1000)

            } else {
                doGoldAnim()
                duilianAnim()
            }

        } else {
            viewModel.payCaiShen(this, object : PayCallback {
                override fun onFail(error: String) {
                    showToast(error)
                }

                override fun onCancel() {

                }

                // Success sets isPayYing and re-enters startYing, which now passes the check; a
                // failure only shows the error and a cancel does nothing.
                override fun onSuccess(s: String?, purchase: Purchase, gmProductDetails: GmProductDetails) {
                    showToast("支付成功")
                    isPayYing = true
                    startYing(false)
                }
            })

        }
    }

}
