/*
 * Lets an implementer drive a lifecycle by hand. It supplies one LifecycleRegistry, and calling
 * the postOn methods in order (create, start, resume, destroy) walks observers through those
 * states.
 */
package com.velviria.almanac.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * @Description:    LifecycleOwner 的 Java 代码实现
 */
interface LifecycleOwnerKt : LifecycleOwner {

    /**
     * Every postOn method writes to this registry; it should be the same object that lifecycle
     * returns so observers see the changes.
     */
    val mLifecycle: LifecycleRegistry

    override val lifecycle: LifecycleRegistry

    // 以下方法先标记状态，再分发对应的生命周期事件
    fun postOnCreate() {
        mLifecycle.markState(Lifecycle.State.CREATED)
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    fun postOnStart() {
        mLifecycle.markState(Lifecycle.State.STARTED)
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun postOnResumed() {
        mLifecycle.markState(Lifecycle.State.RESUMED)
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    fun postOnDestroy() {
        mLifecycle.markState(Lifecycle.State.DESTROYED)
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
