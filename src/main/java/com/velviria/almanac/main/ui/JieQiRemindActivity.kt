/*
 * Shows a reminder screen for one solar term on a given day and lets the user open the main tabs,
 * toggle a floating window and save the picture as wallpaper. initViews reads the Calendar extra,
 * loads cached almanac data for that day, and wires the switches and buttons. It then calls
 * initData, which fills the date labels and asks JieQiViewModel for term details keyed by the id
 * from getJieQiId. The loaded background image replaces the default in currentBitmap, and
 * saveWallPaper writes that bitmap. onResume re-syncs the float switch with the overlay permission
 * and the stored preference.
 */
package com.velviria.almanac.main.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import app.almanac.display.DateUtils
import app.payrate.NotifyVoiceStore
import remind.FloatWindowManager
import analytics2.AnalyticsEvents
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityJieqiRemindBinding
import com.velviria.almanac.main.vm.JieQiViewModel
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.ImageSaver
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.talvavan.login.base.BaseToast
import router.SplashRouter
import image.loadRoundedCorners
import java.util.Calendar
import oms.mmc.permissionshelper.PermissionsHelper as PermissionHelper
import oms.mmc.util.BitmapLoader
import permission.PermissionListener as PermissionCallback

class JieQiRemindActivity : BaseRemindActivity<MainActivityJieqiRemindBinding>() {

    /**
     * Bitmap that saveWallPaper writes; it starts as the bundled default picture and is swapped
     * for the downloaded background once that loads.
     */
    internal var currentBitmap: Bitmap? = null

    /**
     * Created in initViews; saveWallPaper uses it only below Android Q, where it asks for storage
     * permission.
     */
    private var permissionUtils: PermissionHelper? = null

    private var almanacData: AlmanacData? = null
    private val viewModel by viewModels<JieQiViewModel>()

