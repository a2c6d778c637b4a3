/*
 * Turns a RecyclerView adapter into its own LifecycleOwner that mirrors a host lifecycle. Once the
 * adapter is added as an observer to another owner, each annotated callback forwards the matching
 * event into a private LifecycleRegistry. Observers attached to the adapter then follow the host
 * through create, start, resume, pause, stop and destroy.
 */
package com.velviria.almanac.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter

/**
 * 代码描述：RecyclerView 的 Adapter LifecycleOwner
 */
abstract class LifeRecyclerAdapter<T>(list: MutableList<T>? = null) : BaseRecyclerAdapter<T>(list), LifecycleObserver, LifecycleOwner {

    /**LifecycleOwner Registry 监听*/
    private val mLifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * The registry is built on first access with this adapter as owner, so reading lifecycle
     * before any host event yields the INITIALIZED state.
     */
    override val lifecycle: LifecycleRegistry
        get() = mLifecycleRegistry

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // handleLifecycleEvent moves the registry to the event's target state and notifies the
        // adapter's own observers; the registry expects calls on the main thread.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
