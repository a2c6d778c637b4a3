/*
 * Shows the daily almanac reminder page. It fills the solar and lunar date, lucky animals, the yi
 * and ji texts, lucky hours and four direction lines from cached AlmanacData, and loads a picture
 * from the daily list API. It also plays, mutes or vibrates according to the voice stored for
 * reminder type 0. The float-window switch has its value set in initViews before its listener is
 * attached, and onResume resyncs it with the overlay permission and the AlmanacNotifier
 * preference.
 */
package com.velviria.almanac.main.ui

import android.view.View
import app.payrate.NotifyVoiceStore
import remind.FloatWindowManager
import analytics2.EventTracker as Analytics
import app.util3.CyclicalUtils
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.daily.bean.HuangLiDailyList
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityRemindBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import api.DailyApi
import callback.ApiCallback
import app.nav.ModuleNavigator
import com.velviria.almanac.base.enum_.Module
import error.ErrorInfo
import image.loadRoundedCorners
import image.loadImage
import router.SplashRouter
import service.ServiceLocator
import java.util.Calendar

class HuangLiRemindActivity : BaseRemindActivity<MainActivityRemindBinding>() {
    companion object {
        var isRunning: Boolean = false
            private set

        /** Whether this reminder page is up (between its initViews and its back press or end). */
        fun isShowing() = isRunning
    }

    /**
     * Same number as the voice key passed to getSelectedVoice in initViews.
     */
    override fun getType() = 0

    private fun getDailyImg() {
        // Only the last list entry is used: its img fills ivBg, and ivImg with rounded corners of
        // 12f. A null or empty list, or an error, leaves both views as laid out.
        DailyApi.getInstance().requestDailyList(this, HuangLiRemindActivity::class.java.simpleName, object : ApiCallback<HuangLiDailyList>() {
            override fun onSuccess(t: HuangLiDailyList?) {
                super.onSuccess(t)
                val dateList = t?.data
                if (dateList.isNullOrEmpty()) {
                    return
                }
                viewBinding.ivBg.loadImage(dateList[dateList.size - 1]?.img)
                viewBinding.ivImg.loadRoundedCorners(dateList[dateList.size - 1]?.img, 12f)

            }

            override fun onError(error: ErrorInfo) {
            }
        })
    }

    private fun initDate() {
        // Every field shown below comes from this one cached object for the current moment.
        val data = AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
        viewBinding.tvYear.text = data.solarYear.toString()
        // solarMonth is 0-based here. For example, solarMonth 2 gives toCyclicalText(3) followed
        // by "月" because 3 < 10, while months 10 to 12 get no suffix. The English array below is
        // indexed by solarMonth directly.
        viewBinding.tvMonth.text = CyclicalUtils.toCyclicalText(data.solarMonth + 1) + if ((data.solarMonth + 1) < 10) "月" else ""
        viewBinding.tvDay.text = data.solarDay.toString()

        val enMonths = ResourceHelper.getStringArray(R.array.month_en_short)
        viewBinding.tvMonthEn.text = enMonths[data.solarMonth].toString()

        val animals = resources.getStringArray(R.array.oms_mmc_animals)
        val luckyzodiac = data.luckyzodiac
        // luckyzodiac must hold at least three entries, each a valid index into the animals array,
        // or this line throws.
        viewBinding.tvLucky.text = "${animals[luckyzodiac[0]]} ${animals[luckyzodiac[1]]} ${animals[luckyzodiac[2]]}"
        viewBinding.tvChongSha.text = data.animalzcStr
        val weeks = ResourceHelper.getStringArray(R.array.alc_week_long)
        // week is 1-based, so week 1 reads weeks[0].
        viewBinding.tvWeekMonth.text = weeks[data.week - 1] + "/" + data.lunarMonthStr

        // more than 29 days means a long lunar month
        val monthSize = LunarUtil.getMonthDays(data.lunarYear, data.lunarMonth)
        // For example, 30 days shows "(大)" and 29 days shows "(小)".
        viewBinding.tvMonthSize.text = "(${if (monthSize > 29) "大" else "小"})"
        viewBinding.tvLunarDay.text = data.lunarDayStr.toString()

        viewBinding.tvYi.text = HuangLiTextHelper.replaceHashWithSpace(data.yidata.toString()).toString()
        viewBinding.tvJi.text = HuangLiTextHelper.replaceHashWithSpace(data.jidata.toString()).toString()

        viewBinding.tvJiShi.text = getJiShi(data).toString()

        // Builds four lines, each a label, a full-width colon and one direction value, with no
        // trailing newline.
        viewBinding.tvJiWei.text = (getString(R.string.alc_hl_home_luopan_xi) + "：" + data.xishenfwStr + "\n"
                + getString(R.string.alc_hl_home_luopan_cai) + "：" + data.caishenfwStr + "\n"
                + getString(R.string.alc_hl_home_luopan_gui) + "：" + data.guishenfwStr + "\n"
                + getString(R.string.alc_hl_home_luopan_sheng) + "：" + data.shengmenfwStr)
    }