    companion object {
        // A null context returns before any Intent is built. NEW_TASK lets a non-Activity context
        // start this screen. A null curDay makes initViews fall back to today.
        fun start(context: Context?, curDay: Calendar?) {
            val intent = Intent(context ?: return, JieQiRemindActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("Data", curDay)
            context?.startActivity(intent)
        }
    }

    override fun getType(): Int = 1

    override fun initViews() {
        permissionUtils = PermissionHelper().attach(this)

        // A missing or null "Data" extra falls back to the current time.
        val curDay = intent.getSerializableExtra("Data") as Calendar? ?: Calendar.getInstance()
        almanacData = AlmanacHelper.getCachedAlmanacData(this, curDay)

        FloatWindowManager.getInstance().attach(this)

        getViewBinding().ivClose.setOnClickListener { finish() }
        // The switch shows on only when the overlay permission is held and the stored float
        // preference is on.
        getViewBinding().swFloat.isChecked =
            (if (OverlayPermissionUtil.checkOverlayPermission(this, false)) AlmanacNotifier.isNotifyFloatAllowed() else false)
        // The preference is stored before branching, so it is saved even when turning it on goes
        // on to the overlay flow in setFloatWindow.
        getViewBinding().swFloat.setOnCheckedChangeListener { buttonView, isChecked ->
            AlmanacNotifier.setNotifyFloat(isChecked)
            if (isChecked) {
                AnalyticsEvents.onEvent(this, "Remind_float")
                setFloatWindow(getViewBinding().llFloat)
            } else {
                FloatWindowManager.getInstance().dismiss()
                showToolTip(getViewBinding().llFloat)
            }
        }

        // 音频
        val selectedVoice = NotifyVoiceStore.getSelectedVoice(this, 1)
        // A null selectedVoice gives a null id, which falls into the else branch and turns sound
        // on.
        val voicePlayId = selectedVoice?.id
        when (voicePlayId) {
            -2 -> {
                // An id of -2 turns sound off. An id of -1 also turns sound off but vibrates for
                // 300 ms.
                isVoiceOpen = false
                switchVoice(false)
            }

            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.vibrate(this, 300)
            }

            else -> {
                // 开
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        if (!getViewBinding().swFloat.isChecked) {
            showToolTip(getViewBinding().llFloat)
        }

        getViewBinding().btnBegin.setOnClickListener {
            SplashRouter.openMainTab(this, "key_almanac_fragment")
            finish()
        }

        getViewBinding().tvWNL.setOnClickListener {
            SplashRouter.openMainTab(this, "key_calendar_fragment")
            finish()
        }

        getViewBinding().tvSave.setOnClickListener { saveWallPaper() }

        initData()
    }

    private fun initData() {
        // 初始化默认的下载图
        currentBitmap = BitmapFactory.decodeResource(resources, R.drawable.main_img_jieqi_default)

        // 获取节气阐述
        viewModel.termsDetails.observe(this) { data ->
            getViewBinding().ivImg.loadRoundedCorners(data.background_img, 8f)

            // If loading fails, currentBitmap keeps the default decoded above, so saving still has
            // something to write.
            BitmapLoader.getInstance().loadBitmap(this, data.background_img, object : BitmapLoader.Callback {
                override fun onLoaded(bitmap: Bitmap) {
                    currentBitmap = bitmap
                    getViewBinding().ivImg.setImageBitmap(bitmap)
                }

                override fun onFailed() {
                }
            })
        }
        // A null almanacData makes getJieQiId return an empty id, which is still passed to the
        // view model.
        viewModel.loadTermsDetails(getJieQiId(almanacData))

        almanacData?.let { data ->
            getViewBinding().tvFestival.text = data.jieQiName
            val stringArray = resources.getStringArray(R.array.alc_week_long)
            // week is taken as 1–7, so 1 maps to index 0 of alc_week_long.
            getViewBinding().tvWeek.text = stringArray[data.week - 1]

            // solarMonth is zero-based, so month 0 shows as "2024.1".
            getViewBinding().tvMonth.text = "${data.solarYear}.${data.solarMonth + 1}"
            getViewBinding().tvDay.text = data.solarDay.toString()

            // A lunar month with more than 29 days is labelled 大, and one with 29 or fewer is
            // labelled 小.
            val monthStr =
                if (LunarUtil.getMonthDays(data.lunarYear, data.lunarMonth) > 29) "大" else "小"
            getViewBinding().tvLunarYear.text =
                "${HuangLiTextHelper.replaceHashWithSpace(data.cyclicalYearStr)}年 ${data.lunarMonthStr}($monthStr)${data.lunarDayStr}"

        }
    }

    /**
     * Returns the alc_jieqi_id entry for the term in effect, two per month. March (month 2) gives
     * 3 before the month's jie, 4 from jie until qi, and 5 after qi. Any exception, including the
     * one from a null argument, yields "".
     */
    private fun getJieQiId(mAlmanacData: AlmanacData?): String {
        try {
            val calendar = mAlmanacData!!.solar
            val jieQi = mAlmanacData.jieInMonth
            val qiQi = mAlmanacData.qiInMonth
            var index: Int
            if (DateUtils.millisDaysBetween(calendar, jieQi) < 0) {
                // Before the jie the previous month's qi term still applies. January gives -1,
                // which wraps to 23.
                index = calendar[Calendar.MONTH] * 2 - 1
                if (index == -1) index = 23
            } else if (DateUtils.millisDaysBetween(calendar, qiQi) < 0) {
                index = jieQi[Calendar.MONTH] * 2
            } else {
                index = calendar[Calendar.MONTH] * 2 + 1
                if (index == 24) Lunar.getSolarTermCalendar(calendar[Calendar.YEAR] + 1, 0) else Lunar.getSolarTermCalendar(
                    calendar[Calendar.YEAR],
                    index
                )
            }
            val jieQis = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
            return jieQis[index]
        } catch (ex: Exception) {
            return ""
        }

    }

    private fun switchVoice(isOpen: Boolean) {
        if (isOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }

    private fun saveWallPaper() {
        if (currentBitmap == null) {
            showToast("壁纸不存在")
            return
        }
        // From Q on the image is saved without a runtime permission. Older versions first request
        // WRITE_EXTERNAL_STORAGE with request code 105.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            currentBitmap?.let { bitmap ->
                val uri =
                    ImageSaver.saveImage(this, bitmap, System.currentTimeMillis().toString())
                // 处理保存结果
                showToast(if (uri != null) "已保存至手機相冊" else "保存圖片失敗")
                AnalyticsEvents.onEvent(this, "V570_wallpaperDetails_download")
            }
        } else {
            // If permissionUtils is null, nothing happens and no toast is shown.
            permissionUtils?.let { utils ->
                utils.setCallback(object : PermissionCallback {
                    override fun onDenied(strings: Array<out String>) {
                        BaseToast.getInstance().show(
                            this@JieQiRemindActivity,
                            "未開啟存儲權限，無法下載"
                        )
                    }

                    override fun onGranted() {
                        currentBitmap?.let { bitmap ->
                            val uri =
                                ImageSaver.saveImage(
                                    this@JieQiRemindActivity,
                                    bitmap,
                                    System.currentTimeMillis().toString()
                                )
                            ToastUtils.show(
                                this@JieQiRemindActivity,
                                if (uri != null) "已保存至手機相冊" else "保存圖片失敗"
                            )
                            AnalyticsEvents.onEvent(
                                this@JieQiRemindActivity,
                                "V570_wallpaperDetails_download"
                            )
                        }
                    }
                })
                utils.requestPermissions(
                    this, 105, arrayOf<String?>("存儲文件權限"),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Rechecked on every resume, so the switch reflects a permission granted or revoked while the
     * screen was away. Setting isChecked to a different state also fires the switch listener set
     * in initViews.
     */
    override fun onResume() {
        super.onResume()
        val isOpenFloat = AlmanacNotifier.isNotifyFloatAllowed()
        if (OverlayPermissionUtil.checkOverlayPermission(this, false) && isOpenFloat) {
            getViewBinding().swFloat.isChecked = true
            dismissToolTip()
            getViewBinding().llFloat.visibility = View.GONE
        } else {
            getViewBinding().swFloat.isChecked = false
            showToolTip(getViewBinding().llFloat)
            getViewBinding().llFloat.visibility = View.VISIBLE
        }
    }
}
