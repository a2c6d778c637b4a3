/*
 * Collects a name for a profile whose gender and birthday arrive as intent extras, then submits it
 * through the view model while a five-second progress bar plays. Two events decide when the
 * success animation runs: the view model posting true on addResult, and the progress animator
 * reaching 100. isApiRequest and the current addResult value let whichever event comes second call
 * showOk. A false result cancels the bar and re-enables input. Skip and the final button both
 * clear the task and open the notify guide or home screen.
 */
package com.velviria.almanac.main.ui

import account.RecordModelCache
import analytics2.AnalyticsEvents
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToastRes
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.NotifyGuideActivity
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityYunshiNameBinding
import com.velviria.almanac.main.vm.YunShiUserViewModel
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.toastS
import com.opensource.svgaplayer.SVGACallback
import image.loadSvga
import oms.mmc.numerology.LunarCalendarConvert as LunarConverter
import app.promo.OnlineParams
import java.util.Calendar

/**
 * 运势 - 录入姓名
 */
class YunShiNameActivity : BindingBaseUI<MainActivityYunshiNameBinding>() {
    private val viewModel: YunShiUserViewModel by viewModels()
    /**
     * True only between the progress bar reaching 100 and showOk running, so the addResult
     * observer knows the bar has finished.
     */
    private var isApiRequest = false
    /**
     * Kept so a failed result can cancel the running bar.
     */
    private var progressAnim: ValueAnimator? = null

