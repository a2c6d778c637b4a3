package oms.mmc.fast.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import oms.mmc.fast.databinding.DataBindingConfig

/**
 * The maker's base fragment: its view is the subclass's view binding (a data binding also gets
 * the view lifecycle and the variables of configDataBinding); initView runs once the view exists.
 */
abstract class BaseFastFragment<T : ViewBinding?> : me.yokeyword.fragmentation.SupportFragment() {

    private var binding: T? = null

    @Suppress("UNCHECKED_CAST")
    val viewBinding: T
        get() = binding as T

    abstract fun setupViewBinding(): T

    abstract fun initView()

    open fun configDataBinding(): DataBindingConfig? = null

    /** Fills the page once its views are set up (after initView). */
    open fun setData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = setupViewBinding()
        binding = b
        return b?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        if (b is ViewDataBinding) {
            b.lifecycleOwner = viewLifecycleOwner
            configDataBinding()?.applyTo(b)
        }
        initView()
        setData()
    }

    open fun hideSoftInput() {
        val v = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(v.windowToken, 0)
    }
}
