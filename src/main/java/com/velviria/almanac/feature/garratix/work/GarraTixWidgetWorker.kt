package com.velviria.almanac.feature.garratix.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.velviria.almanac.base.service.BaseWidgetWorker
import garratix.GarraTixHelper
import service.ServiceLocator
import java.util.concurrent.TimeUnit

/**
 * The lots widget's wake-up: [second] seconds after [start] it draws the day's lots (a new pair
 * each day), asks the placed widgets to redraw, and comes back every [awakeInterval] seconds
 * (0: once).
 */
class GarraTixWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    companion object {
        private const val WORK_NAME = "GARRATIX_WIDGET_WORKER"

        fun start(context: Context?, second: Int, awakeInterval: Int) =
            enqueue(context, second, awakeInterval, ExistingWorkPolicy.REPLACE)

        /** The next wake-up is queued behind the running one, which REPLACE would cancel. */
        private fun enqueue(context: Context?, second: Int, awakeInterval: Int, policy: ExistingWorkPolicy) {
            context ?: return
            val request = OneTimeWorkRequestBuilder<GarraTixWidgetWorker>()
                .setInitialDelay(second.coerceAtLeast(0).toLong(), TimeUnit.SECONDS)
                .setInputData(workDataOf("INTERVAL" to awakeInterval))
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, policy, request)
        }
    }

    override suspend fun doWork(): Result {
        GarraTixHelper.init(applicationContext)
        ServiceLocator.getInstance().widgetUpdater()?.broadcastUpdateToAllWidgets(applicationContext)
        val interval = inputData.getInt("INTERVAL", 0)
        if (interval > 0) enqueue(applicationContext, interval, interval, ExistingWorkPolicy.APPEND_OR_REPLACE)
        return Result.success()
    }
}
