/*
 * Passes body.data.dailyYunCheng from a JSON response to the supplied lambda, for both fresh and
 * cached responses; if the body, its data or that field is null, the lambda is never called.
 */
package com.talvavan.elrevan.lib.system.work

import com.lzy.okgo.model.Response as HttpResponse
import json.JsonResponseConverter
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean

class ElreVanDataCallback :
    JsonResponseConverter<ElreVanDataBean> {
    private var callback: ((data: ElreVanDailyYunChengBean) -> Unit)? = null

    constructor(callback: ((data: ElreVanDailyYunChengBean) -> Unit)?) {
        this.callback = callback
    }

    override fun onSuccess(response: HttpResponse<ElreVanDataBean>) {
        val body: ElreVanDataBean? = response.data()
        if (body?.data != null) {
            body.data.dailyYunCheng?.let { callback?.invoke(it) }
        }
    }

    /**
     * Only delegates, so errors never reach the lambda.
     */
    override fun onError(response: HttpResponse<ElreVanDataBean>) {
        super.onError(response)
    }

    /**
     * A cached response goes through onSuccess, so it reaches the lambda the same way a fresh one
     * does.
     */
    override fun onCacheSuccess(response: HttpResponse<ElreVanDataBean>) {
        super.onCacheSuccess(response)
        onSuccess(response)
    }
}
