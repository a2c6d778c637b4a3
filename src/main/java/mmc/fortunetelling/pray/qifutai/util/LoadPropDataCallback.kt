/*
 * OkGo string callback that turns a GongPing list response into a (list, message) answer for the
 * caller. A list parsed from a network response is first saved to the database in the background
 * and only then reported. A list from a cached response is reported directly. Unparseable data, a
 * non-success result and a network error each fall back to reading the stored GongPing table in
 * the background.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.qifu.dao.GongPing
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.util.GongPingListParser
import com.lzy.okgo.callback.StringCallback

/**
 * 加载 GongPing 数据的请求回调
 */
class LoadPropDataCallback(
    private val context: Context,
    private val callback: ((List<GongPing>?, String?) -> Unit)?
) : StringCallback() {

    override fun onSuccess(response: Response<String>?) {
        val result = BuddhaDataManage.parseResponse(response?.body())
        if (result.isSuccess()) {
            val data: List<GongPing>? = GongPingListParser.getInstance().parseGongPingList(result.data)
            if (data != null) {
                // Only fresh network data replaces the stored table; a cached response is passed
                // on without saving.
                if (response != null && !response.isFromCache) {
                    BuddhaDataManage.runInBackground(context,
                        LoadPropDataSaveAction(data),
                        LoadPropDataSaveCallback(callback,data)
                    )
                }else{
                    callback?.invoke(data, null)
                }
            } else {
                BuddhaDataManage.runInBackground(context,
                    LoadPropDataFallbackAction,
                    LoadPropDataNullCallback(callback)
                )
            }
        } else {
            BuddhaDataManage.runInBackground(context,
                LoadPropDataCacheAction,
                LoadPropDataNullCallbackSecond(callback)
            )
        }
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        BuddhaDataManage.runInBackground(context,
            LoadPropDataErrorFallback,
            LoadPropDataErrorCallback(callback, response)
        )
    }

    override fun onCacheSuccess(response: Response<String>?) {
        super.onCacheSuccess(response)
        // Cached responses go through the same parsing, saving and fallback path as network ones.
        onSuccess(response)
    }
}
