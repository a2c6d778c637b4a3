/*
 * Builds a "mine" page that shows the user card and VIP banner and routes row taps to other
 * screens. initView points each row's clicks at onClick and logs a page event. It then fills the
 * card from UserManager's login state and user info, and registers a broadcast receiver. onClick
 * finds the tapped row by comparing it with binding fields, then opens login or profile, the VIP
 * module, order, course or settings activities, or the online GM entry. The receiver re-runs
 * updateUserInfo on the "vip_surplus_time_consume" action, and onDestroy unregisters it.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.view.View

import com.talvavan.elrevan.lib.system.ui.activity.OtherSettingActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanOrderActivity
import com.talvavan.elrevan.lib.system.ui.activity.OnlineOrderActivity

import vip.VipChecker
import com.velviria.almanac.base.ext.ExtUtils as StringResUtils
import kl.bindClick
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseActivity as XueTangActivity

import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentElrevanMineBinding
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanPageIds

import e3.ElreVanStatIds

import user.UserManager
import java.util.Locale

import gmrouter.ElreVanGmRouter
import oms.mmc.fortunetelling.independent.elrevan.util.ElreVanDebugUtil

import x2.ElreVanVipRouter

class ElreVanMineFragment: BaseFastFragment<FragmentElrevanMineBinding>() ,
    View.OnClickListener {

    /**
     * Keeps the instance registered in registerPayStatus so onDestroy can unregister that same
     * object; it stays null until initView has run.
     */
    private var payedBroadCast: VipSurplusTimeBroadCast? = null

    override fun setupViewBinding(): FragmentElrevanMineBinding {
        return FragmentElrevanMineBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Each bound view sends its taps to onClick, which tells them apart by comparing against
        // these binding fields.
        viewBinding.vLoginCardView.bindClick(this)
        viewBinding.vMineOrder.bindClick(this)
        viewBinding.vMineCeSuan.bindClick(this)
        viewBinding.vMineOnlineCeSuan.bindClick(this)
        viewBinding.vMineShengPinOrder.bindClick(this)
        viewBinding.vMineClassroom.bindClick(this)
        viewBinding.vMineZhuanYeCs.bindClick(this)
        viewBinding.vMineSetting.bindClick(this)
        viewBinding.vMineVipBanner.bindClick(this)
        StatisticsManager.getInstance().onEvent(activity, ElreVanStatIds.SETTING_PAGE_ID, ElreVanStatIds.SETTING_PAGE_EVENT_ID)
        // The views get their first state here, before the receiver exists; later VIP broadcasts
        // repaint them through the same method.
        updateUserInfo()
        registerPayStatus()
    }

    override fun onClick(v: View?) {
        // A null view ends the handler with no action.
        val view = v ?: return
        if(view == viewBinding.vLoginCardView){
            // A logged-in user gets the profile screen with false as its second argument; anyone
            // else gets the login screen.
            if(UserManager.getInstance().isLogin()){
                // 我的资料
                StatisticsManager.getInstance().onEvent(activity, ElreVanStatIds.SETTING_DATA, ElreVanStatIds.SETTING_DATA_EVENT_ID)
                UserManager.getInstance().getLoginHandler().openUserInfo(activity , false)
            }else{
                UserManager.getInstance().getLoginHandler().openLogin(activity)
            }
        }else if(view == viewBinding.vMineVipBanner){
            ElreVanVipRouter.getInstance().openModule(activity, "ljvip", "")
        }else if(view == viewBinding.vMineOrder){
            // 我的紫微订单
            startActivity(Intent(activity, ElreVanOrderActivity::class.java))
            // The order event is logged after the activity start is requested, so it fires on
            // every tap of this row.
            StatisticsManager.getInstance().onEvent(activity, ElreVanPageIds.ID_30, ElreVanPageIds.ORDER_EVENT_ID)
        }else if(view == viewBinding.vMineOnlineCeSuan){
            // 我的在线测算服务订单
            startActivity(Intent(activity, OnlineOrderActivity::class.java))
        }else if(view == viewBinding.vMineClassroom){
            // 学堂
            startActivity(Intent(activity, XueTangActivity::class.java))
            StatisticsManager.getInstance().onEvent(activity, ElreVanPageIds.ID_32, ElreVanPageIds.CLASSROOM_EVENT_ID)
        }else if(view == viewBinding.vMineZhuanYeCs){
            // The application object must implement VipChecker for this cast. A non-VIP tap on
            // this row does nothing.
            if ((activity?.application as VipChecker).isVip()) {
                openOnlineGM()
            }
        }else if(view == viewBinding.vMineSetting){
            // 设置界面
            startActivity(Intent(activity, OtherSettingActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when a receiver was created and the activity is still reachable.
        payedBroadCast?.let {
            activity?.unregisterReceiver(it)
        }
    }

    /**
     * 根据会员状态和登录状态刷新界面
     */
    fun updateUserInfo(){
        val p = UserManager.getInstance().isLogin()
        val fo = UserManager.getInstance().getUserInfo()
        // Missing user info counts as non-VIP: the banner shows the pay drawable and the end date
        // is hidden.
        if(fo == null || !fo.isVip){
            viewBinding.vMineVipBannerTitle.setBackgroundResource(R.drawable.elrevan_mine_vip_banner_gopay)
            viewBinding.vMineVipEndDataTv.visibility = View.GONE
        }else{
            viewBinding.vMineVipBannerTitle.setBackgroundResource(R.drawable.elrevan_mine_vip_permission)
            viewBinding.vMineVipEndDataTv.visibility = View.VISIBLE
            // vipEndDate is multiplied by 1000 to make a millisecond value for %tF, which prints
            // year-month-day in the default locale.
            val endTime = String.format(Locale.getDefault(), "%tF", fo.vipEndDate * 1000)
            viewBinding.vMineVipEndDataTv.text = StringResUtils.getString(R.string.elrevan_vip_validity_time2, endTime)
        }
        if (p) {
            // A logged-in user with null info leaves the avatar, nickname and tip unchanged.
            if (fo != null) {
                // The default avatar is set only when the avatar field is empty; a non-empty value
                // leaves the current image as it is.
                if (TextUtils.isEmpty(fo.avatar)) {
                    viewBinding.ivAvatar.setImageResource(R.drawable.elrevan_plug_male)
                }
                val nickName = fo.nickName
                viewBinding.vUserNickName.text = nickName
                viewBinding.vUserLoginTip.visibility = View.GONE
            }
        } else {
            // Logged out: default avatar, the login prompt in place of a nickname, and the login
            // tip shown.
            viewBinding.ivAvatar.setImageResource(R.drawable.elrevan_plug_male)
            viewBinding.vUserNickName.setText(R.string.elrevan_plug_setting_login_tips)
            viewBinding.vUserLoginTip.visibility = View.VISIBLE
        }
    }


    private fun registerPayStatus() {
        payedBroadCast = VipSurplusTimeBroadCast()
        val filter = IntentFilter()
        // This action string must match the one onReceive checks, or broadcasts will not refresh
        // the page.
        filter.addAction("vip_surplus_time_consume")
        activity?.registerReceiver(payedBroadCast, filter)
    }

    /**
     * 进入在线测算主界面
     */
    private fun openOnlineGM() {
        // The debug flag comes from the FLAG_DEBUGGABLE bit of the app's flags; a null activity or
        // applicationInfo yields 0, so false. It is set before the GM screen opens.
        ElreVanDebugUtil.setDebug(((activity?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        ElreVanGmRouter.getInstance().openOnlineGm(activity)
    }

    /**
     * Declared inner so onReceive can call the fragment's updateUserInfo.
     */
    inner class VipSurplusTimeBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The filter already limits delivery to this action; the check repeats it inside the
            // receiver.
            if ("vip_surplus_time_consume" == intent.action) {
                updateUserInfo()
            }
        }
    }
}
