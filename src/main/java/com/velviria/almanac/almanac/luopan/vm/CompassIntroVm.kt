/*
 * Holds the state for a compass-skin intro screen. setCompass stores the chosen compass, reads the
 * VIP fengshui access flag, then starts the detail request and the image load, each of which fills
 * its own LiveData. loadCompassIntroData reads the tag from currentCompass, so it must run after
 * that value is set. onChangeClick applies the compass only when it is unlocked, and otherwise
 * opens the VIP intro; onVipPay re-reads the unlock flag.
 */
package com.velviria.almanac.almanac.luopan.vm

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.nav.ModuleRouter
import app.util3.KvStore
import account.VipManager
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.bean.CompassIntroData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.getActivity
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import http.HttpClient

class CompassIntroVm : LoadingViewModel() {

    /**
     * 当前选中的罗盘
     */
    val currentCompass = MutableLiveData<Compass>()

    /**
     * 当前罗盘对应的资源
     */
    val currentCompassBitmap = MutableLiveData<Bitmap>()

    /**
     * 当前罗盘对应的详情数据
     */
    val compassIntroData = MutableLiveData<CompassIntroData>()

    /**
     *是否解锁罗盘
     */
    val isUnLock = MutableLiveData<Boolean>()

    /**
     * Glide's submit().get() blocks until the bitmap is ready, which is why it runs inside the
     * doIOResult block.
     */
    private fun loadCompassBitmap(cp: Compass) {
        currentCompass.value = cp
        doUILaunch {
            doIOResult {
                Glide.with(Utils.getContext()).asBitmap().load(cp.img ?: "").submit().get()
            }.catchSuccess {
                currentCompassBitmap.value = it
            }
        }
    }

    fun loadCompassIntroData() {
        // The tag is read before the coroutine starts; with no compass selected, a null name is
        // sent.
        val tag = currentCompass.value?.tag
        doUILaunch {
            loading()
            doIOResult {
                val apiUrl = ApiClient.getLuopanBaseUrl() + "/luopan/clear/desc"
                val httpParams = HttpParams()
                httpParams.put("name", tag)
                val request = HttpClient.get<BaseBean<CompassIntroData>>(apiUrl)
                    .params(httpParams)
                    .cacheMode(CacheMode.VALID_FOR_TODAY)
                    .cacheTime(2L)
                    .converter(JsonConverter<BaseBean<CompassIntroData>>(object : TypeToken<BaseBean<CompassIntroData>>() {}.type))
                val response = request.adapt().execute()
                // A null or unsuccessful response falls through to the throw below.
                if (response != null && response.isSuccessful) {
                    return@doIOResult response.body()
                }
                // UnknownError is used when there is no response, or when the response reports no
                // error of its own.
                throw response?.error() ?: UnknownError()
            }.catchSuccess(dataConsumer {
                compassIntroData.value = it
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }

    /**
     * 更换罗盘
     */
    fun onChangeClick(v: View) {
        // Nothing happens until a compass has been set.
        val cp = currentCompass.value ?: return
        if (isUnLock.value == true) {
            // The compass is stored as JSON under COMPASS_THEME before the change is broadcast and
            // the activity closes.
            KvStore.putValue("COMPASS_THEME", cp.parcelableToJson())
            BroadcastManager.sendCompassChange(cp)
            v.getActivity()?.finish()
        } else {
            ModuleRouter.openVipIntro(v.context)
        }
    }

    /** The largest scale the skin's dial reads at, from its intro (0 until the intro is in). */
    fun getMaxCompassScale(): Float = compassIntroData.value?.maxScale ?: 0f

    fun onVipPay() {
        isUnLock.value = VipManager.hasFengshuiAccess()
    }

    fun setCompass(cp: Compass) {
        currentCompass.value = cp
        // The unlock flag is set before either load starts.
        isUnLock.value = VipManager.hasFengshuiAccess()
        loadCompassIntroData()
        loadCompassBitmap(cp)
    }


}
