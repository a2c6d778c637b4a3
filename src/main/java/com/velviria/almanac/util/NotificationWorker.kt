/*
 * A background job that refreshes notifications every 20 minutes. doWork runs three
 * NotificationUtils calls in order and always reports success, and schedule enqueues the job as
 * unique periodic work.
 */
package com.velviria.almanac.util

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import notification.NotificationUtils
import locale.widget.WidgetHelper
import java.util.concurrent.TimeUnit

class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        NotificationUtils.showNotifications(applicationContext)
        NotificationUtils.updateNotifications(applicationContext)
        NotificationUtils.checkNotifications(applicationContext)
        return Result.success()
    }

    companion object {
        fun schedule(context: Context) {
            // The fixed id 999999 is given to WidgetHelper both for the unique work name and for
            // storing the request id. With REPLACE, a later call under the same name cancels the
            // queued job and enqueues this one.
            val widgetId = 999999
            val tag = WidgetHelper.getWidgetWork(widgetId)
            val p = PeriodicWorkRequest.Builder(NotificationWorker::class.java, 20, TimeUnit.MINUTES)
                    .setInitialDelay(20, TimeUnit.MINUTES)
                    .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.REPLACE, p)
            WidgetHelper.saveWidgetWork(widgetId, p.id)
        }
    }
}
