/*
 * Builds the item list for a membership detail page: a leading user header followed by ad blocks
 * from page "451", with a time-limited welfare block left out when it does not apply. Loading the
 * page, a login user change or a non-null service change each rebuild the whole list from the
 * cached ad data and the current VipManager state.
 */
package com.velviria.almanac.feature.vip.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.feature.vip.binder.VipNewUserBinder
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.talvavan.login.http.TalvavanUserInFo
import ads.UserBinder
import app.json.JsonHolder
import account.VipManager
import user.UserManager
import oms.mmc.repository.dto.model.AdDataModel
import org.json.JSONObject
import java.util.Calendar

class VipDetailVM : LoadingViewModel() {

    val itemListData = MutableLiveData<List<Any>>()
    /**
     * Last successful page response, kept so later user or service changes can rebuild the list
     * without fetching again.
     */
    private var adDataModel: AdDataModel? = null

    fun loadPageData(){
        ApiClient.loadAdPage("451") {
            if (it == null) {
                loadingError()
                return@loadAdPage
            }
            adDataModel = it
            updateItemList()
            loadingSuccess()
        }
    }

    fun onLoginUserChange(user: TalvavanUserInFo?) {
        updateItemList()
    }

    fun onVipServiceModelChange(info: ServiceModel?) {
        info ?: return
        updateItemList()
    }

    /**
     * The header item is added even before page data arrives, so every rebuild yields at least one
     * item.
     */
    fun updateItemList() {
        val items = mutableListOf<Any>()
        items.add(
            UserBinder.UserItem(
                UserManager.getInstance().getUserInfo(),
                VipManager.isVip(),
                VipManager.vipService.value
            )
        )
        adDataModel?.data?.forEach {
            // Each block's extend JSON is parsed once and cached in its JsonHolder; a parse
            // failure yields no style, and the block is still added.
            if (it.json == null) it.json = JsonHolder()
            val jsonHolder = it.json
            val style = jsonHolder?.let { holder ->
                val extend = it.extend
                if (!TextUtils.isEmpty(extend)) {
                    try {
                        if (holder.data == null) {
                            holder.data = JSONObject(extend)
                        }
                        holder.data?.opt("customize_layout") as String?
                    } catch (e: Exception) {
                        e.message
                        null
                    }
                } else {
                    null
                }
            }
            //块级别 新用户福利
            if ("block_vip_welfare" == style) {
                // A welfare block is dropped when there is no service, no creation time, an
                // unparsable time or unreadable extra data.
                val service = VipManager.vipService.value ?: return@forEach
                val serviceTime = service.createdAt ?: return@forEach
                val startCal = parseCalendar(serviceTime, "yyyy-MM-dd HH:mm:ss") ?: return@forEach
                val start = startCal.timeInMillis
                val gson = Gson()
                val extraData = it.extend?.let { json ->
                    try {
                        val charSequenceType = object : TypeToken<VipNewUserBinder.ExtraData>() {}.type
                        gson.fromJson<VipNewUserBinder.ExtraData?>(json, charSequenceType)
                    } catch (_: Exception) {
                        null
                    }
                } ?: return@forEach
                // expireDate is read as seconds: a value of 86400 gives 86,400,000 ms, so for a
                // service created at 10:00 the block shows until just before 10:00 the next day.
                val dayTime = extraData.expireDate.toLong() * 1000L
                val now = Calendar.getInstance().timeInMillis
                if (now < start || now >= (start + dayTime)) return@forEach
            }
            items.add(it)
        }
        itemListData.value = items
    }
}
