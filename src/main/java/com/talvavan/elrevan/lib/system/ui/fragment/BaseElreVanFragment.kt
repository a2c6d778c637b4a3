/*
 * Fragments built on this class receive events from the default EventBus from onCreate until
 * onDestroy. Each ElreVanVipEvent, delivered on the main thread, makes the subclass reload through
 * its own loadData().
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.content.BroadcastReceiver
import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.talvavan.elrevan.lib.system.bean.ElreVanVipEvent
import com.velviria.almanac.fragment.BaseBindingFragment

import de.greenrobot.event.EventBus

abstract class BaseElreVanFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    private var mBro: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the unregister in onDestroy, so no events reach the
        // fragment after it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    abstract fun loadData()

    /**
     * A ElreVanVipEvent triggers a full reload through the subclass's loadData().
     */
    fun onEventMainThread(event: ElreVanVipEvent) {
        loadData()
    }
}