    /**
     * Walks shiChenJiXiongArray in step with the gan and zhi arrays by index, keeps gan plus zhi
     * for each entry equal to "吉", and joins the results with newlines. For example, flags ["吉",
     * "x", "吉"], gans ["A", "B", "C"] and zhis ["p", "q", "r"] give "Ap\nCr". A null flag array,
     * or a gan or zhi array shorter than the flags, throws inside the try and yields "".
     */
    private fun getJiShi(data: AlmanacData): String {
        val jishis = mutableListOf<String>()
        try {
            val anHours = data.shiChenJiXiongArray
            val shiChenGans = data.shiChenGanArray
            val shiChenZhis = data.shiChenZhiArray

            var index = 0
            anHours!!.forEach {
                if ("吉" == it) {
                    jishis.add(shiChenGans[index] + shiChenZhis[index])
                }
                index++
            }
            var jiShiText = ""
            jishis.forEach {
                // Each pair gets a trailing newline, and the substring below removes only the last
                // one.
                jiShiText += "$it\n"
            }
            // With no 吉 entries, jiShiText is "" and substring(0, -1) throws, so the catch returns "".
            jiShiText = jiShiText.substring(0, jiShiText.length - 1)
            return jiShiText
        } catch (e: Exception) {
            return ""
        }

    }

    override fun initViews() {
        isRunning = true
        Analytics.onEvent(this, "Remind_today_show")
        FloatWindowManager.getInstance().bind(this)

        viewBinding.ivClose.setOnClickListener {
            // Uses finish() rather than onBackPressed, so here isRunning is cleared only by
            // onDestroy.
            finish()
        }

        // The value is set before the listener is attached below, so it triggers no save and no
        // float window.
        viewBinding.swFloat.isChecked =
            if (OverlayPermissionUtil.checkOverlayPermission(this, false)) AlmanacNotifier.isNotifyFloatAllowed() else false
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }

       getDailyImg()

        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked: Boolean ->
            AlmanacNotifier.setNotifyFloat(isChecked)
            if (isChecked) {
                Analytics.onEvent(this, "Remind_float")
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getInstance().hide()
                showToolTip(viewBinding.llFloat)
            }
        }

        // -1: vibrate only, -2: silent, anything else plays the sound
        when (NotifyVoiceStore.getSelectedVoice(this, 0)?.id) {
            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.vibrate(this, 300)
            }

            -2 -> {
                isVoiceOpen = false
                switchVoice(false)
            }

            else -> {
                // A null selection also lands here, so sound plays by default.
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        // Each link opens its target and then finishes the page. btnBegin opens the main tab keyed
        // "key_almanac_fragment", and tvWNL opens the calendar tab.
        viewBinding.btnBegin.setOnClickListener {
            SplashRouter.openMainTab(this, "key_almanac_fragment")
            finish()
        }

        viewBinding.tvWNL.setOnClickListener {
            SplashRouter.openMainTab(this, "key_calendar_fragment")
            finish()
        }

        viewBinding.tvYunShi.setOnClickListener {
            ModuleNavigator.openModule(this, Module.YUNSHI)
            finish()
        }

        // Runs last, after every listener is in place.
        initDate()
    }

    private fun switchVoice(voiceOpen: Boolean) {
        if (voiceOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }


    override fun onBackPressed() {
        isRunning = false
        super.onBackPressed()
    }

    /**
     * Clears the flag for every exit, including finish() from the buttons and the close icon.
     */
    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }


    /**
     * Changing isChecked here fires the listener. For example, if the permission is revoked while
     * the preference is on, the switch turns off, which saves false, hides the float window and
     * shows the tooltip. llFloat is hidden only when both the permission and the preference allow
     * the float window.
     */
    override fun onResume() {
        super.onResume()
        val isFloatNotifyEnabled = AlmanacNotifier.isNotifyFloatAllowed()
        if (OverlayPermissionUtil.checkOverlayPermission(this, false) && isFloatNotifyEnabled) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.visibility = View.GONE
        } else {
            viewBinding.swFloat.isChecked = false
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.visibility = View.VISIBLE
        }
    }
}
