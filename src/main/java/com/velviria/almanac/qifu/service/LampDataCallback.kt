/*
 * Turns the lamp detail response into widget updates. On success the response's data list goes to
 * LampWidgetWorker.updateWidget, and on error LampWidgetWorker.setEmptyView runs. Both target the
 * single appWidgetId given, or every installed widget found for the bean's id when it is -1.
 */
package com.velviria.almanac.qifu.service

import com.velviria.almanac.base.bean.WidgetBean
import com.lzy.okgo.model.Response as HttpResponse
import locale.widget.WidgetHelper
import galmerio.model.LampDetailBean
import callback.ResponseCallback

class LampDataCallback(
    private val appWidgetId: Int,
    private val worker: LampWidgetWorker,
    private val bean: WidgetBean?
) : ResponseCallback<LampDetailBean>() {

    override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
        val detailBean = response?.body()
        // A null response, body or data reaches updateWidget as a null list, which it shows as the
        // empty view.
        val list = detailBean?.data
        if (appWidgetId != -1) {
            worker.updateWidget(appWidgetId, bean, list)
        } else {
            val appWidgetIds = WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
            for (id in appWidgetIds) {
                worker.updateWidget(id, bean, list)
            }
        }
    }

    override fun onError(response: HttpResponse<LampDetailBean>?) {
        super.onError(response)
        // An error shows the empty view for the same widgets that a success would refresh.
        if (appWidgetId != -1) {
            worker.setEmptyView(appWidgetId, bean)
        } else {
            val appWidgetIds = WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
            for (id in appWidgetIds) {
                worker.setEmptyView(id, bean)
            }
        }
    }
}
