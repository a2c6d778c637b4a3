/*
 * Serves as the base for tab fragments that call loadData whenever a local broadcast arrives for
 * either of two actions. A receiver is registered for each view in onViewCreated and released in
 * onDestroyView, so subclasses only need to implement loadData.
 */
package com.velviria.almanac.fate.fragment

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.View
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.fragment.BaseBindingFragment

/**
 * 收到运势成功或默认用户变化的广播时刷新数据
 */
abstract class BaseBaziTabFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    /**
     * Holds a receiver only between onViewCreated and onDestroyView.
     */
    private var mBro: BroadcastReceiver? = null

    abstract fun loadData()

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterLocalReceiver(mBro)
    }

    override fun onDestroyView() {
        activity?.unregisterLocalReceiver(mBro)
        // Cleared so that the next onViewCreated holds only its own newly registered receiver.
        mBro = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The broadcast's intent is ignored, so every matching broadcast triggers a full loadData.
        mBro = activity?.registerLocalReceiver(
            listOf(
                "com.velviria.almanac.fate.success",
                "com.velviria.user_lib.defaultUserChange",
            )
        ) { _, _ ->
            loadData()
        }
    }

}
