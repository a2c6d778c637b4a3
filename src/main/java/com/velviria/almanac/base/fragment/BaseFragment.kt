package com.velviria.almanac.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import oms.mmc.fast.databinding.DataBindingConfig

/**
 * The app's base fragment: its view is the subclass's binding (a data binding also gets the view
 * lifecycle and configDataBinding's variables), initView runs on each new view, and setData runs
 * then too, or, for a lazy fragment, when it is first shown.
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    private var binding: T? = null
    private var dataSet = false

    val viewBinding: T
        get() = binding ?: throw IllegalStateException("no view")

    abstract fun bindView(): T

    open fun initView() {}

    open fun configDataBinding(): DataBindingConfig? = null

    /** A lazy fragment loads its data when it is first resumed rather than when its view is made. */
    open fun isNeedLazy(): Boolean = false

    open fun setData() {}

    /** The back key while this fragment is shown: true when the fragment handled it. */
    open fun onBackPressedSupport(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = bindView()
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = viewBinding
        if (b is ViewDataBinding) {
            b.lifecycleOwner = viewLifecycleOwner
            configDataBinding()?.applyTo(b)
        }
        initView()
        if (!isNeedLazy()) loadData()
    }

    override fun onResume() {
        super.onResume()
        if (isNeedLazy()) loadData()
    }

    private fun loadData() {
        if (dataSet) return
        dataSet = true
        setData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataSet = false
        binding = null
    }
}