    override fun initBinding(binding: MainActivityYunshiNameBinding) {
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V614_welcome_name_show")
        YunShiGuideActivity.Companion.warmUp()
        OnlineParams.getInstance().startWithListener(this, "2094") { }

        // A gender of 1 means male and any other value is treated as female here and in addRecord.
        // A missing birthday defaults to 0 epoch millis.
        val genders = intent.getIntExtra("gender", 1)
        val birthday = intent.getLongExtra("birthday", 0)

        viewBinding.titleBar.setLeftIconClick {
            // While the animation is showing, the back icon does nothing, as onBackPressed also
            // does.
            if (isShowAnim) return@setLeftIconClick
            finish()
        }

        viewBinding.titleBar.setRightMenuClick {
            if (isShowAnim) return@setRightMenuClick
            AnalyticsEvents.onEventWithSource(this, "V614_welcome_skip_click", "name")
            // Skip opens the notify guide once and home after that. Both intents clear the task,
            // so this screen and earlier ones are dropped.
            if (!NotifyGuideActivity.isGuideShowed()) {
                startActivity(Intent(this,NotifyGuideActivity::class.java).addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK))
            } else {
                startActivity(Intent(this,HomeActivity::class.java).addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK).putExtra("ads", true))
            }
            finish()
        }

        viewBinding.ivGender.setImageResource(if(genders==1) R.drawable.main_icon_male else R.drawable.main_icon_female)
        viewModel.addResult.observe(this) {
            if (it) {
                AnalyticsEvents.onEvent(this, "V614_welcome_create")
                if (isApiRequest) {
                    showOk()
                }
            } else {
                // Resets every flag and control that startAnim and the tap set, so the user can
                // edit and retry. Back and skip work again.
                isShowAnim = false
                progressAnim?.cancel()
                viewBinding.llAnim.visibility = View.GONE
                viewBinding.etName.isEnabled = true
                viewBinding.tvNext.isEnabled = true
                showToastRes(this, R.string.alc_base_status_error)
            }
        }

        viewBinding.tvNext.setOnClickListener {
            val name = viewBinding.etName.text.toString().trim()
            // The check runs after trim, so input of only spaces gets the tip toast and sends
            // nothing.
            if (name.isBlank()) {
                toastS(R.string.main_yunshi_guide_name_tip)
                return@setOnClickListener
            } else if (Utils.isInvalidName(name)) {
                AlmanacApplication.getInstance().toastS(getString(R.string.main_yunshi_name_invalid))
                return@setOnClickListener
            }
            AnalyticsEvents.onEvent(this, "V614_welcome_name_click")
            viewBinding.etName.isEnabled = false
            viewBinding.tvNext.isEnabled = false
            // The birthday millis go into a Calendar in the default time zone. The lunar animal
            // from that date chooses the sprite shown during the bar.
            val birthCal = Calendar.getInstance()
            birthCal.timeInMillis = birthday
            // The bar starts before addRecord. startAnim resets isApiRequest to false, so a quick
            // result only records true and showOk waits for the bar.
            startAnim(calcAnimalIndex(birthCal))
            viewModel.addRecord(
                name,
                if (genders == 1) "male" else "female",
                birthday
            ) { RecordModelCache.saveRecord(it) }
        }
        viewBinding.ivGenerateOk2.setOnClick {

            startActivity(Intent(this, HomeActivity::class.java)
                .putExtra("ads", true).addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("FROM", "yunshi"))
            finish()
        }
    }

    /**
     * 计算生肖指数
     */
    private fun calcAnimalIndex(birthCal: Calendar): Int {
        // Converts the solar date to a lunar date and returns its animal field as the sprite
        // index.
        return LunarConverter.solarToLunar(birthCal).animal
    }

    /**
     * Set when the bar starts and cleared only on failure. After success it stays true, so back
     * stays blocked until the screen is left.
     */
    private var isShowAnim = false // 是否已进行排盘动画展示

    /**
     * 排盘过程中禁止返回
     */
    override fun onBackPressed() {
        if (isShowAnim) return
        super.onBackPressed()
    }

    private fun startAnim(animalIndex: Int) {
        isShowAnim = true
        isApiRequest = false
        viewBinding.llAnim.visibility = View.VISIBLE
        viewBinding.pbLoading.visibility = View.VISIBLE
        viewBinding.ivGenerateAnim.visibility = View.VISIBLE
        viewBinding.tvLoadingTips.visibility = View.VISIBLE
        viewBinding.ivGenerateAnim.setShengXiaoIndex(animalIndex)

        // Runs linearly from 0 to 100 over 5000 ms, about one step per 50 ms. The value == 100
        // branch runs on the final frame.
        val anim = ValueAnimator.ofInt(0, 100)
        progressAnim = anim
        anim.duration = 5000
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            viewBinding.pbLoading.progress = value
            if (value == 100) {
                viewBinding.pbLoading.visibility = View.GONE
                viewBinding.ivGenerateAnim.visibility = View.GONE
                viewBinding.tvLoadingTips.visibility = View.GONE
                isApiRequest = true
                // A null value means no result has arrived yet, and a false one means failure. In
                // both cases nothing happens here, and the observer acts when the result arrives.
                viewModel.addResult.value.let { flag ->
                    if (flag == true) {
                        showOk()
                    }
                }
            }
        }
        anim.start()
    }

    /**
     * 展示 OK 动画
     * 必须在 isApiRequest 为 true 时才调用
     */
    private fun showOk() {
        viewBinding.etName.isEnabled = false
        viewBinding.tvNext.isEnabled = false
        // Clearing the flag stops a later true from addResult from running showOk a second time.
        isApiRequest = false
        viewBinding.ivGenerateOk.visibility = View.VISIBLE
        // Keeps the last frame of the SVGA on screen after playback stops.
        viewBinding.ivGenerateOk.clearsAfterStop = false
        viewBinding.ivGenerateOk.loadSvga("yunshi_generate_done.svga")
        // When the SVGA finishes, ivGenerateOk2 fades in and then pulses for as long as the screen
        // lives. Tapping it goes home.
        viewBinding.ivGenerateOk.callback = object : SVGACallback {
            override fun onFinished() {

                val animation: Animation =
                    AnimationUtils.loadAnimation(this@YunShiNameActivity, R.anim.fade_in)

// 将透明度动画绑定到 View
                viewBinding.ivGenerateOk2.visibility = View.VISIBLE
                viewBinding.ivGenerateOk2.startAnimation(animation)
                val scaleX :ObjectAnimator  = ObjectAnimator.ofFloat(
                    viewBinding.ivGenerateOk2, "scaleX",  0.8f,   0.9f
                )

                val scaleY = ObjectAnimator.ofFloat(
                    viewBinding.ivGenerateOk2, "scaleY", 0.8f, 0.9f
                )


// 设置动画属性
                scaleX.repeatCount = -1
                scaleY.repeatCount = -1 // -1 表示无限循环
                // With REVERSE and endless repeats, each axis scales 0.8 to 0.9 and back. Each leg
                // takes 600 ms because the set's duration applies to both animators.
                scaleX.repeatMode = ObjectAnimator.REVERSE
                scaleY.repeatMode = ObjectAnimator.REVERSE

// 启动动画
                val animatorSetIdle :AnimatorSet = AnimatorSet()
                animatorSetIdle.duration = 600 // 全局时长
                animatorSetIdle.playTogether(scaleX, scaleY)
                animatorSetIdle.start()

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onRepeat() {

            }

            override fun onPause() {

            }

        }
    }
}
