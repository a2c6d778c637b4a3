/*
 * Reads the given Lazy's value when the observed lifecycle reaches onCreate, so the object is
 * created then instead of on first use.
 */
package com.velviria.almanac.qifu.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 自定义Lifecycle观察者
 */
class LauncherLifecycleObserver(private val lazy: Lazy<*>) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        //在onCreate时初始化lazy对象
        lazy.value
    }
}
