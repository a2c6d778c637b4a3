/*
 * Shows a preview of one almanac display mode, picked by an integer passed in the launching
 * intent, and lets the user adopt it. The start helper puts the type into the intent. initViews
 * maps it to an AlmanacMode, sets the title, registers all eight holders on the view model's
 * adapter and asks the view model to show that mode. A VIP observer toggles a lock icon, a mask
 * that opens the VIP intro, and the use button, and pulses the lock for non-VIP users. Tapping use
 * posts a UseHuangLiModeEvent and closes the screen.
 */
package com.velviria.almanac.almanac.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import app.almanac.HuangLiContract
import app.nav.ModuleRouter
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.AlmanacNewHuangliHolder
import com.velviria.almanac.almanac.card.holder.AlmanacPageHolder
import com.velviria.almanac.almanac.card.holder.DaoHuangLiBinder
import com.velviria.almanac.almanac.card.holder.FoPageHolder
import com.velviria.almanac.almanac.card.holder.HuangLiCardHolder
import com.velviria.almanac.almanac.card.holder.HuangLiPagerHolder
import com.velviria.almanac.almanac.card.holder.HuangliCardHolder
import com.velviria.almanac.almanac.card.holder.HuangliPagerHolder
import com.velviria.almanac.almanac.databinding.AlcActivityHuangliPreviewBinding
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.event.UseHuangLiModeEvent
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import account.VipManager
import de.greenrobot.event.EventBus
import java.util.Calendar

class HuangLiPreviewActivity : BindingBaseUI<AlcActivityHuangliPreviewBinding>() {

