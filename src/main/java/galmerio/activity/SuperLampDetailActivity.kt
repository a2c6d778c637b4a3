/*
 * Shows a swipeable set of lamps with their pay options and lets the user start a lamp purchase.
 * initViews binds the presenter, reads the launch extras and calls refreshData; the lamp request
 * comes back through requestLampDetailFinish. That callback fills the shared lamp list, moves the
 * pager to the requested lamp and runs setUpView, which fills texts, labels, banners, wish info
 * and countdowns, then the pay grid through setPayAdapter. Swiping runs setUpView again through
 * the page callback unless a programmatic jump raised mIsAutoScrollVp. The light-on button turns
 * the current lamp and the chosen pay option into a PayLampData for the presenter, which reports
 * countdown ticks back through the refresh callbacks.
 */
package galmerio.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.lamp.StatHelper
import app.lamp.mvp.LampDetailView
import account.VipManager
import app.promo.OnlineParams
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getResDrawable
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.base.ext.ExtUtils.showToast
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjMdActivitySuperLampDetailBinding
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.util.ImageLoadUtils
import galmerio.LampManager
import galmerio.adapter.LampAdapter
import galmerio.adapter.LampNewYearPayAdapter
import galmerio.adapter.LampPayAdapter
import galmerio.model.LampDetailData
import galmerio.model.LampDetailPay
import galmerio.model.PayLampData
import galmerio.mvp.presenter.SuperLampDetailPresenter
import galmerio.view.DotParticle
import galmerio.view.Particle
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import oms.mmc.numerology.Lunar
import oms.mmc.numerology.LunarCalendarConvert as LunarConverter
import app.almanac.log.Logger
import user.UserManager
import java.util.ArrayList
import java.util.Calendar

/**
 * Hosts the lamp detail screen and acts as the LampDetailView that SuperLampDetailPresenter calls
 * back into.
 */
class SuperLampDetailActivity : BindingBaseUI<LjMdActivitySuperLampDetailBinding>(), LampDetailView {

    // presenter
    private val mPresenter by lazy { SuperLampDetailPresenter() }
    /**
     * The same instance is handed to LampAdapter in initViews, so requestLampDetailFinish refills
     * it in place before asking the adapter to redraw.
     */
    private val mLampList = ArrayList<LampDetailData>()
    /**
     * Backing list of the pay grid; setPayAdapter clears and refills it for the lamp on screen, so
     * a lamp with null pays leaves the previous lamp's options in it.
     */
    private val mPayList = ArrayList<LampDetailPay>()

    // data
    private var mNoLoginMsg = ""
    /**
     * Both VIP texts are read from online params in initData with string-resource fallbacks, and
     * checkVip picks one by VIP state.
     */
    private var mLoginMsg = ""
    /**
     * Lamp to open first; it is also matched against pay items in setPayAdapter and sent with
     * goToWish.
     */
    private var mLampId = ""
    /**
     * Besides being sent with the request, this id decides in setUpView whether the stored wish
     * birthday is used: only when it contains "MD".
     */
    private var mListId = ""
    /**
     * Filled from the launch extra, or from UserManager in refreshData when that extra is empty.
     */
    private var mGalmeRioUserId = ""

    /**
     * Set by requestLampDetailFinish right before a programmatic page jump; the next
     * onPageSelected consumes and clears it instead of calling setUpView.
     */
    private var mIsAutoScrollVp = false

    /**
     * Once the user closes the resource banner it stays hidden for every lamp shown afterwards in
     * this activity.
     */
    private var mIsCloseResBanner = false

    //自动进入购买
    private var mAutoStartBuy = false

    //自动选择支付方式
    private var mAutoCheckPayId = ""

