/*
 * Backs a page that opens two door images, shows a bottom ad block and starts a purchase.
 * doDoorAnim first sizes and offsets the doors through setDoorLayout. It then slides them outward
 * together over 2.5 s and reports progress from the right door. loadPageData fetches ad page "456"
 * and publishes the block flagged "setion_zhaocai" to pageBottomData. payCaiShen builds payment
 * parameters for a single product and hands them to PayManager.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import payment.PayCallback
import payment.PayManager
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import app.util3.ScreenUtils2
import oms.mmc.repository.dto.model.AdBlockModel
import user.UserManager

class CaiShenViewModel : LoadingViewModel() {
    val pageBottomData = MutableLiveData<AdBlockModel?>()

    /***
     * 设置门的布局参数
     */
    private fun setDoorLayout(
        doorIv: ImageView,
        isLeftDoor: Boolean
    ) {
        // 设置门的宽度
        val layoutParams = doorIv.layoutParams
        // The width comes from the measured height, so the view must already be laid out; before
        // layout the height is 0 and so is the width. A height of 1000 gives a width of 550.
        layoutParams.width = (doorIv.height * 0.55).toInt()
        doorIv.layoutParams = layoutParams

        // 设置左右门动画移动的距离
        val translateX = (layoutParams.width - ScreenUtils2.getScreenWidth() / 2f)
        // With width 550 on a 1080 px screen, translateX = 550 - 540 = 10, so the left door moves
        // -10 and the right door +10.
        doorIv.translationX = if (isLeftDoor) -translateX else translateX
    }

    fun doDoorAnim(
        ivLeftDoor: ImageView,
        ivRightDoor: ImageView,
        onAnimProgress:(progress:Int)->Unit
    ) {
        setDoorLayout(ivLeftDoor, true)
        setDoorLayout(ivRightDoor, false)

        // Each door slides half the screen width outward from the centre.
        val end = ScreenUtils2.getScreenWidth() / 2f

        // The animators start at ∓50, so they overwrite the translationX set in setDoorLayout as
        // soon as they run.
        val leftTranslation = ObjectAnimator.ofFloat(
            ivLeftDoor,
            "translationX",
            -50F,
            -end
        )

        val rightTranslation = ObjectAnimator.ofFloat(
            ivRightDoor,
            "translationX",
            50F,
            end
        )
        rightTranslation.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Progress is the right door's share of end: with end 540 it starts at 50 / 540 * 100
            // ≈ 9 and reaches 100.
            val per = value / end * 100
            onAnimProgress(per.toInt())
        }
        rightTranslation.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}
            // Both doors share the set's duration and start together, so hiding both when the
            // right door ends hides them together.
            override fun onAnimationEnd(animation: Animator) {
                // 隐藏门
                ivLeftDoor.visibility = View.INVISIBLE
                ivRightDoor.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        val set = AnimatorSet()
        set.playTogether(leftTranslation, rightTranslation)
        // The set's duration overrides each child's own duration.
        set.duration = 2500
        set.start()
    }

    fun loadPageData() {
        // A null result leaves pageBottomData unchanged.
        ApiClient.loadAdPage("456") {
            it?.let {
                // Starting from the current value keeps the old block if none matches; if several
                // match, the last one wins.
                var bottomData: AdBlockModel? = pageBottomData.value
                it.data.forEach {
                    when (it.flag) {
                        "setion_zhaocai" -> bottomData = it
                    }
                }
                pageBottomData.value = bottomData
            }

        }
    }

    fun payCaiShen(activity: Activity, callback: PayCallback) {
        val trades: PayParams.Products = PayParams.Products().apply {
            //支付的商品ID
            id = "102420484"
            //透传参数
            parameters = JsonObject()
        }
        val payParams = PayParams.genPayParams(
            activity, "10242", "tools", "user", RecordModel(),
            listOf(trades)
        )
        // userId is filled in only when stored user info exists.
        if (UserManager.getInstance().getUserInFo() != null) {
            payParams.userId = UserManager.getInstance().getUserInFo().userId
        } //必填,用户唯一标示
        PayManager.getInstance().pay(activity, payParams, callback)
    }
}
