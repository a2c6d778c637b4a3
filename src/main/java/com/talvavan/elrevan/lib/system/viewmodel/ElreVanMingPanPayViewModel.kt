/*
 * Fetches store prices and starts the chart-analysis purchase for the current contact. getGmPrice
 * asks the billing helper for three product ids and posts each converted amount to its LiveData.
 * goPayMingPan and goPayMingPanAndLiuNian set payType and call payMingPanAll. That method builds a
 * service list: an optional year service plus one service per PayRecordHelper.SERVICE_ITEMS entry.
 * It attaches the list to a decorator of the contact captured at construction, converts it to a
 * service intent, and hands it to mElreVanPayController with the default database contact.
 * goPayVip opens a module by name instead.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.app.Activity
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import payment.PayController
import pay.PayRecordHelper
import c3.ServiceContentConverter
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import database.ContactDbManager
import com.velviria.almanac.base.ext.ExtUtils as StringResUtils
import l2.PriceInfoUtils
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import contact.ContactModel
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import cache.ContactManager
import billing.BillingHelper as BillingManager
import app.nav.ModuleRouter
import java.util.Calendar

class ElreVanMingPanPayViewModel : BaseViewModel() {

    /**
     * 名盘分析价格
     */
    val mingPanPrice = MutableLiveData<String>()

    /**
     * 名盘+流年分析价格
     */
    val mingPanAndLiuNianPrice = MutableLiveData<String>()

    /**
     * vip 价格
     */
    val vipPrice = MutableLiveData<String>()

    /**
     * vip 规则描述
     */
    val vipTip = MutableLiveData<String>()

    /**
     * 价格代码
     */
    val priceCode = MutableLiveData<String>()

    /**
     * Read once in init, so later changes to the current contact are not seen here. If it is null,
     * payMingPanAll returns without paying.
     */
    private var elreVanContact: ElrevanContact? = null

    var name: String? = null
    var birthday: String? = null
    var gender: String? = null
    var id: String? = null

    var refreshCallback: ((Boolean) -> Unit)? = null

    var payType = 0 // 0-名盘分析    1-名盘流年一年

    init {
        elreVanContact = ContactManager.getInstance()?.getCurrentContact()
    }

    /**
     * 获取gm 价格
     */
    fun getGmPrice() {
        val goodsIds = mutableListOf(
            "elrevan_mingpan_all",
            "elrevan_mingpan_all_liunian_this_year",
            "elrevan_vip_pay"
        )
        // Each returned entry is matched by exact sku. The pair from getPriceInfo gives the code
        // as first and the amount as second, converted to Long and passed through
        // ContactModel.toPrice.
        BillingManager.getInstance().querySkuDetails(activity as Activity?, goodsIds) { _, list ->
            list?.forEach {
                it?.let {
                    val trJson = PriceInfoUtils.getPriceInfo(it)
                    if (it.sku == "elrevan_mingpan_all") {
                        mingPanPrice.value = ContactModel.toPrice(trJson.second.toLong()).toString()
                    }
                    if (it.sku == "elrevan_mingpan_all_liunian_this_year") {
                        mingPanAndLiuNianPrice.value =
                            ContactModel.toPrice(trJson.second.toLong()).toString()
                    }
                    if (it.sku == "elrevan_vip_pay") {
                        vipPrice.value = ContactModel.toPrice(trJson.second.toLong()).toString()
                    }
                    // Set for every entry, so after the loop it holds the code of the last entry
                    // in the list.
                    priceCode.value = trJson.first
                }
            }
        }
    }

    var mElreVanPayController: PayController? = null

    /**
     * isDiscount true 是折扣价 false是普通价
     */
    fun payMingPanAll(isDiscount: Boolean, liunian: Boolean) {
        // liunian overrides the discount choice. For example, isDiscount true with liunian true
        // ends as "elrevan_mingpan_all_liunian_this_year".
        var serviceCode =
            if (isDiscount) "elrevan_mingpan_all_discount" else "elrevan_mingpan_all"
        val decorator = ElrevanContactDecorator(elreVanContact ?: return)
        val services: MutableList<Contacts.ContactsBean.ServicesBean> = ArrayList()

        val textTitle = StringBuilder()
        if (liunian) {
            // A single-element array holding this year, the year the home's flowing year starts on.
            val liunianYear = listOf(Calendar.getInstance().get(Calendar.YEAR)).toIntArray()
            // Year services are added before the chart items, so they lead the list.
            services.addAll(setupYear(liunianYear))
            serviceCode = "elrevan_mingpan_all_liunian_this_year"
        }
        services.addAll(setupMingPanALL())
        // The text title is the same for both purchases; only title below depends on liunian.
        textTitle.append(StringResUtils.getString(R.string.elrevan_mingpan_all_title))

        decorator.services = services
        val serviceIntent = ServiceContentConverter().convert(decorator)
        // Nothing is paid unless mElreVanPayController was assigned beforehand.
        mElreVanPayController?.let { controller ->
            val prefer = PreferenceManager.getDefaultSharedPreferences(activity)
            val contactsDbManage = ContactDbManager.getInstance()
            // The payer passed to the controller is the database default contact. The decorated
            // contact's services travel in serviceIntent.
            val fortuneContactBean: ContactWrapper =
                contactsDbManage.getDefaultContact(prefer)
            val title = if (liunian) activity?.getString(R.string.elrevan_mingpan_all_liunian_title)!! else activity?.getString(
                R.string.elrevan_plug_analysis_title
            )!!
            controller.pay(
                fortuneContactBean,
                activity as Activity?,
                serviceCode,
                serviceIntent,
                title,
                textTitle.toString(),
                false
            )
        }
    }

    /**
     * Produces one service per entry in PayRecordHelper.SERVICE_ITEMS, with only the service name
     * set.
     */
    private fun setupMingPanALL(): MutableCollection<Contacts.ContactsBean.ServicesBean> {
        val servicesBeanCollection = mutableListOf<Contacts.ContactsBean.ServicesBean>()
        PayRecordHelper.SERVICE_ITEMS.forEach {
            val recordServiceBean = Contacts.ContactsBean.ServicesBean()
            recordServiceBean.service = it
            servicesBeanCollection.add(recordServiceBean)
        }
        return servicesBeanCollection
    }

    /**
     * One "elrevan_year" service per year, with the year stored as its decimal string in
     * extend_info.
     */
    private fun setupYear(years: IntArray): MutableCollection<Contacts.ContactsBean.ServicesBean> {
        val servicesBeanCollection = mutableListOf<Contacts.ContactsBean.ServicesBean>()
        for (year in years) {
            val recordServiceBean = Contacts.ContactsBean.ServicesBean()
            recordServiceBean.service = "elrevan_year"
            val extendInfoServiceBean = Contacts.ContactsBean.ServicesBean.ExtendInfoBean()
            extendInfoServiceBean.year = "" + year
            recordServiceBean.extend_info = extendInfoServiceBean
            servicesBeanCollection.add(recordServiceBean)
        }
        return servicesBeanCollection
    }

    private var isPaySuccessTag = false

    /**
     * Only clears isPaySuccessTag; no payment starts here.
     */
    fun goGmPay() {
        isPaySuccessTag = false
    }

    /**
     * payType records which purchase was started: 0 for the chart only, 1 for chart plus flowing
     * year. Neither path uses the discount price.
     */
    fun goPayMingPan() {
        payType = 0
        payMingPanAll(false, false)
    }

    fun goPayMingPanAndLiuNian() {
        payType = 1
        payMingPanAll(false, true)
    }

    fun goPayVip() {
        val ljvip = "ljvip"
        // Opens the module named "ljvip" with an empty data string. Does nothing when activity is
        // null.
        ModuleRouter.openModuleByName(activity ?: return, ljvip, "", false) {}
    }

}