    /**
     * Resets the special button to hidden, then shows it only when the lamp at the pager's current
     * item has lamp_id "22". Its click opens one of two online-param URLs through the lamp
     * callback, picked by whether buy_status is "1". It reads currentItem rather than a parameter,
     * so it must run after the pager has moved to the page being set up.
     */
    private fun checkGoodLight() {
        viewBinding.vIvGoodLight.visibility = View.GONE
        if (mLampList.size <= viewBinding.vVp2Lamp.currentItem) return
        val lampDetailData = mLampList[viewBinding.vVp2Lamp.currentItem]
        if ("22" != lampDetailData.lamp_id) {
            return
        }
        viewBinding.vIvGoodLight.visibility = View.VISIBLE
        viewBinding.vIvGoodLight.setClickListenerBlock {
            //跳公益佛灯
            if ("1" == lampDetailData.buy_status) {
                StatHelper.recordEvent("gongyideng_zhengshu", "公益灯点击证书")
                val url = OnlineParams.getInstance().getParamWithContext(this, "qfmd_gongyijihua_buy_url", "https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage")
                LampManager.getInstance().callback?.openLamp(this, url)
            } else {
                StatHelper.recordEvent("gongyijihua_click", "公益计划点击")
                val url = OnlineParams.getInstance().getParamWithContext(this, "qfmd_gongyijihua_url", "https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage")
                LampManager.getInstance().callback?.openLamp(this, url)
            }
        }
    }

    /**
     * Runs on every onResume, so the VIP texts and the VIP badge follow the VIP state each time
     * the screen comes back.
     */
    private fun checkVip() {
        if (VipManager.isVip()) {
            viewBinding.vTvVipText.text = mLoginMsg
            viewBinding.vTvVipBtn.text = getString2(R.string.lj_base_vip_center)
            viewBinding.ivVip.visibility = View.GONE
            viewBinding.tvVip.visibility = View.GONE
        } else {
            viewBinding.vTvVipText.text = mNoLoginMsg
            viewBinding.vTvVipBtn.text = getString2(R.string.lj_base_belcome_vip)
            viewBinding.ivVip.visibility = View.VISIBLE
            viewBinding.tvVip.visibility = View.VISIBLE
            viewBinding.tvVip.setOnClick {
                LampManager.getInstance().callback?.openLampAtTab(this, "1")
            }
        }
    }

    /**
     * Starts the glow animation and one resource animation per label view; the label views
     * themselves stay hidden until setUpView shows them.
     */
    private fun doAnim() {
        mPresenter.doLightAnim(viewBinding.vIvLampLight)
        mPresenter.doResAnim(viewBinding.vIvSuspend1)
        mPresenter.doResAnim(viewBinding.vIvSuspend2)
        mPresenter.doResAnim(viewBinding.vIvSuspend3)
        mPresenter.doResAnim(viewBinding.vIvSuspend4)
    }

    /**
     * refreshData goes first so the lamp request is issued before the remaining setup. The candle
     * animation starts at once, but its view stays hidden until setUpView shows it for a lamp with
     * is_show_candle "1".
     */
    private fun initData() {
        refreshData()
        doAnim()
        // The default is passed to getParamWithContext and repeated after ?: so a null result
        // still yields the resource text.
        mNoLoginMsg = OnlineParams.getInstance().getParamWithContext(this, "galmerio_vip_dialog_msg", getString2(R.string.lj_md_vip_no_login_tip))
                ?: getString2(R.string.lj_md_vip_no_login_tip)
        mLoginMsg = OnlineParams.getInstance().getParamWithContext(this, "galmerio_vip_dialog_price", getString2(R.string.lj_md_vip_login_tip))
                ?: getString2(R.string.lj_md_vip_login_tip)
        mPresenter.startCandleAnim(viewBinding.vIvLampCandle)
        viewBinding.vIvLampCandle.visibility = View.GONE
    }

