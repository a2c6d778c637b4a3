/*
 * Runs a timed meditation screen. The user picks a duration in a dialog, and the view model then
 * counts down, calling countTime on each tick to update the label. When the count reaches zero the
 * activity asks the view model to record the session, and it shows the finish dialog once
 * isFinishZuoChan emits. Every control path sets mIsStart first and then calls playOrPause, which
 * derives the icon, timer, sound and keep-screen-on flag from that flag. Leaving while the
 * countdown runs pauses it and opens a pause dialog instead of closing.
 */
package com.velviria.almanac.torranix.activity

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityZuochanBinding
import com.velviria.almanac.torranix.dialog.ZuoChanChangeTimeDialog
import com.velviria.almanac.torranix.dialog.ZuoChanFinishDialog
import com.velviria.almanac.torranix.dialog.ZuoChanPauseDialog
import com.velviria.almanac.torranix.vm.ChanXiuViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.DateFormatter
import oms.mmc.util.AppConfig
import oms.mmc.util.SafeClickListener
import oms.mmc.util.SpUtils
import user.UserManager

/**
 * 打坐界面
 */
class ZuoChanActivity : BindingBaseUI<SlgActivityZuochanBinding>() {
    private val viewModel by viewModels<ChanXiuViewModel>()
    private var mAudio: AudioManager? = null

    // 单位是秒
    var mSeconds: Long = 300

    var mIsStart = false
    private var mNoVoice = false
    /**
     * Remembers whether the countdown was running when the settings dialog opened, so that closing
     * the dialog can resume it.
     */
    private var mWasStarted = false
    /**
     * Last remaining-seconds value reported by the countdown; it is handed to the pause dialog.
     */
    private var mCountTime: Long = 0L
    private var mTimeForDay = 0 //当天打坐次数

    private val mClickListener = object : SafeClickListener() {
        override fun onSafeClick(v: View?) {
            when (v?.id) {
                R.id.vIvBack -> finish()

                R.id.vIvPlay -> {
                    mIsStart = !mIsStart
                    playOrPause()
                }

                R.id.vIvSetting -> {
                    // The running state is saved before pausing, because the pause itself clears
                    // mIsStart.
                    mWasStarted = mIsStart
                    mIsStart = false
                    playOrPause()
                    showChooseTimeDialog(false)
                }

                R.id.vTvStart -> {
                    // The start layout fades out first, and the time dialog opens only in the
                    // animation callback, with needPlay set to true.
                    viewModel.doAlphaAnimator(viewBinding.vRlStart, true) {
                        showChooseTimeDialog(true)
                    }
                }

                R.id.vIvVoice -> {
                    mNoVoice = !mNoVoice
                    changeVoice()
                }
            }
        }
    }

    private fun initListener() {
        viewBinding.vIvBack.setOnClickListener(mClickListener)
        viewBinding.vIvPlay.setOnClickListener(mClickListener)
        viewBinding.vIvSetting.setOnClickListener(mClickListener)
        viewBinding.vTvStart.setOnClickListener(mClickListener)
        viewBinding.vIvVoice.setOnClickListener(mClickListener)
    }

    /**
     * The reset flag and mSeconds go to startCountTime; only a newly chosen duration passes true.
     * Both branches call doMusic with the same start sound and differ only in the first argument.
     */
    fun playOrPause(reset: Boolean = false) {
        if (mIsStart) {
            viewBinding.vIvPlay.setImageResource(R.drawable.zuochan_pause)
            viewModel.startCountTime(this, reset, mSeconds) { countTime(it) }
            viewModel.doMusic(1, R.raw.zuochan_study_start)
        } else {
            viewBinding.vIvPlay.setImageResource(R.drawable.zuochan_play)
            viewModel.stopCountTime()
            viewModel.doMusic(0, R.raw.zuochan_study_start)
        }
        // The screen is kept awake only while the countdown runs.
        screenLight(mIsStart)
    }

