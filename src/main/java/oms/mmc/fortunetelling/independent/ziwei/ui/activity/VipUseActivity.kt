/*
 * Shows the signed-in user's membership details, lets them renew it, and links to related feature
 * screens. initView gives the view model this activity and builds one payment config. Every tap on
 * the pay button reuses that config. When payment succeeds, its result callback refreshes the user
 * info, shows a toast and broadcasts an intent. setData fills the header from UserManager and asks
 * the view model for the free unlock count and the current price; each value is written into its
 * text view when its callback fires. onClick handles the shortcut rows by comparing the clicked
 * view against the binding's views.
 */
package oms.mmc.fortunetelling.independent.ziwei.ui.activity

import android.content.Intent
import android.view.View
import com.velviria.almanac.expansion.formatMillis
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.ext.ExtUtils as ResFormatter
import user.UserManager
import imageloader.ImageDisplayLoader
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityVipPayBinding
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseActivity as XueTangActivity
import oms.mmc.fortunetelling.independent.elrevan.viewmodel.VipUseViewModel
import com.velviria.almanac.base.ext.ExtUtils as StringResUtils
import app.promo.OnlineParams
import x2.ElreVanVipRouter
import app.nav.ModuleRouter

@Route(path = "/library_elrevan2014/vip_use")
class VipUseActivity : BaseFastActivity<ActivityVipPayBinding>(), View.OnClickListener {
    private val viewModel by viewModels<VipUseViewModel>()
    override fun setupViewBinding(): ActivityVipPayBinding = ActivityVipPayBinding.inflate(layoutInflater)

    /**
     * Reads the user from UserManager on every call, so calling it again after a successful
     * renewal shows the new end date.
     */
    private fun updateUserInfo() {
        val userInFo = UserManager.getInstance().getUserInFo()
        ImageDisplayLoader.getInstance().displayImage(this, userInFo.avatar, viewBinding.vVipHeadImg, R.drawable.talvavan_login_user_img)
        viewBinding.vUserName.text = userInFo.nickName
        // The end of the membership (seconds) as its date, the first 10 characters of its date and time.
        val vipTime = formatMillis(userInFo.vipEndDate * 1000, "yyyy-MM-dd HH:mm").substring(0, 10)
        viewBinding.vVipValidityTime.text = StringResUtils.getString(R.string.elrevan_vip_validity_time, vipTime)

        // The free unlock count arrives later through this callback and is formatted into the
        // string resource.
        viewModel.getVipFreeUnlockTime {
            viewBinding.vVipFreeUnlockTimesTv.text = ResFormatter.formatString(R.string.elrevan_vip_free_unlock_archvie_times, it)
        }
    }

    override fun setData() {
        super.setData()
        updateUserInfo()
        viewModel.getGmPrice {
            viewBinding.vVipXuFeiPriceTv.text =
                ResFormatter.formatString(R.string.ziwe_vip_price_now, it)
        }
    }

    override fun initView() {
        viewModel.activity = this
        val vipManager = viewModel.vipManager
        // The pay point comes from the online parameters, with the literal as the value when the
        // key yields nothing.
        val vipPayCode = OnlineParams.getInstance().getParam("gm_vip_pay_point", "102150041")
        val payConfig = vipManager.genConfig(this).apply {
            showLoading = true
            // Only the exact string "success" triggers the refresh, toast and broadcast; any other
            // result is ignored here.
            resultCallback = {
                if ("success" == it) {//支付成功
                    updateUserInfo()
                    ToastUtils.show(this@VipUseActivity.context, getString(R.string.fslp_vip_renew_success))
                    // The broadcast carries only its action and no extras.
                    val di = Intent()
                    di.action = "vip_surplus_time_consume"
                    this@VipUseActivity.activity.sendBroadcast(di)
                }
            }
        }
        viewBinding.vVipGoPay.setOnClickListener {
            vipManager.renewVip(payConfig, vipPayCode)
        }
        viewBinding.vVipLookMyArchiveTv.setOnClickListener(this)
        viewBinding.vVipLiuYueItem.setOnClickListener(this)
        viewBinding.vVipTodayYunShiItem.setOnClickListener(this)
        viewBinding.vVipClassRoomItem.setOnClickListener(this)
        viewBinding.vVipTeacherDianPinItem.setOnClickListener(this)


    }


    override fun onClick(v: View?) {
        when (v) {
            viewBinding.vVipLookMyArchiveTv -> {
                // Dispatches a tab change with argument "2" to the router and then closes this
                // screen.
                ElreVanVipRouter.getInstance().dispatch(activity, "tab_change", "2")
                this.finish()
            }
            viewBinding.vVipLiuYueItem -> {
                // Opens the module by name with an empty extra string and a no-op callback; the
                // next branch does the same for "daily".
                ModuleRouter.openModuleByName(activity, "17_liuyue", "", true) {}
            }
            viewBinding.vVipTodayYunShiItem -> {
                ModuleRouter.openModuleByName(activity, "daily", "", true) {}
            }
            viewBinding.vVipClassRoomItem -> {
                Intent(activity, XueTangActivity::class.java).apply {
                    startActivity(this)
                }
            }
            viewBinding.vVipTeacherDianPinItem -> {
            }
        }
    }
}