    private fun initListener() {
        // The close flag is kept so setUpView does not show the banner again when the user swipes
        // to another lamp.
        viewBinding.vIvResClose.setClickListenerBlock {
            mIsCloseResBanner = true
            viewBinding.vFlResBanner.visibility = View.GONE
        }
        viewBinding.vIvTopLeft.setClickListenerBlock {
            finish()
        }
        // Arrow taps step the pager one page; setUpChooseView hides each arrow at its end of the
        // list.
        viewBinding.vTvLampLeft.setClickListenerBlock {
            viewBinding.vVp2Lamp.currentItem = viewBinding.vVp2Lamp.currentItem - 1
        }
        viewBinding.vTvLampRight.setClickListenerBlock {
            viewBinding.vVp2Lamp.currentItem = viewBinding.vVp2Lamp.currentItem + 1
        }
        // Visibility is decided once here from LampManager and is not updated later.
        viewBinding.vLlVip.visibility = if (LampManager.getInstance().isShowMyLamp()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.vLlVip.setClickListenerBlock {
            StatHelper.recordEvent("明灯_灯_VIP：v1024_qfmd_qingdengge_diandeng_VIP", viewBinding.vTvLampName.text.toString())
            LampManager.getInstance().callback?.openLampAtTab(this, "1")
        }
        // Rebuilds the order from the pager's current lamp. The chosen index comes from whichever
        // pay adapter is installed, defaulting to 0, and the wish flag passed to PayLampData is
        // true when the lamp has no wish list_id.
        viewBinding.vClLightOn.setClickListenerBlock {
            if (mLampList.size <= viewBinding.vVp2Lamp.currentItem) return@setClickListenerBlock
            // The let returns Unit, so the ?: branch only runs when the adapter is not a
            // LampPayAdapter or has no choose position.
            var defaultChoose = 0
            (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.mChoosePosition?.let { defaultChoose = it }
                    ?: (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.mChoosePosition?.let { defaultChoose = it }
            val lampDetailPays = mLampList[viewBinding.vVp2Lamp.currentItem].pays
            // With no pay options there is nothing to buy, so the tap is ignored.
            if (lampDetailPays.isNullOrEmpty()) {
                return@setClickListenerBlock
            }
            val payLampData = PayLampData(mLampList[viewBinding.vVp2Lamp.currentItem].lamp_id, lampDetailPays[defaultChoose], mLampList[viewBinding.vVp2Lamp.currentItem].wish?.list_id.isNullOrEmpty(), mLampList[viewBinding.vVp2Lamp.currentItem].wish?.list_id)
            StatHelper.recordEvent("明灯_灯_前往点灯：v1024_qfmd_qingdengge_diandeng_diandeng", mLampList[viewBinding.vVp2Lamp.currentItem].name)
            mPresenter.payLamp(payLampData)
        }
        // Swipes re-render the screen for the new page; programmatic jumps are skipped because
        // their caller already ran setUpView.
        viewBinding.vVp2Lamp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!mIsAutoScrollVp) {
                    setUpView(position)
                } else {
                    mIsAutoScrollVp = false
                }
            }
        })
    }

    /**
     * Picks the preselected option, resizes the grid, installs or reuses the matching adapter and
     * renders the chosen option. The last item with default_pay "true" is chosen first, then
     * overridden by the last item whose lamp_id equals mLampId and whose id equals
     * mAutoCheckPayId. For example, pays [a, b(default), c] with c matching the auto id gives
     * position 2.
     */
    private fun setPayAdapter(data: List<LampDetailPay>) {
        var position = 0
        data.forEachIndexed { index, item ->
            if (item.default_pay == "true") {
                position = index
            }
        }

        data.forEachIndexed { index, item ->
            if (mLampId == item.lamp_id && mAutoCheckPayId == item.id) {
                position = index
            }
        }

        mPayList.clear()
        mPayList.addAll(data)
        (viewBinding.vRvChoosePay.layoutManager as? GridLayoutManager)?.let {
            // One column per option so all options share a row; an empty list leaves the span
            // count as it was.
            if (it.spanCount != mPayList.size && mPayList.isNotEmpty())
                it.spanCount = mPayList.size
        }
        // Exactly two options use LampNewYearPayAdapter and any other count uses LampPayAdapter.
        // An adapter of the right type is reused with the new choice; otherwise a new one replaces
        // it.
        if (mPayList.size == 2) {
            (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.let {
                it.mChoosePosition = position
                it.upData(mPayList)
            } ?: run {
                viewBinding.vRvChoosePay.adapter = LampNewYearPayAdapter(this, mPayList, position)
            }
        } else {
            (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.let {
                it.mChoosePosition = position
                it.upData(mPayList)
            } ?: run {
                viewBinding.vRvChoosePay.adapter = LampPayAdapter(this, mPayList, position)
            }
        }
        (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.setAdapterItemOnClickListener { _, pos: Int ->
            (viewBinding.vRvChoosePay.adapter as? LampNewYearPayAdapter)?.let {
                // Click listeners are re-registered on every call. Each tap logs the option index,
                // moves the check, replays the particles and reloads that option's images.
                when (pos) {
                    0 -> {
                        StatHelper.recordEvent("明灯_灯_30天：v1024_qfmd_qingdengge_diandeng_30", viewBinding.vTvLampName.text.toString())
                    }
                    1 -> {
                        StatHelper.recordEvent("明灯_灯_1年：v1024_qfmd_qingdengge_diandeng_1y", viewBinding.vTvLampName.text.toString())
                    }
                }
                it.checkPosition(pos)
                showShape(pos + 1)
                setUpChoosePayView(it.list[pos])
            }
        }
        (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.setAdapterItemOnClickListener { _, pos: Int ->
            (viewBinding.vRvChoosePay.adapter as? LampPayAdapter)?.let {
                // Event names here only cover indices 0 to 3; other indices still update the
                // selection without logging.
                when (pos) {
                    0 -> {
                        StatHelper.recordEvent("明灯_灯_30天：v1024_qfmd_qingdengge_diandeng_30", viewBinding.vTvLampName.text.toString())
                    }
                    1 -> {
                        StatHelper.recordEvent("明灯_灯_90天：v1024_qfmd_qingdengge_diandeng_90", viewBinding.vTvLampName.text.toString())
                    }
                    2 -> {
                        StatHelper.recordEvent("明灯_灯_1年：v1024_qfmd_qingdengge_diandeng_1y", viewBinding.vTvLampName.text.toString())
                    }
                    3 -> {
                        StatHelper.recordEvent("明灯_灯_3年：v1024_qfmd_qingdengge_diandeng_3y", viewBinding.vTvLampName.text.toString())
                    }
                }
                it.checkPosition(pos)
                showShape(pos + 1)
                setUpChoosePayView(it.list[pos])
            }
        }
        // Renders the preselected option right away; showShape gets position + 1, so the first
        // option gives 30 particles.
        if (data.isNotEmpty()) {
            showShape(position + 1)
            setUpChoosePayView(data[position])
        }
    }

    /**
     * Loads the option's lamp image and activity banner every time. The glow and background images
     * are replaced only when the option supplies them, so the previous images stay otherwise.
     */
    private fun setUpChoosePayView(lampDetailPay: LampDetailPay) {
        ImageLoadUtils.loadImageInto(lampDetailPay.lamp_image, viewBinding.vIvIntroLamp, 0)
        if (!lampDetailPay.light_effect_image.isNullOrBlank()) {
            //动效资源加载
            ImageLoadUtils.loadImageInto(lampDetailPay.light_effect_image, viewBinding.vIvLampLight, R.drawable.qfmd_zhuguang_back)
        }
        //活动banner
        ImageLoadUtils.loadImageInto(lampDetailPay.buy_bar, viewBinding.vIvActivityBanner, 0)
        if (!lampDetailPay.background_image.isNullOrEmpty()) {
            ImageLoadUtils.loadImageInto(lampDetailPay.background_image, viewBinding.vIvLampBg, 0)
        }
    }

    /**
     * Hides each arrow at its end. With 3 lamps, position 2 hides the right arrow and position 0
     * the left one; with a single lamp both are hidden.
     */
    private fun setUpChooseView(position: Int) {
        if (position >= mLampList.size - 1) {
            viewBinding.vTvLampRight.visibility = View.GONE
        } else {
            viewBinding.vTvLampRight.visibility = View.VISIBLE
        }
        if (position <= 0) {
            viewBinding.vTvLampLeft.visibility = View.GONE
        } else {
            viewBinding.vTvLampLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Renders everything for one lamp. Arrows and the good-light button are updated before the
     * bounds check, so they still refresh for an out-of-range position, after which nothing else
     * changes.
     */
    private fun setUpView(position: Int) {
        //左右滑动checkpoint
        setUpChooseView(position)
        //公益活动checkpoint
        checkGoodLight()
        //加载动效灯
        if (mLampList.size <= position || position < 0) return
        val lampDetailData = mLampList[position]

        viewBinding.vTvTopTitle.text = lampDetailData.name
        viewBinding.vTvLampName.text = lampDetailData.name
        viewBinding.vTvIntro1Title.text = lampDetailData.profile
        viewBinding.vTvIntro1.text = lampDetailData.desc
        viewBinding.vTvIntro1Effect.text = lampDetailData.effect
        viewBinding.vTvIntro1Apply.text = lampDetailData.target
        if (lampDetailData.detail_image.isNullOrEmpty()) {
            viewBinding.vIvIntroRes.visibility = View.GONE
        } else {
            viewBinding.vIvIntroRes.visibility = View.VISIBLE
            ImageLoadUtils.loadImageInto(lampDetailData.detail_image, viewBinding.vIvIntroRes, 0)
        }
        // The lamp-level glow is loaded here; setPayAdapter may later replace it with the chosen
        // option's own glow image.
        ImageLoadUtils.loadImageInto(lampDetailData.light_effect_image, viewBinding.vIvLampLight, R.drawable.qfmd_zhuguang_back)
        //隐藏所有标签
        viewBinding.vIvSuspend1.visibility = View.GONE
        viewBinding.vIvSuspend2.visibility = View.GONE
        viewBinding.vIvSuspend3.visibility = View.GONE
        viewBinding.vIvSuspend4.visibility = View.GONE

        // Only the first four labels map to views, and a label with an empty icon leaves its slot
        // hidden. A label without detail_url scrolls the page to 10dp above the bottom of the pay
        // grid instead of opening a page.
        lampDetailData.label?.forEachIndexed { index, labelData ->
            if (labelData.label_icon.isNullOrEmpty()) return@forEachIndexed
            when (index) {
                0 -> {
                    viewBinding.vIvSuspend1.visibility = View.VISIBLE
                    ImageLoadUtils.loadImageInto(labelData.label_icon, viewBinding.vIvSuspend1, 0)
                    viewBinding.vIvSuspend1.setClickListenerBlock {
                        StatHelper.recordEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                        if (labelData.detail_url.isNullOrEmpty()) {
                            viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp2px(10f))
                        } else {
                            LampManager.getInstance().callback?.openLamp(this@SuperLampDetailActivity, labelData.detail_url)
                        }
                    }
                }
                1 -> {
                    viewBinding.vIvSuspend2.visibility = View.VISIBLE
                    ImageLoadUtils.loadImageInto(labelData.label_icon, viewBinding.vIvSuspend2, 0)
                    viewBinding.vIvSuspend2.setClickListenerBlock {
                        StatHelper.recordEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                        if (labelData.detail_url.isNullOrEmpty()) {
                            viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp2px(10f))
                        } else {
                            LampManager.getInstance().callback?.openLamp(this@SuperLampDetailActivity, labelData.detail_url)
                        }
                    }
                }
                2 -> {
                    viewBinding.vIvSuspend3.visibility = View.VISIBLE
                    ImageLoadUtils.loadImageInto(labelData.label_icon, viewBinding.vIvSuspend3, 0)
                    viewBinding.vIvSuspend3.setClickListenerBlock {
                        StatHelper.recordEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                        if (labelData.detail_url.isNullOrEmpty()) {
                            viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp2px(10f))
                        } else {
                            LampManager.getInstance().callback?.openLamp(this@SuperLampDetailActivity, labelData.detail_url)
                        }
                    }
                }
                3 -> {
                    viewBinding.vIvSuspend4.visibility = View.VISIBLE
                    ImageLoadUtils.loadImageInto(labelData.label_icon, viewBinding.vIvSuspend4, 0)
                    viewBinding.vIvSuspend4.setClickListenerBlock {
                        StatHelper.recordEvent("明灯_标签点击：v1052_galmerio_4tips", lampDetailData.name)
                        if (labelData.detail_url.isNullOrEmpty()) {
                            viewBinding.vNslParent.scrollTo(0, viewBinding.vRvChoosePay.top + viewBinding.vRvChoosePay.height - dp2px(10f))
                        } else {
                            LampManager.getInstance().callback?.openLamp(this@SuperLampDetailActivity, labelData.detail_url)
                        }
                    }
                }
            }
        }

        // The purchase intro block is shown only when buy_desc is set.
        if (lampDetailData.buy_desc.isNullOrEmpty()) {
            viewBinding.vClIntro2.visibility = View.GONE
        } else {
            viewBinding.vClIntro2.visibility = View.VISIBLE
            viewBinding.vTvIntro2Title?.text = lampDetailData.buy_profile
            viewBinding.vTvIntro2?.text = lampDetailData.buy_desc
        }
        // All three banners are hidden first, and the buy_status branch below reopens at most the
        // ones that apply to this lamp.
        viewBinding.vFlResBanner.visibility = View.GONE
        viewBinding.vIvActivityBanner.visibility = View.GONE
        viewBinding.vLlCountTime.visibility = View.GONE

        // For buy_status "1" and "-1" this shows the add-oil text and the resource banner (unless
        // closed); the candle can appear only for "1". Any other status shows the go-light text
        // and either the activity banner or the countdown.
        when (lampDetailData.buy_status) {
            "1" -> {
                if ("1" == lampDetailData.is_show_candle) {
                    viewBinding.vIvLampCandle.visibility = View.VISIBLE
                } else {
                    viewBinding.vIvLampCandle.visibility = View.GONE
                }
                viewBinding.vTvLightOn.text = getString2(R.string.md_tianjia_dengyou)
                if (!mIsCloseResBanner) {
                    viewBinding.vFlResBanner.visibility = View.VISIBLE
                }
                // Only the first advert is used, for both the banner image and its click target.
                if (!lampDetailData.advert.isNullOrEmpty()) {
                    ImageLoadUtils.loadImageInto(lampDetailData.advert[0].image, viewBinding.vIvResBanner, 0)
                    viewBinding.vIvResBanner.setClickListenerBlock {
                        LampManager.getInstance().callback!!.openLamp(this@SuperLampDetailActivity, lampDetailData.advert[0].detail_url)
                    }
                }
            }
            "-1" -> {
                viewBinding.vIvLampCandle.visibility = View.GONE
                viewBinding.vTvLightOn.text = getString2(R.string.md_tianjia_dengyou)
                if (!mIsCloseResBanner) {
                    viewBinding.vFlResBanner.visibility = View.VISIBLE
                }
                if (!lampDetailData.advert.isNullOrEmpty()) {
                    ImageLoadUtils.loadImageInto(lampDetailData.advert[0].image, viewBinding.vIvResBanner, 0)
                    viewBinding.vIvResBanner.setClickListenerBlock {
                        LampManager.getInstance().callback!!.openLamp(this@SuperLampDetailActivity, lampDetailData.advert[0].detail_url)
                    }
                }
            }
            else -> {
                if ("1" == lampDetailData.is_show_candle) {
                    viewBinding.vIvLampCandle.visibility = View.VISIBLE
                } else {
                    viewBinding.vIvLampCandle.visibility = View.GONE
                }
                viewBinding.vTvLightOn.text = getString2(R.string.md_qianwang_diandeng)
                // Two pay options bring up the activity banner. Otherwise a positive good_time, in
                // seconds, starts the presenter countdown; for example, "3600" becomes 3600000 ms.
                lampDetailData.pays?.let {
                    //活动banner
                    if (it.size == 2) {
                        viewBinding.vIvActivityBanner.visibility = View.VISIBLE
                    } else {
                        //倒计时banner
                        lampDetailData.good_time?.toLongOrNull()?.let { longValue ->
                            if (longValue > 0) {
                                viewBinding.vLlCountTime.visibility = View.VISIBLE
                                mPresenter.startGodCountTime(longValue * 1000)
                                viewBinding.vTvCountTimeTitle.text = getStringFormatted(R.string.lj_md_count_time, lampDetailData.good_day)
                            }
                        }
                    }
                }
            }
        }

        viewBinding.vIvLampWish.setClickListenerBlock {
            mPresenter.showWishDialog(lampDetailData)
        }

        viewBinding.vTvTopRight.setClickListenerBlock {
            mPresenter.showEffectDialog(lampDetailData)
        }
        // Wish views are shown only when the lamp carries a wish list_id.
        if (lampDetailData.wish?.list_id.isNullOrEmpty()) {
            viewBinding.vIvLampWish.visibility = View.GONE
            viewBinding.vTvLampWishName.visibility = View.GONE
            viewBinding.vTvLampWishBirthday.visibility = View.GONE
        } else {
            viewBinding.vTvLampWishName.visibility = View.VISIBLE
            viewBinding.vTvLampWishBirthday.visibility = View.VISIBLE
            viewBinding.vIvLampWish.visibility = View.VISIBLE
            viewBinding.vTvLampWishName.text = getStringFormatted(R.string.lj_md_format_wish_name, lampDetailData.wish?.wish_bless)
            viewBinding.vTvLampWishBirthday.text = lampDetailData.wish?.wish_birthday
            // The edit icon marks a wish without content, which is also the only case where
            // tapping the name opens goToWish.
            if (lampDetailData.wish?.wish_content.isNullOrEmpty()) {
                viewBinding.vTvLampWishName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, getResDrawable(R.drawable.qfmd_icon_edit_wish))
            } else {
                viewBinding.vTvLampWishName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            // Replaces the raw birthday with a lunar date and time string. The stored value is
            // read as seconds and used only when mListId contains "MD"; otherwise the current time
            // is formatted. A value that is not a number keeps the raw text, and any conversion
            // exception is swallowed with the same result.
            try {
                if (!lampDetailData.wish?.wish_birthday.isNullOrEmpty()) {
                    lampDetailData.wish?.wish_birthday?.toLongOrNull()?.let { time ->
                        //判断列表页生日是否载入正常，否则按照当前时辰显示
                        var hasTime = false
                        if (!TextUtils.isEmpty(mListId)) {
                            hasTime = mListId.contains("MD")
                        }

                        val calendar: Calendar = Calendar.getInstance()
                        if (hasTime) {
                            calendar.timeInMillis = time * 1000
                        }
                        val lunar = LunarConverter.toLunar(LunarConverter.fromCalendar(calendar))
                        viewBinding.vTvLampWishBirthday.text = Lunar.getLunarDateString(this, lunar) + Lunar.getLunarTimeStringZaowan(this, calendar[Calendar.HOUR_OF_DAY], true)
                    }
                }
            } catch (e: Exception) {
                // keep the raw birthday text when it cannot be converted
            }
            viewBinding.vTvLampWishName.setClickListenerBlock {
                if (lampDetailData.wish?.wish_content.isNullOrEmpty())
                    mPresenter.goToWish(mLampId, mListId)
            }
        }

        // end_time is in seconds. -1 hides the remaining-time text, any other number starts the
        // presenter countdown in milliseconds, and a missing or non-numeric value leaves the view
        // as it was.
        lampDetailData.end_time?.toLongOrNull()?.let {
            if (it == -1L) {
                viewBinding.vTvLightOnCount.visibility = View.GONE
            } else {
                viewBinding.vTvLightOnCount.visibility = View.VISIBLE
                mPresenter.startDownCountTime(it * 1000)
            }
        }

        // The pay grid is rebuilt last, after the lamp-level images, so option images override
        // them.
        lampDetailData.pays?.let {
            setPayAdapter(it)
        }
    }

    /**
     * Replays the particle flow with count * 20 + 10 dots; for example, count 1 gives 30 and count
     * 4 gives 90. When the view's shapeEntity is null, nothing is installed or started.
     */
    private fun showShape(count: Int) {
        val shapeEntity = viewBinding.vShapeFlowView.shapeEntity
        shapeEntity?.clear()
        val list = ArrayList<Particle>()
        // more particles for longer pay options
        val total = count * 20 + 10
        for (i in 0 until total) {
            list.add(DotParticle(Math.random() * 60, 0.3f, viewBinding.vShapeFlowView))
        }
        if (shapeEntity != null) {
            viewBinding.vShapeFlowView.shapeEntity = list
            viewBinding.vShapeFlowView.startFlow()
        }
    }

    /**
     * Gathers the presenters so initViews and onActivityResult can loop over them; it holds just
     * mPresenter.
     */
    fun getPresenterList() = mutableListOf<Any>(mPresenter)

    /**
     * Presenters are bound before anything can call them, and extras are read before the request.
     * The adapters exist before initData triggers refreshData, whose response writes into them.
     * The grid starts with 4 spans until setPayAdapter sets one span per option.
     */
    override fun initViews() {
        getPresenterList().forEach {
            if (it is BaseSuperPresenter<*>) {
                @Suppress("UNCHECKED_CAST")
                (it as BaseSuperPresenter<LampDetailView>).onBindActivity(this, this)
            }
        }
        mGalmeRioUserId = intent.getStringExtra("userId") ?: ""
        mLampId = intent.getStringExtra("lamp") ?: ""
        mListId = intent.getStringExtra("list_id") ?: ""
        mAutoStartBuy = intent.getBooleanExtra("auto_start_buy", false)
        mAutoCheckPayId = intent.getStringExtra("auto_start_buy_id") ?: ""
        viewBinding.vVp2Lamp.adapter = LampAdapter(this, mLampList)
        viewBinding.vRvChoosePay.layoutManager = GridLayoutManager(this, 4)
        viewBinding.vRvChoosePay.adapter = LampPayAdapter(this, mPayList)
        initListener()
        initData()
    }

    /**
     * Forwards each result to every bound presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenterList().forEach {
            if (it is BaseSuperPresenter<*>) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Releases the particle view when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding.vShapeFlowView.release()
    }

    override fun onResume() {
        super.onResume()
        checkVip()
    }

    /**
     * Shows the loading state and asks the presenter for lamp details; a missing user id is filled
     * from UserManager once and then kept.
     */
    override fun refreshData() {
        showLoading()
        if (TextUtils.isEmpty(mGalmeRioUserId)) {
            UserManager.getInstance().getUserId()?.let { mGalmeRioUserId = it }
        }
        mPresenter.requestLampDetail(mLampId, mListId, mGalmeRioUserId)
    }

    /**
     * Tick callback for the countdown started from end_time; type is not used.
     */
    override fun refreshDownCountTime(type: Int, time: Long) {
        viewBinding.vTvLightOnCount.text = getStringFormatted(R.string.lj_md_format_count_end, DateUtils.formatTimeAgo(time))
    }

    /**
     * Tick callback for the countdown started from good_time; type is not used.
     */
    override fun refreshGodCountTime(type: Int, time: Long) {
        viewBinding.vTvCountTime.text = DateUtils.formatTimeAgo(time)
    }

    /**
     * A null list shows the message as a toast, and an empty list changes nothing. Otherwise the
     * list replaces the current one, the pager jumps to the last lamp whose lamp_id equals mLampId
     * (index 0 when none matches), and setUpView renders it directly.
     */
    override fun requestLampDetailFinish(list: List<LampDetailData>?, msg: String?) {
        if (list == null) {
            showToast(msg)
        } else if (list.isNotEmpty()) {
            mLampList.clear()
            mLampList.addAll(list)
            (viewBinding.vVp2Lamp.adapter as? LampAdapter)?.upData(mLampList)
            var index = 0
            mLampList.forEachIndexed { i, lampDetailData ->
                if (mLampId == lampDetailData.lamp_id) {
                    index = i
                }
            }
            // Raise the flag before setCurrentItem, only when the page will change, so the page
            // callback does not run setUpView a second time for the same index.
            mIsAutoScrollVp = viewBinding.vVp2Lamp.currentItem != index
            viewBinding.vVp2Lamp.setCurrentItem(index, false)
            setUpView(index)
            // With more than one lamp, a swipe hint is shown unless the purchase starts
            // automatically, and the presenter is asked for image data for all lamps.
            if (mLampList.size > 1) {
                //多于一个，提示滑动拖动切换
                if (!mAutoStartBuy) {
                    showToast(R.string.lj_md_scroll_change_sx)
                }
                mPresenter.requestImageData(mLampList)
            }
            // Auto-buy simulates a tap on the light-on button, which by now uses the option
            // preselected through mAutoCheckPayId.
            if (mAutoStartBuy) {
                viewBinding.vClLightOn.performClick()
            }
        }
    }

    companion object {
        /**
         * Starts the screen with the extra keys that initViews reads. userId is only added when
         * non-empty, and the auto-buy extras are not set here, so they default to off. A
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and any exception from starting is
         * logged, not thrown.
         */
        fun launch(context: Context?, lampId: String?, listId: String? = null, userId: String? = null) {
            val intent = Intent(context, SuperLampDetailActivity::class.java)
            intent.putExtra("lamp", lampId)
            intent.putExtra("list_id", listId)
            if (!TextUtils.isEmpty(userId)) {
                intent.putExtra("userId", userId)
            }
            try {
                if (context is Activity) {
                    context.startActivity(intent)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context!!.startActivity(intent)
                }
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        }
    }

}
