package oms.mmc.fast.databinding

import androidx.databinding.ViewDataBinding
import oms.mmc.fast.BR

/** What a screen hands to its data binding: the view model (BR.vm) and, if any, the list adapter. */
class DataBindingConfig(val vm: Any?, val adapter: Any? = null) {

    fun applyTo(binding: ViewDataBinding) {
        vm?.let { binding.setVariable(BR.vm, it) }
        adapter?.let { binding.setVariable(BR.adapter, it) }
    }
}
