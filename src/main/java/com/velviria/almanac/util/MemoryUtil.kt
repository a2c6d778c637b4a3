/*
 * Reads system memory figures and the running-service list through ActivityManager, querying a
 * fresh MemoryInfo on each call.
 */
package com.velviria.almanac.util

import android.app.ActivityManager
import android.content.Context

object MemoryUtil {
    fun getMemoryInfo(context: Context) :ActivityManager.MemoryInfo {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        return mi
    }


    /**
     * 获取系统总内存（GB）
     *
     * @param context 上下文
     */
    fun getTotalMemoryGb(context: Context): Int {
        // Dividing by 1024 three times uses integer division, which truncates: 5.8 GB of totalMem
        // reports 5, and anything under 1 GB reports 0.
        return (getMemoryInfo(context).totalMem / 1024 / 1024 / 1024).toInt()
    }

    /**
     * 判断设备是否处于低内存运行;
     * 如果可用内存即MemAvailable小于阈值（系统默认），表示当前的内存情况为低内存运行
     *
     * @return <code>true</code>: 内存运行低内存；<code>false</code>: 内存正常
     */
    fun isLowMemory(context: Context): Boolean {
        return getMemoryInfo(context).lowMemory
    }

    /**
     * 判断某个后台进程是否运行
     *
     * @param className 需要判断的后台进程类名
     * @return true：还在运行，false，不在运行
     */
    fun isServiceRunning(className: String, context: Context): Boolean {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val INTENT_COMPONENT_GPS_SERVICE = 1000 // 默认最多获取的进程数
        // At most 1000 services are fetched, and a match compares only the service class name, not
        // its package.
        val mServiceList = mActivityManager.getRunningServices(INTENT_COMPONENT_GPS_SERVICE)
        for (si in mServiceList) {
            val cmpNameTemp = si.service
            if (cmpNameTemp.className == className) {
                return true
            }
        }
        return false
    }
}
