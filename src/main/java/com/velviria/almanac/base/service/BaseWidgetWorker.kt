/*
 * Base coroutine worker for home-screen widget updates. The companion schedules a one-time update
 * with ID, WIDGET_ID and TYPE inputs, unique per workId, and three alias names forward to it.
 * Instances get helpers that run blocks on the IO dispatcher, turn failures into Result2 and
 * unwrap BaseBean data. Instances also build the foreground notification and schedule periodic
 * WidgetUpdateWorker runs, whose work id is saved through WidgetHelper.
 */
package com.velviria.almanac.base.service

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.util.Consumer
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.mvp.exception.DataCheckException
import notification.NotificationUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale.widget.WidgetHelper
import result.Result2
import java.util.concurrent.TimeUnit

abstract class BaseWidgetWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    companion object {
        fun enqueueWidgetUpdate(
            context: Context?,
            workId: Int,
            appWidgetId: Int,
            workerClass: Class<out ListenableWorker>,
            data: String? = null
        ) {
            // A null context returns silently, and no work is scheduled.
            if (context == null) return
            // The request is expedited, but runs as normal work once the expedited quota is used
            // up. REPLACE under the per-workId name cancels earlier work of the same workId, so
            // only the latest inputs run.
            val workRequest = OneTimeWorkRequest.Builder(workerClass)
                .setInputData(
                    Data.Builder()
                        .putInt("ID", workId)
                        .putInt("WIDGET_ID", appWidgetId)
                        .putString("TYPE", data)
                        .build()
                )
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "WIDGET_UPDATE_WORKER_TAG_$workId",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
        }

        /** The names the widget workers schedule themselves by; the same request as [enqueueWidgetUpdate]. */
        fun enqueueWork(
            context: Context?, workId: Int, appWidgetId: Int,
            workerClass: Class<out ListenableWorker>, data: String? = null
        ) = enqueueWidgetUpdate(context, workId, appWidgetId, workerClass, data)

        fun startWorker(
            context: Context?, workId: Int, appWidgetId: Int,
            workerClass: Class<out ListenableWorker>, data: String? = null
        ) = enqueueWidgetUpdate(context, workId, appWidgetId, workerClass, data)

        fun startWork(
            context: Context?, workId: Int, appWidgetId: Int,
            workerClass: Class<out ListenableWorker>, data: String? = null
        ) = enqueueWidgetUpdate(context, workId, appWidgetId, workerClass, data)
    }

    /**
     * A BaseBean with null data throws DataCheckException with code 1006 and the bean's message,
     * or an empty one. Otherwise the data is passed to next.
     */
    fun <B> dataConsumer(next: (next: B) -> Unit): Consumer<BaseBean<B>> {
        return Consumer {
            if (it.data == null) {
                throw DataCheckException(it.msg ?: "", 1006)
            }
            next(it.data!!)
        }
    }

    suspend fun <T> doChildIO(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO, block)
    }

    /**
     * Any Exception other than coroutine cancellation comes back as Result2.Error instead of
     * propagating.
     */
    suspend fun <T> doIOResult(block: suspend CoroutineScope.() -> T): Result2<T> {
        // Without rethrowing CancellationException, a cancelled worker would get an ordinary Error
        // result instead of ending its coroutine.
        return try {
            Result2.Success(doChildIO(block))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * Notification id 1001 is used for the foreground work. The channel id from NotificationUtils
     * is overwritten by the fixed id set on the next line.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val builder = NotificationCompat.Builder(
            applicationContext, NotificationUtils.getChannelId(
                applicationContext
            )
        )
        builder.setChannelId("com.oms.almanac")
        builder.setContentTitle("")
        builder.setSmallIcon(R.drawable.alc_icon_notification)
        val notification = builder.build()
        return ForegroundInfo(1001, notification)
    }

    /**
     * The interval is in hours, and the first run is also delayed by one interval. For example,
     * interval 6 gives a first run about six hours after enqueueing, then one every six hours.
     */
    fun startPeriodicUpdateWork(id: Int, data: String?, interval: Long) {
        val workName = WidgetHelper.getWidgetWork(id)
        val periodicWorkRequest =
            PeriodicWorkRequestBuilder<WidgetUpdateWorker>(interval, TimeUnit.HOURS)
                .setInitialDelay(interval, TimeUnit.HOURS)
                .setInputData(
                    Data.Builder()
                        .putInt("ID", id)
                        .putString("TYPE", data)
                        .build()
                )
                .build()

        // UPDATE keeps already scheduled work under this name and applies the new spec to it,
        // instead of starting over.
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork(
                workName,
                ExistingPeriodicWorkPolicy.UPDATE,
                periodicWorkRequest
            )
        // Stores the enqueued work's id under the widget id, once WorkManager has it, so the work
        // can be looked up later. Waiting here would block the worker.
        val infos = WorkManager.getInstance(applicationContext).getWorkInfosForUniqueWork(workName)
        infos.addListener({
            // Under UPDATE the existing work keeps its own id, so the first unfinished entry is
            // preferred, and the new request's id is only the fallback. The listener runs on
            // whatever thread completes the future.
            WidgetHelper.saveWidgetWork(id, infos.get().firstOrNull { !it.state.isFinished }?.id ?: periodicWorkRequest.id)
        }, { it.run() })
    }
}
