package com.velviria.almanac.util

import app.util3.KvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The daily tasks a user has done (such as offering incense, "sxqf"), one record per task and day. */
object TaskRecordUtils {

    /** The record of [task] for today. */
    fun getTaskKey(task: String): String =
        "task_" + task + "_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Whether the task of [key] was recorded as done before; it is recorded as done from now on. */
    fun isTaskDone(key: String): Boolean {
        val done = KvStore.getBoolean(key, false)
        KvStore.putValue(key, true)
        return done
    }
}