    companion object {
        /**
         * @suppress [type]
         * 1:经典黄历
         * 2:择日黄历
         * 3:详细黄历
         * 4:大字黄历
         * 5:快速查询黄历
         * 6:佛门黄历
         * 7.玄门黄历
         * 8.传统黄历(默认)
         */
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context returns before any intent is built, and the elvis lets context be
            // used as non-null afterwards.
            val snakeIntent = Intent(context ?: return, HuangLiPreviewActivity::class.java)
            snakeIntent.putExtra("TYPE", type)
            // A context that is not an Activity, such as an application or service context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                snakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(snakeIntent)
        }
    }

    /**
     * Scoped to this activity; it holds the adapter the RecyclerView shows and takes the chosen
     * mode.
     */
    private val huangliVm by viewModels<HuangLiViewModel>()

    /**
     * Keeps the current pulse set so a later startAnim call or onDestroy can cancel it, since its
     * child animators repeat without end.
     */
    private var unlockAnim: AnimatorSet? = null

    /**
     * Contract passed to every holder; only getViewModel gives something back, while refresh and
     * data-change callbacks do nothing in this preview.
     */
    private val huangLiCallBack = object : HuangLiContract {
        override fun refresh() = Unit
        override fun getViewModel(): HuangLiViewModel = huangliVm
        override fun onAlmanacDataChanged(data: AlmanacData?, dayIndex: Int) = Unit
    }

    /**
     * Each holder is built lazily with today's Calendar, the same RecyclerView and a no-op click
     * lambda; reading viewBinding means none may be touched before the binding exists, which holds
     * because registerType runs from initViews.
     */
    private val traditionalHuangLiBinder by lazy {
        HuangLiPagerHolder(Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { }
    }

    private val classicHuangLiBinder by lazy {
        HuangLiCardHolder(Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { _, _ -> }
    }

    private val zeRiHuangLiBinder by lazy {
        AlmanacPageHolder(
            this,
            Calendar.getInstance(),
            viewBinding.rvContent,
            huangLiCallBack,
        ) { _, _ -> }
    }

    private val bigHuangLiBinder by lazy {
        HuangliCardHolder(this, Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { }
    }

    private val detailedHuangLiBinder by lazy {
        HuangliPagerHolder(this, Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { }
    }

    private val quickHuangLiBinder by lazy {
        AlmanacNewHuangliHolder(this, Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { }
    }

    private val foHuangLiBinder by lazy {
        FoPageHolder(this, Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { _, _ -> }
    }

    private val daoHuangLiBinder by lazy {
        DaoHuangLiBinder(this, Calendar.getInstance(), viewBinding.rvContent, huangLiCallBack) { _, _ -> }
    }

    /**
     * Any mode not listed, including TraditionalMode, falls back to the traditional title.
     */
    private fun getAlmanacModeName(mode: AlmanacMode): String {
        return when (mode) {
            AlmanacMode.DetailedMode -> getString(R.string.base_huangli_mode_detailed)
            AlmanacMode.BigMode -> getString(R.string.base_huangli_mode_big)
            AlmanacMode.ZeRiMode -> getString(R.string.base_huangli_mode_zeri)
            AlmanacMode.QuickMode -> getString(R.string.base_huangli_mode_quick)
            AlmanacMode.ClassicMode -> getString(R.string.base_huangli_mode_classic)
            AlmanacMode.FoMode -> getString(R.string.base_huangli_mode_fo)
            AlmanacMode.DaoMode -> getString(R.string.base_huangli_mode_dao)
            else -> getString(R.string.base_huangli_mode_traditional)
        }
    }

    /**
     * Registers AlmanacMode items one-to-many, so the linker picks a holder class per item and
     * each branch must name a class given to to(...); calling this forces all eight lazy holders
     * to be created.
     */
    private fun registerType() {
        huangliVm.adapter.register(AlmanacMode::class)
            .to(
                traditionalHuangLiBinder,
                bigHuangLiBinder,
                zeRiHuangLiBinder,
                detailedHuangLiBinder,
                quickHuangLiBinder,
                classicHuangLiBinder,
                foHuangLiBinder,
                daoHuangLiBinder
            )
            .withKotlinClassLinker { _, item ->
                when (item) {
                    //大屏黄历
                    AlmanacMode.BigMode -> HuangliCardHolder::class
                    //详细黄历
                    AlmanacMode.DetailedMode -> HuangliPagerHolder::class
                    //快速查询黄历
                    AlmanacMode.QuickMode -> AlmanacNewHuangliHolder::class
                    //经典黄历
                    AlmanacMode.ClassicMode -> HuangLiCardHolder::class
                    //择日黄历
                    AlmanacMode.ZeRiMode -> AlmanacPageHolder::class
                    //佛门黄历
                    AlmanacMode.FoMode -> FoPageHolder::class
                    //玄门黄历
                    AlmanacMode.DaoMode -> DaoHuangLiBinder::class
                    //默认传统
                    else -> HuangLiPagerHolder::class
                }
            }
    }

    override fun initBinding(binding: AlcActivityHuangliPreviewBinding) {
    }

    override fun initViews() {
        // A missing extra gives 0, which the when below maps to TraditionalMode, as it does 8 or
        // any unknown number.
        val type = intent.getIntExtra("TYPE", 0)

        viewBinding.titleBar
            .setLeftIconClick {
                onBackPressed()
            }
        (viewBinding.rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val huangliMode = when (type) {
            1 -> AlmanacMode.ClassicMode
            2 -> AlmanacMode.ZeRiMode
            3 -> AlmanacMode.DetailedMode
            4 -> AlmanacMode.BigMode
            5 -> AlmanacMode.QuickMode
            6 -> AlmanacMode.FoMode
            7 -> AlmanacMode.DaoMode
            else -> AlmanacMode.TraditionalMode
        }
        viewBinding.titleBar.setBarTitle(getAlmanacModeName(huangliMode))
        // Registration comes before onPickerMode and before the adapter is attached, so a holder
        // exists for the mode item when binding starts.
        registerType()
        huangliVm.onPickerMode(huangliMode)
        viewBinding.rvContent.adapter = huangliVm.adapter
        viewBinding.vMask.setOnClick {
            ModuleRouter.openVipIntro(this)
        }
        // Runs on each emission of the VIP LiveData but reads status from VipManager.isVip, not
        // the emitted value. Example: VIP-only mode with a non-VIP user shows lock and mask and
        // hides use; a free mode always shows use.
        VipManager.instance.vipService.observe(this) {
            val isVip = VipManager.isVip()
            viewBinding.ivUnlock.isVisible = !isVip && huangliMode.isVip
            viewBinding.tvUse.isVisible = !(huangliMode.isVip && !isVip)
            viewBinding.vMask.isVisible = !isVip && huangliMode.isVip

            // Starts for every non-VIP user, even when the lock icon stays hidden because the mode
            // is free.
            if (!isVip) {
                startAnim()
            }
        }

        viewBinding.tvUse.setOnClick {
            // The chosen mode goes out over EventBus to whatever screen is listening, and finish
            // then returns to the caller.
            EventBus.getDefault().post(UseHuangLiModeEvent(huangliMode))
            finish()
        }
    }


    private fun startAnim() {
        // The lock pulses between 80% and full size, reversing direction each second, forever.
        val scaleAnimX = ObjectAnimator.ofFloat(viewBinding.ivUnlock, "scaleX", 0.8f, 1f);
        val scaleAnimY = ObjectAnimator.ofFloat(viewBinding.ivUnlock, "scaleY", 0.8f, 1f);
        scaleAnimX.repeatCount = ValueAnimator.INFINITE;
        scaleAnimY.repeatCount = ValueAnimator.INFINITE;
        scaleAnimX.repeatMode = ValueAnimator.REVERSE
        scaleAnimY.repeatMode = ValueAnimator.REVERSE

        // Cancelling the old set first keeps repeated observer emissions from stacking pulse
        // animations on the same view.
        unlockAnim?.cancel()
        val animatorSet = AnimatorSet();
        unlockAnim = animatorSet
        animatorSet.playTogether(scaleAnimX, scaleAnimY);
        animatorSet.duration = 1000;
        animatorSet.start();
    }

    override fun onDestroy() {
        // Stops the endlessly repeating animators so they do not keep running once the activity is
        // gone.
        unlockAnim?.cancel()
        super.onDestroy()
    }
}
