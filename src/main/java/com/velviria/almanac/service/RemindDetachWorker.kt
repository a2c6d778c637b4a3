/*
 * Restarts RemindService every 20 minutes when it is not running and notifications are enabled.
 * The schedule method enqueues this worker as unique periodic work, under a name that WidgetHelper
 * derives from key 999998, and then saves the new request id under the same key.
 */
package com.velviria.almanac.service

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.MemoryUtil
import locale.widget.WidgetHelper
import java.util.concurrent.TimeUnit

class RemindDetachWorker(context: Context, params: WorkerParameters) : Worker(
    context, params
) {

    override fun doWork(): Result {
        if (!MemoryUtil
                .isServiceRunning("com.velviria.almanac.service.RemindService", applicationContext)
        ) {
            if (AlmanacNotifier.areNotificationsEnabled(applicationContext)) {
                // If notifications are disabled, nothing is started and the run still reports
                // success.
                RemindService.STARTER.startService(applicationContext)
            }
        }
        return Result.success()
    }

    companion object {
        fun schedule(context: Context) {
            val uniqueWork = WidgetHelper.getWidgetWork(999998)
            val periodicWork = PeriodicWorkRequest
                .Builder(RemindDetachWorker::class.java, 20, TimeUnit.MINUTES)
                .setInitialDelay(10, TimeUnit.MINUTES)
                .build()
            // REPLACE cancels any work already queued under this name, so repeated calls keep a
            // single schedule and restart the 10-minute initial delay.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    uniqueWork,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicWork
                )

            WidgetHelper.saveWidgetWork(999998, periodicWork.id)
        }
    }
}
