/*
 * Turns a gods-list response into the (list, message) callback and keeps the local store in step.
 * A successful, parsable network reply replaces the stored gods in the background before it is
 * reported. A cached reply is reported at once. A null list, a failure code or a network error
 * reads the stored gods in the background instead, and the matching callback adds a message when
 * that read yields null.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.util.res.GsonUtils
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.dao.God

class LoadBuddhaDataCallback(
    private val context: Context,
    private val callback: ((List<God>?, String?) -> Unit)?
) : StringCallback() {

    override fun onSuccess(response: Response<String?>?) {
        val data = BuddhaDataManage.parseResponse(response?.body())
        if (data.isSuccess) {
            val gods =
                GsonUtils.fromJson(
                    data.data,
                    object : com.google.gson.reflect.TypeToken<List<God>>() {}.type
                ) as List<God>?
            if (gods != null) {
                // Only replies not served from OkGo's cache are written to the database.
                if (response != null && !response.isFromCache) {
                    BuddhaDataManage.runInBackground(
                        context,
                        SaveGodsAction(gods),
                        SaveGodsDoneCallback(callback, gods)
                    )
                } else {
                    callback?.invoke(gods, null)
                }
            } else {
                BuddhaDataManage.runInBackground(
                    context,
                    EmptyGodsAction,
                    NullGodsCallback(callback)
                )
            }
        } else {
            BuddhaDataManage.runInBackground(
                context,
                FailedGodsAction,
                ResponseFailedCallback(callback)
            )
        }
    }

    override fun onError(response: Response<String?>?) {
        super.onError(response)
        BuddhaDataManage.runInBackground(
            context,
            ErrorGodsAction,
            ErrorGodsCallback(callback, response)
        )
    }

    override fun onCacheSuccess(response: Response<String?>?) {
        super.onCacheSuccess(response)
        // Cached replies take the same path as network ones; isFromCache keeps them from being
        // saved again.
        onSuccess(response)
    }
}
