/*
 * Shows a paged alert for the reminders passed in the launch intent, playing a sound if any
 * reminder has remindSound 1 and vibrating if any has 2. Its buttons close the screen, open the
 * reminder list, or snooze. Snoozing stores the whole list in RemindPrefs under a key five minutes
 * ahead and posts a RemindLaterEvent. The screen is registered on EventBus between onCreate and
 * onDestroy, and it finishes when such an event names one of its reminders.
 */
package oms.mmc.almanac.gm.remind.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.VibratorUtil
import com.youth.banner.indicator.CircleIndicator
import de.greenrobot.event.EventBus
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindPagerAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindLaterEvent
import oms.mmc.almanac.gm.remind.databinding.RemindActivityAlertBinding
import remind2.RemindPrefs
import java.util.Calendar

class RemindAlertActivity : BindingBaseUI<RemindActivityAlertBinding>() {
    /**
     * Replaced by the intent's list in initViews; the banner, the snooze button and the EventBus
     * handler all read it.
     */
    private var currentList: ArrayList<RemindBean> = ArrayList()

    /**
     * 媒体播放工具
     */
    protected var mediaPlayerUtil = MediaPlayerUtil()

    /**
     * 声音是否开启
     */
    private var isVoiceOpen = true
    /**
     *
     * 切换提示音/语音
     */
    private fun switchVoice(isOpen: Boolean) {
        // Turning sound on calls playMusic, which prepares the asset again; turning it off only
        // pauses the player, which onDestroy later releases.
        if (isOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }

    override fun initBinding(binding: RemindActivityAlertBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V587_remind_full_show")
        // Without the extra, the method returns here, so none of the click listeners or the banner
        // below are set up.
        val list = getIntent().getSerializableExtra(KEY_DATA) as ArrayList<RemindBean>?
            ?: return
        currentList = list
        var isAlarm = false
        var isVibration = false
        // Each flag is set if any reminder matches: one bean with remindSound 1 is enough for
        // sound and one with 2 for vibration, and other values trigger neither.
        for (remindBean in list) {
            if (remindBean.remindSound == 1) {
                isAlarm = true
            }
            if (remindBean.remindSound == 2) {
                isVibration = true
            }
        }
        // The voice state follows the alarm flag, so with only vibration reminders the toggle
        // starts off and the first tap starts playback.
        if (isAlarm) {
            isVoiceOpen = true
            playMusic()
        } else {
            isVoiceOpen = false
        }
        if (isVibration) {
            VibratorUtil.vibrate(this, 300)
        }

        viewBinding.ivVoice.setImageResource(if (isVoiceOpen) R.drawable.remind_icon_voice_on else R.drawable.remind_icon_voice_off)
        // The icon and the sound are flipped together, so the image always matches isVoiceOpen.
        viewBinding.ivVoice.setOnClick {
            isVoiceOpen = !isVoiceOpen
            viewBinding.ivVoice.setImageResource(if (isVoiceOpen) R.drawable.remind_icon_voice_on else R.drawable.remind_icon_voice_off)
            switchVoice(isVoiceOpen)
        }

        viewBinding.ivClose.setOnClick {
            finish()
        }
        viewBinding.tvMore.setOnClick {
            RemindListActivity.start(this)
            finish()
        }


        viewBinding.btnClose.setOnClick {
            finish()
        }
        // The banner pages through currentList, and RemindPrefs.alertList is set to null
        // afterwards.
        viewBinding.banner.addBannerLifecycleObserver(this)
            .setAdapter(RemindPagerAdapter(this, currentList))
            .setIndicator(CircleIndicator(this))
            .setBannerGalleryEffect(12, 12, 30)
        //清空alertList
        RemindPrefs.alertList = null

        vb@ Unit
        viewBinding.tvLater.setOnClick {
            if (currentList.isNotEmpty()) {
                // Only the first reminder's id goes into the event, but every reminder in
                // currentList is appended for the later alert.
                val remindBean = currentList[0]
                EventBus.getDefault().post(RemindLaterEvent(remindBean.id))
                //五分钟后再次提醒
                val calendar = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }
                val string = calendar.formatCalendarDate("yyyyMMddHHmm")
                RemindPrefs.appendRemindList(string, currentList)
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is balanced by the unregister in onDestroy; without it, EventBus would keep
        // delivering to a finished activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This also fires for the event this screen posts itself when snoozing, and it closes any
     * other open alert or dialog screen whose list holds the same id.
     */
    fun onEventMainThread(event: RemindLaterEvent) {
        for (remindBean in currentList) {
            if (event.remindId == remindBean.id) {
                finish()
            }
        }
    }

    companion object {
        private const val KEY_DATA = "Data"
        fun start(ctx: Context?, list: ArrayList<RemindBean>) {
            val intent = Intent(ctx, RemindAlertActivity::class.java)
            intent.putExtra(KEY_DATA, list)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; with a
            // null ctx the intent is built but nothing starts.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx?.startActivity(intent)
        }
    }
    /**
     * 播放音乐
     */
    protected fun playMusic() {
        // Called at start when an alarm reminder is present, and again on each unmute.
        mediaPlayerUtil.prepareSource(this, "assets://default.aac", 0, false)
    }

    /**
     * 停止播放音乐
     */
    protected fun stopMusic() {
        mediaPlayerUtil.pause()
    }
}
