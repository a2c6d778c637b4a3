/*
 * Base activity that runs setup in a fixed order inside initView: hide the status bar when
 * isHideStatus, let the subclass set up views, pad for the navigation bar on Android 15 and later,
 * then adapter, listeners and data. Subclasses supply the binding through bindView.
 */
package com.velviria.almanac.base.activity

import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import app.device.StatusBarUtils
import oms.mmc.fast.base.BaseFastActivity

/**
 * <pre>
 * desc   : 基类activity
 * </pre>
 */
abstract class BaseActivity<T : ViewBinding?> : BaseFastActivity<T>() {

    override fun initView() {
        if (isHideStatus) {
            StatusBarUtils.hideStatusBar(this)
        }
        initView(viewBinding)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Top padding becomes 0 and bottom padding the navigation bar inset, keeping content
            // above the bar; viewBinding!! throws if the binding is null.
            ViewCompat.setOnApplyWindowInsetsListener(viewBinding!!.root) { v, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.setPadding(v.paddingLeft, 0, v.paddingRight, bottomInset)
                insets
            }
        }
        initAdapter(viewBinding)
        initListener(viewBinding)
        initData(viewBinding)
    }

    abstract fun bindView() : T

    abstract fun initView(binding: T)

    abstract fun initListener(binding: T)

    open fun initAdapter(binding: T) {
    }

    abstract fun initData(binding: T)

    open val isHideStatus: Boolean
        get() = true


    override fun setupViewBinding() : T {
        return bindView()
    }
}
