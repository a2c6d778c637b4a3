/*
 * Screen that sells one year's reading for the currently selected contact. initView loads a list
 * of introduction image addresses from an online parameter, falling back to a built-in JSON
 * default. It stacks those images vertically, scaled to the screen width. It then builds the
 * payment content for the current year and wires the pay button to PayController. The activity
 * serves as both the pay-failure and the pay-result callback. On a successful payment it opens the
 * yearly analysis screen and closes itself. With no current contact it shows a toast and the pay
 * button is never wired.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import payment.PayController
import pay.PayRecordHelper
import c3.ServiceContentConverter as ElrevanSCHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.MessageToast
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.elrevan.lib.system.bean.ElreVanPayIntroduceConfig
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import callback.OnFailCallback as PayFailCallback
import app.promo.OnlineParams
import database.DatabaseHelperHolder
import paylistener.PayCallback
import callback.BitmapCallback
import imageloader.ImageLoader as ImageDisplayLoader
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityElrevanYearPayBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.pay.MMCPayController
import cache.ContactManager
import hotyear.HotYearProvider
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import vl.ActivityInit
import app.util3.ScreenUtils2 as ScreenUtils

@Route(path = "/library_elrevan2014/year_pay")
class ElreVanYearPayActivity : BaseFastActivity<ActivityElrevanYearPayBinding>(), PayFailCallback,
    PayCallback {

    /**
     * The six keys from here on are the results getServiceId chooses from, depending on which
     * years its array holds.
     */
    private val type0PackageYears = "liunian_package_type0"
    private val type1PackageYears = "liunian_package_type1"
    private val endOfYear = "liunian_end_of_year"
    private val thisYear = "liunian_this_year"
    private val nextYear = "liunian_next_year"
    private val futrueYear = "liunian_future_year"
    /**
     * 1f marks the scale as not yet measured, and the first loaded image that yields another value
     * sets it for all later images.
     */
    private var scale = 1f
    private var screenWidth = 0
    private var mContactWrapper: ContactWrapper? = null
    private var mSP: SharedPreferences? = null
    private var mElrevanPayController: PayController? = null
    private var mContact: ElrevanContact? = null //当前选中的联系人
    /**
     * Fixed reference year for getServiceId; it is not taken from
     * ElreVanHomeActivity.currentYear().
     */
    var mainYear = 2022

    override fun setupViewBinding(): ActivityElrevanYearPayBinding {
        return ActivityElrevanYearPayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        screenWidth = ScreenUtils.getScreenWidth(
            activity
        )
        // When the online parameter is unset, the built-in JSON with six image addresses is parsed
        // instead.
        val config = OnlineParams.instance()
            .getString(
                "liunian_pay_img",
                "{\"liunian_img\":[\"https://img.cdn-site.example/other/db49ebf70fb9f1-750x950.webp\",\"https://img.cdn-site.example/other/87aa11e80340cf-750x1272.webp\",\"https://img.cdn-site.example/other/914084cf02a28d-750x1232.webp\",\"https://img.cdn-site.example/other/0ac45591c47878-750x2428.webp\",\"https://img.cdn-site.example/other/1e6bf78328054b-750x1292.webp\",\"https://img.cdn-site.example/other/36aafe048d7a3d-750x1863.webp\"]}"
            )
        val liuNianConfig: ElreVanPayIntroduceConfig =
            GsonUtils.fromJson(config, ElreVanPayIntroduceConfig::class.java)
        val liuNianPayContentUrl = liuNianConfig.liunian
        // An empty address list leaves the image layout as it was.
        if (liuNianPayContentUrl.isNotEmpty()) {
            setupImgList(liuNianPayContentUrl)
        }
        ActivityInit.init(this)
        // The default shared preferences are handed to the database helper to build the contact
        // wrapper that startPay receives.
        val mSP = PreferenceManager.getDefaultSharedPreferences(this@ElreVanYearPayActivity)
        val dbHelper = DatabaseHelperHolder.helper()
        mContactWrapper = dbHelper.getContactWrapper(
            mSP
        )
        // This activity is passed twice, once as the failure callback and once as the pay
        // callback, so both onFail and onPaySuccess land here.
        mElrevanPayController = PayController(activity, this, this)
        mContact = ContactManager.instance()?.currentContact()
        if (mContact == null) {
            MessageToast.show(activity, "请选择一个用户档案")
            // Returning here skips every step below, so the pay button keeps no click listener for
            // the rest of this activity's life.
            return
        }
        val year1 = ElreVanHomeActivity.currentYear()
        val yearIntArray = intArrayOf(year1)
        // The service content is built only once, when the view is set up, holding only the
        // current year's service and not the full chart set. A click therefore pays for the
        // contact chosen when the screen opened.
        val mServiceContent = getLiuNianData(mContact!!, false)

        //点击立即付款
        viewBinding.vPayYearTv.setOnClickListener {
            if (mElrevanPayController != null) {
                // The year array and the current-year text in the shop title both come from
                // ElreVanHomeActivity.currentYear(), so a single year is charged.
                mElrevanPayController!!.startPay(
                    mContactWrapper,
                    activity,
                    yearIntArray,
                    "liunian_this_year_new",
                    mServiceContent,
                    context.getString(R.string.elrevan_plug_liunian_title),
                    context.getString(
                        R.string.elrevan_plug_pay_liunian_shop,
                        ElreVanHomeActivity.currentYear().toString()
                    ),
                    true
                )
            }
        }
    }

    /**
     * Builds one year service per entry of the current-year array, adds the full chart services
     * only when the flag is set, and attaches them to a decorator over the contact.
     * ServiceContentConverter then turns that decorator into the payment content.
     */
    private fun getLiuNianData(contact: ElrevanContact, isHasMingPanALL: Boolean): MMCPayController.ServiceContent {
        val year1 = ElreVanHomeActivity.currentYear()
        val yearIntArray = intArrayOf(year1)
        val yearServices = setupYear(yearIntArray)
        val servieOption = mutableListOf<Contacts.ContactsBean.ServicesBean>()
        servieOption.addAll(yearServices)
        if (isHasMingPanALL) {
            val mingPanAllServices = setupMingPanALL()
            servieOption.addAll(mingPanAllServices)
        }
        val decorator = ElrevanContactDecorator(contact)
        decorator.services = servieOption
        return ElrevanSCHelper().getServiceContent(decorator)
    }

    /**
     * With mainYear 2022, the two-year array [2022,2021] gives the type0 key, [2022,2023] gives
     * type1, and [2020,2024] gives "". Any other size checks one year in the order main, previous,
     * next. For example, [2021] gives the end-of-year key and [2025] the future-year key.
     */
    private fun getServiceId(yearIntArray: IntArray): String {
        if (yearIntArray.size == 2) {
            return if (isContains(yearIntArray, mainYear) && isContains(
                    yearIntArray,
                    mainYear - 1
                )
            ) {
                type0PackageYears
            } else if (isContains(yearIntArray, mainYear) && isContains(yearIntArray, mainYear + 1)) {
                type1PackageYears
            } else {
                ""
            }
        } else {
            return if (isContains(yearIntArray, mainYear)) {
                thisYear
            } else if (isContains(yearIntArray, mainYear - 1)) {
                endOfYear
            } else if (isContains(yearIntArray, mainYear + 1)) {
                nextYear
            } else {
                futrueYear
            }
        }
    }


    /**
     * A linear scan that returns on the first match; an empty array always gives false.
     */
    private fun isContains(yearIntArray: IntArray, year: Int): Boolean {
        for (item in yearIntArray) {
            if (year == item) {
                return true
            }
        }
        return false
    }

    /**
     * Loads are asynchronous, so the scale comes from whichever image finishes first, not from the
     * first address in the list. For example, a 1080-pixel screen and a 750-wide image give 1.44,
     * so a 950-high image is shown 1368 high.
     */
    private fun setImageUrlAndSetScale(url: String, imageView: ImageView) {
        ImageDisplayLoader.instance().load(activity, url, object : BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap) {
                if (scale == 1f) {
                    // If the first image is exactly screen-wide the result is again 1f, so the
                    // next image to load measures the scale once more.
                    scale = screenWidth / bitmap.width.toFloat()
                }
                val params = imageView.layoutParams
                // A view without layout params keeps its size and only gets the bitmap.
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = (bitmap.height * scale).toInt()
                    imageView.layoutParams = params
                }
                imageView.setImageBitmap(bitmap)
            }

            override fun onFail() {}
        })
    }

    /**
     * 设置拼接图片
     */
    private fun setupImgList(imgList: List<String>) {
        // Clearing first keeps a second call from stacking a second set of images under the first.
        viewBinding.vImageListLayout.removeAllViews()
        for (i in imgList.indices) {
            val imgUrl = imgList[i]
            val imageView = View.inflate(
                activity,
                R.layout.elrevan_view_pay_introduce_img, null
            ) as ImageView
            // Views are added in list order before any load finishes, so the page order follows
            // the address list whatever order the images arrive in.
            viewBinding.vImageListLayout.addView(imageView)
            setImageUrlAndSetScale(imgUrl, imageView)
        }
    }

    /**
     * 全部命盘
     */
    private fun setupMingPanALL(): Collection<Contacts.ContactsBean.ServicesBean> {
        val mMingPanALLService = mutableListOf<Contacts.ContactsBean.ServicesBean>()
        // One service bean per entry of PayRecordHelper.SERVICE_ITEMS, with only the service name
        // set and no extend_info.
        for (mingPanALLService in PayRecordHelper.SERVICE_ITEMS) {
            val servicesBean = Contacts.ContactsBean.ServicesBean()
            servicesBean.service = mingPanALLService
            mMingPanALLService.add(servicesBean)
        }
        return mMingPanALLService
    }

    /**
     * One "elrevan_year" service per year, with the year stored as a string in extend_info.
     */
    private fun setupYear(mYears: IntArray): Collection<Contacts.ContactsBean.ServicesBean> {
        val mYearServices = mutableListOf<Contacts.ContactsBean.ServicesBean>()
        for (mYear in mYears) {
            val yearService = Contacts.ContactsBean.ServicesBean()
            yearService.service = "elrevan_year"
            val extendInfoBean = Contacts.ContactsBean.ServicesBean.ExtendInfoBean()
            extendInfoBean.year = mYear.toString()
            yearService.extend_info = extendInfoBean
            mYearServices.add(yearService)
        }
        return mYearServices
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onSuccess(type: String?) {}
    override fun onFail() {}
    /**
     * The arguments for the analysis screen come from HotYearProvider. Finishing afterwards
     * removes the pay screen, so Back from the analysis returns past it.
     */
    override fun onPaySuccess(contact_id: String?) {
        val function = HotYearProvider.provide(this@ElreVanYearPayActivity)
        val arguments = ElrevanAnalysisYearActivity.getArguments(function)
        val intent = Intent(activity, ElrevanAnalysisYearActivity::class.java)
        intent.putExtras(arguments)
        startActivity(intent)
        finish()
    }

    override fun onPayFailture() {}
    override fun onPayCancel() {}

}
