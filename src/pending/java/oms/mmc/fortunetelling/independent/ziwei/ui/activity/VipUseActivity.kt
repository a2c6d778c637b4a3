package oms.mmc.fortunetelling.independent.ziwei.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.util.res.ToastUtils
import de.ResFormatter
import user.UserManager
import imageloader.ImageDisplayLoader
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityVipPayBinding
import oms.mmc.fortunetelling.independent.ziwei.XueTangActivity
import oms.mmc.fortunetelling.independent.ziwei.viewmodel.VipUseViewModel
import resutils.StringResUtils
import io.PrefsHelper
import vipnav.ElreVanVipRouter
import modulenav.ModuleRouter
import biz.Bizs

@Route(path = "/library_elrevan2014/vip_use")
class VipUseActivity : BaseFastActivity<ActivityVipPayBinding>(), View.OnClickListener {
    private val viewModel by viewModels<VipUseViewModel>()
    override fun setupViewBinding(): ActivityVipPayBinding = ActivityVipPayBinding.inflate(layoutInflater)

    private fun updateUserInfo() {
        val userInFo = UserManager.getInstance().getUserInFo()
        ImageDisplayLoader.getInstance().displayImage(this, userInFo.avatar, viewBinding.vVipHeadImg, R.drawable.talvavan_login_user_img)
        viewBinding.vUserName.text = userInFo.nickName
        // Keeps the first 10 characters of vipEndDate; a null date shows as empty text.
        val vipTime = userInFo.vipEndDate?.substring(0, 10) ?: ""
        viewBinding.vVipValidityTime.text = StringResUtils.getString(R.string.elrevan_vip_validity_time, vipTime)

        // The free unlock count is filled in when the view model passes it to this callback.
        viewModel.getVipFreeUnlockTime {
            viewBinding.vVipFreeUnlockTimesTv.text = ResFormatter.format(R.string.elrevan_vip_free_unlock_archvie_times, it)
        }
    }

    override fun setData() {
        super.setData()
        updateUserInfo()
        viewModel.getGmPrice {
            viewBinding.vVipXuFeiPriceTv.text =
                ResFormatter.format(R.string.ziwe_vip_price_now, it)
        }
    }

    override fun initView() {
        Bizs.init(this)
        viewModel.setActivity(this)
        val vipManager = viewModel.vipManager
        // Uses the stored pay point, falling back to the built-in code when the preference is
        // absent.
        val vipPayCode = PrefsHelper.getInstance().getString("gm_vip_pay_point", "102150041")
        // Built once here and reused by every renew click below.
        val payConfig = vipManager.genConfig(this).apply {
            showLoading = true
            resultCallback = {
                if ("success" == it) {//支付成功
                    updateUserInfo()
                    ToastUtils.show(this@VipUseActivity.context, getString(R.string.fslp_vip_renew_success))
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
                // Asks the host to switch to tab "2", then closes this screen so that tab is
                // visible.
                ElreVanVipRouter.getInstance().dispatch(activity, "tab_change", "2")
                this.finish()
            }
            viewBinding.vVipLiuYueItem -> {
                ModuleRouter.open(activity, "17_liuyue", true)
            }
            viewBinding.vVipTodayYunShiItem -> {
                ModuleRouter.open(activity, "daily", true)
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
