/*
 * Runs as a WorkManager job that refreshes one widget. doWork reads a widget id and a type string
 * from the input data, rejects missing values, then hands both to updateWidget. updateWidget
 * matches the type by substring against a fixed list of keys and forwards the id to the service
 * reached through ServiceLocator for that key, always with -1 as the third argument.
 */
package com.velviria.almanac.base.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import service.ServiceLocator

class WidgetUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * The when branches are tested top to bottom and only the first key found in the type runs, so
     * order decides overlaps: a type such as "ys_bzpp_clock_1" contains both "ys_bzpp" and
     * "clock_" and gets only the ys_bzpp update. A type containing none of the keys calls nothing.
     */
    private fun updateWidget(widgetId: Int, type: String?) {
        when {
            type?.contains("ys_sxyc") == true -> ServiceLocator.getInstance().ysSxyc.update(applicationContext, widgetId, -1)
            type?.contains("qfky_qfmd_mv") == true -> ServiceLocator.getInstance().fubiService().openWithCodes(applicationContext, widgetId, -1)
            type?.contains("qfky_qfmd_s") == true -> ServiceLocator.getInstance().fubiService().openWithIds(applicationContext, widgetId, -1)
            type?.contains("qfky_ddfy_mv") == true -> ServiceLocator.getInstance().getDade().openYearMonth(applicationContext, widgetId, -1)
            type?.contains("qfky_ddfy_s") == true -> ServiceLocator.getInstance().getDade().openDate(applicationContext, widgetId, -1)
            type?.contains("ys_bzpp") == true -> ServiceLocator.getInstance().ysBzpp.update(applicationContext, widgetId, -1)
            type?.contains("ys_zwds") == true -> ServiceLocator.getInstance().ysZwds.update(applicationContext, widgetId, -1)
            type?.contains("qfky_qft") == true -> ServiceLocator.getInstance().fubiService().openTab(applicationContext, widgetId, -1)
            type?.contains("gj_mylq") == true -> ServiceLocator.getInstance().gjMylq.update(applicationContext, widgetId, -1)
            type?.contains("gj_dzmy") == true -> ServiceLocator.getInstance().widgets.update(applicationContext, widgetId, -1)
            type?.contains("rl_hltq_m") == true -> ServiceLocator.getInstance().widgets.updateHltqM(applicationContext, widgetId, -1)
            type?.contains("ztl_zl_mv") == true -> ServiceLocator.getInstance().widgets.updateZlMv(applicationContext, widgetId, -1)
            type?.contains("rl_mrrl_s") == true -> ServiceLocator.getInstance().widgets.updateMrrlS(applicationContext, widgetId, -1)
            type?.contains("rl_jrhl") == true -> ServiceLocator.getInstance().widgets.updateJrhl(applicationContext, widgetId, -1)
            type?.contains("nl_2x3") == true -> ServiceLocator.getInstance().widgets.update2x3(applicationContext, widgetId, -1)
            type?.contains("nl_4x3") == true -> ServiceLocator.getInstance().widgets.update4x3(applicationContext, widgetId, -1)
            type?.contains("rl_yl_l") == true -> ServiceLocator.getInstance().widgets.updateYlL(applicationContext, widgetId, -1)
            type?.contains("rl_jryj") == true -> ServiceLocator.getInstance().widgets.updateJryj(applicationContext, widgetId, -1)
            // "clock_" is a short, generic key, so any type holding it that no earlier key caught
            // lands here; moving this branch higher would let it capture types meant for later
            // keys.
            type?.contains("clock_") == true -> ServiceLocator.getInstance().widgets.updateClockWidget(applicationContext, widgetId, -1)
            type?.contains("tx_xl_4x4") == true -> ServiceLocator.getInstance().getRemindService().startXLWorker(applicationContext, widgetId, -1)
            type?.contains("tx_l_4x2") == true -> ServiceLocator.getInstance().getRemindService().startLWorker(applicationContext, widgetId, -1)
            type?.contains("tx_m_4x2") == true -> ServiceLocator.getInstance().getRemindService().startMWorker(applicationContext, widgetId, -1)
            type?.contains("tx_s4_4x2") == true -> ServiceLocator.getInstance().getRemindService().startS4Worker(applicationContext, widgetId, -1)
            type?.contains("tx_s2_2x2") == true -> ServiceLocator.getInstance().getRemindService().startS2Worker(applicationContext, widgetId, -1)
            type?.contains("tx_s_2x2") == true -> ServiceLocator.getInstance().getRemindService().startSWorker(applicationContext, widgetId, -1)
        }
    }

    override fun doWork(): Result {
        val inputData = inputData
        // A missing "ID" entry yields the default -1, so an absent id and a stored id of -1 are
        // rejected alike.
        val widgetId = inputData.getInt("ID", -1)
        val type = inputData.getString("TYPE")
        // Null, empty or whitespace-only types such as "  " are rejected; Result.failure ends this
        // work without a retry.
        if (widgetId == -1 || type.isNullOrBlank()) {
            return Result.failure()
        }
        // Success is reported even when updateWidget matched no key and nothing was updated.
        updateWidget(widgetId, type)
        return Result.success()
    }
}
