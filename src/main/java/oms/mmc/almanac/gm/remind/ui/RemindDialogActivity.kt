/*
 * Shows the passed reminders in a centered dialog-sized window with a paged banner, starting a
 * sound or a vibration depending on the reminders' remindSound values. Close, more and snooze work
 * as on the full alert screen, with snooze storing the list five minutes ahead and posting a
 * RemindLaterEvent. An EventBus registration from onCreate to onDestroy lets a matching event
 * close this window.
 */
package oms.mmc.almanac.gm.remind.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.VibratorUtil
import com.youth.banner.indicator.CircleIndicator
import de.greenrobot.event.EventBus
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindDialogPagerAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindLaterEvent
import oms.mmc.almanac.gm.remind.databinding.RemindActivityDialogBinding
import remind2.RemindPrefs
import java.util.Calendar

class RemindDialogActivity : BindingBaseUI<RemindActivityDialogBinding>() {
    private var currentList: ArrayList<RemindBean> = ArrayList()
    /**
     * 媒体播放工具
     */
    protected var mediaPlayerUtil = MediaPlayerUtil()

    override fun getActivityTheme(): Int {
        return R.style.RemindDialogTheme
    }

    override fun initBinding(binding: RemindActivityDialogBinding) {
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V587_remind_dialog_show")
        // Padding is cleared and the window is made 90% of the screen width, wrap-content high and
        // centered; a 1080-pixel-wide screen gives a width of 972. The attributes are assigned
        // back so the window takes them.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes?.apply {
            width = (ScreenUtils2.getScreenWidth() * 0.9f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            window!!.attributes = this
        }
        // These listeners are set before the intent is read, so closing still works when the early
        // return below is taken.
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
        // Without the extra, there is no sound, banner or snooze listener.
        val list = getIntent().getSerializableExtra(KEY_DATA) as ArrayList<RemindBean>?
            ?: return
        currentList = list
        var isAlarm = false
        var isVibration = false
        // Each flag is set if any reminder matches: remindSound 1 on any bean plays sound and 2
        // vibrates.
        for (remindBean in list) {
            if (remindBean.remindSound == 1) {
                isAlarm = true
            }
            if (remindBean.remindSound == 2) {
                isVibration = true
            }
        }
        // There is no mute control here; the player is only released in onDestroy.
        if (isAlarm) {
            playMusic()
        }
        if (isVibration) {
            VibratorUtil.vibrate(this, 300)
        }

        viewBinding.banner.addBannerLifecycleObserver(this)
            .setAdapter(RemindDialogPagerAdapter(this, currentList))
            .setIndicator(CircleIndicator(this))
            .setBannerGalleryEffect(36, 36, 20)
        //清空alertList
        RemindPrefs.alertList = null

        // Snooze posts the first reminder's id and stores the whole list under the current time
        // plus five minutes; at 09:57 the key ends in 1002.
        viewBinding.tvLater.setOnClick {
            if (currentList.isNotEmpty()) {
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
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finishes on any event whose id is in currentList, including the one this screen posts on
     * snooze.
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
            val intent = Intent(ctx, RemindDialogActivity::class.java)
            intent.putExtra(KEY_DATA, list)
            // NEW_TASK is added even when ctx is an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx?.startActivity(intent)
        }
    }
    /**
     * 播放音乐
     */
    protected fun playMusic() {
        mediaPlayerUtil.prepareSource(this, "assets://default.aac", 0, false)
    }
}