    private fun screenLight(isOn: Boolean) {
        if (isOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Each countdown tick passes the remaining seconds here.
     */
    private fun countTime(curSecond: Long) {
        mCountTime = curSecond
        // On zero or below, the countdown stops and the finish request is sent with the minutes as
        // a string. Integer division makes 300 s "5" and 90 s "1".
        if (curSecond <= 0) {
            mCountTime = 0L
            mIsStart = false
            playOrPause()
            showLoadingDialog()
            viewModel.requestZuoChanFinish("${mSeconds / 60}")
        }
        // The label is updated even on the final tick; formatTime shows "00 : 00" for any value at
        // or below zero.
        viewBinding.vTvTime.text = formatTime(curSecond)
    }

    private fun changeVoice() {
        // Failures from adjustStreamVolume are only logged, so the icon may not change when muting
        // fails.
        try {
            if (mNoVoice) {
                viewBinding.vIvVoice.setImageResource(R.drawable.zuochan_voice_close_nor)
                mAudio?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)

            } else {
                mAudio?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
                viewBinding.vIvVoice.setImageResource(R.drawable.zuochan_voice_open_nor)
            }
        } catch (e: Exception) {
            e.localizedMessage?.let {
                AppConfig.log("日志", it)
            }
        }
    }

    /**
     * 时间选择dialog
     */
    private fun showChooseTimeDialog(needPlay: Boolean) {
        val dialog = ZuoChanChangeTimeDialog(this).apply {
            mZuoChanChangeTimeListener = (object : ZuoChanChangeTimeDialog.ChangeTimeListener {
                // When opened from the start button, closing fades the start layout back in. When
                // opened from settings, closing resumes the session if it was running.
                override fun onClose() {
                    // Both branches dismiss the dialog; only the needPlay branch fades the start
                    // layout back in.
                    if (needPlay) {
                        this@apply.dismiss()
                        viewModel.doAlphaAnimator(this@ZuoChanActivity.viewBinding.vRlStart, false)
                    } else {
                        this@apply.dismiss()
                        if (mWasStarted) {
                            mIsStart = true
                            playOrPause()
                        }
                    }
                }

                // A chosen duration replaces mSeconds and restarts the countdown from the new
                // value, with reset set to true.
                override fun onTimeSelected(seconds: Long) {
                    this@apply.dismiss()
                    // The extra start sound plays only on the first start; playOrPause then calls
                    // doMusic again.
                    if (needPlay) {
                        viewModel.doMusic(1, R.raw.zuochan_study_start)
                    }
                    mSeconds = seconds
                    this@ZuoChanActivity.viewBinding.vTvTime.text = formatTime(mSeconds)
                    mIsStart = true
                    playOrPause(true)
                }
            })
        }
        dialog.showNow(supportFragmentManager)
    }

    /**
     * 打坐结束的弹窗dialog
     */
    private fun showFinishDialog() {
        viewModel.doMusic(1, R.raw.zuochan_study_end)
        // Guest users get today's count stored locally under a key that includes the date. The
        // count shown is the value read in initViews plus one.
        if (!UserManager.getInstance().isLogin()) {
            SpUtils.put(this, "sp_lingji_zuochan_today${DateFormatter.getToday()}", mTimeForDay + 1)
        }
        // The minutes come from integer division, so a duration under 60 s shows 0.
        val dialog = ZuoChanFinishDialog(mTimeForDay + 1, (mSeconds / 60).toInt()).apply {
            mZuoChanFinishListener = (object : ZuoChanFinishDialog.FinishListener {
                override fun onShare(desc: String) {

                }

                override fun onClose() {
                    showToast(this@ZuoChanActivity, this@ZuoChanActivity.getString(R.string.slg_zuochan_end))
                    this@apply.dismiss()
                    finish()
                }
            })
        }
        dialog.showNow(supportFragmentManager)
    }

    /**
     * 暂停dialog
     */
    private fun showPauseDialog() {
        // The pause dialog receives the seconds left at the moment of pausing.
        val dialog = ZuoChanPauseDialog(mCountTime).apply {
            mZuoChanPauseListener = (object : ZuoChanPauseDialog.PauseListener {
                override fun onConfirm(resume: Boolean) {
                    // Resuming leaves reset at false, so the countdown continues instead of
                    // restarting.
                    if (resume) {
                        this@apply.dismiss()
                        mIsStart = true
                        playOrPause()
                    } else {
                        this@apply.dismiss()
                        // mIsStart is already false here, so this finish call reaches super.finish
                        // instead of pausing again.
                        finish()
                    }
                }
            })
        }
        dialog.showNow(supportFragmentManager)
    }

    override fun initBinding(binding: SlgActivityZuochanBinding) {

    }

    override fun initViews() {
        viewModel.activity = this
        mAudio = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        initListener()
        viewBinding.vTvTime.text = formatTime(mSeconds)
        changeVoice()
        // Today's count is read from the same date-based key that showFinishDialog writes, with a
        // default of 0.
        mTimeForDay = SpUtils.get(this, "sp_lingji_zuochan_today${DateFormatter.getToday()}", 0) as Int
        viewModel.doMonkAnimator(viewBinding.vIvMonk)
        viewModel.isFinishZuoChan.observe(this) {
            showFinishDialog()
        }
        viewModel.pullState.observe(this) {
            // The loading dialog shown in countTime closes on either success or error.
            if (it.loadingState === LoadingState.SUCCESS || it.loadingState === LoadingState.ERROR) {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Converts seconds to a zero-padded "mm : ss" label; 125 gives "02 : 05". Minutes are not
     * wrapped into hours, so 3600 gives "60 : 00".
     */
    fun formatTime(time: Long) = if (time <= 0) "00 : 00"
    else {
        val minute = time / 60
        val second = time % 60
        val sMinute = if (minute < 10) "0$minute" else "$minute"
        val sSecond = if (second < 10) "0$second" else "$second"
        "$sMinute : $sSecond"
    }

    /**
     * Back presses and in-code finish calls while running are turned into a pause plus the pause
     * dialog. The activity closes only when it is not running.
     */
    override fun finish() {
        if (mIsStart) {
            mIsStart = false
            playOrPause()
            showPauseDialog()
        } else {
            super.finish()
        }
    }

    /**
     * Stops the countdown, sound and keep-screen-on before destruction, whatever the state.
     */
    override fun onDestroy() {
        mIsStart = false
        playOrPause()
        viewModel.stopCountTime()
        // The music stream is unmuted again only if this screen muted it.
        if (mNoVoice) {
            mAudio?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
        }
        super.onDestroy()
    }
}
