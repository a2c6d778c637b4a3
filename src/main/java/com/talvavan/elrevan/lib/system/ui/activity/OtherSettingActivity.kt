/*
 * Settings screen that sends seven rows to one click handler, which picks its action by which
 * bound view was clicked. The rows open notification settings (and record a page statistic), web
 * pages for "about us" and the disclaimer with their titles, the help address, the version screen,
 * or the app-market page for a fixed package.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Intent
import android.view.View
import com.talvavan.elrevan.lib.system.utils.HelperUrlProvider
import com.velviria.almanac.settings.activity.NotificationSettingActivity
import constants.PageIds
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityOtherSettingBinding
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.util.ActivityUtil
import vl.ActivityInit
import web.AppExitHelper

class OtherSettingActivity : BaseFastActivity<ActivityOtherSettingBinding>(), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        ActivityInit.init(this)
    }

    override fun setupViewBinding(): ActivityOtherSettingBinding {
        return ActivityOtherSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Every row uses this activity as its listener, so adding a row needs both a line here and
        // a branch in onClick.
        viewBinding.vMineNotify.setOnClickListener(this)
        viewBinding.vMineFuWuXieYi.setOnClickListener(this)
        viewBinding.vMineAboutUs.setOnClickListener(this)
        viewBinding.vMineMianZe.setOnClickListener(this)
        viewBinding.vMineHelper.setOnClickListener(this)
        viewBinding.vMineVersionDes.setOnClickListener(this)
        viewBinding.vMinePinJia.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // This intent is never started. It only holds the title, which is put in and read straight
        // back out for openWebUrl.
        val intent = Intent()
        // The match is on the view objects from the binding, so a null or unbound view matches no
        // branch and nothing happens.
        when (v) {
            viewBinding.vMineNotify -> {
                startActivity(Intent(this, NotificationSettingActivity::class.java))
                // The page statistic is recorded after the settings screen has been launched, with
                // the fixed ID_36 page id.
                StatisticsManager.getInstance().trackPage(
                    this,
                    PageIds.ID_36,
                    PageIds.EVENT_ID
                )
            }
            viewBinding.vMineFuWuXieYi -> {
            }
            viewBinding.vMineAboutUs -> {
                intent.putExtra(
                    "title",
                    getString(R.string.elrevan_plug_setting_about_us)
                )
                AppExitHelper.openWebUrl(
                    this,
                    "https://m.app-site.example/Index/aboutus?lang=zh-tw",
                    intent.getStringExtra("title")
                )
            }
            viewBinding.vMineMianZe -> {
                intent.putExtra("title", getString(R.string.elrevan_plug_setting_main_zhe))
                AppExitHelper.openWebUrl(
                    this,
                    "https://m.app-site.example/Index/pronouncement?lang=zh-tw",
                    intent.getStringExtra("title")
                )
            }
            viewBinding.vMineHelper -> {
                // The help page goes without the title intent: only its address is handed on.
                val helperUrl = HelperUrlProvider.getHelperUrl(this)
                AppExitHelper.openUrl(this, helperUrl)
            }
            viewBinding.vMineVersionDes -> {
                startActivity(Intent(this, ElrevanVersionActivity::class.java))
            }
            viewBinding.vMinePinJia -> {
                // Opens the app-market entry for the fixed package name given here, not for the
                // package running this code.
                ActivityUtil.openAppMarket(this, "oms.mmc.fortunetelling.gmpay.lingdongziwei2")
            }
        }
    }
}
