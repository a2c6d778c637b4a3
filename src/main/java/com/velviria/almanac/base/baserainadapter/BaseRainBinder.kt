package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.fast.multitype.RViewHolder

/**
 * A MultiType binder over a row binding, under the names its binders override. The row comes from onCreateBinding,
 * createBinding, or the layout of getLayoutId, getLayoutViewId or getLayoutRes (bound when it is a data-binding
 * layout); it is filled by whichever of bindItem, onBindViewHolder(binding, item, holder), convert, bind or onBind the
 * binder overrides, each handing on to the next. The binding is null for a row that has none.
 */
abstract class BaseRainBinder<T, B : ViewBinding> : ItemViewDelegate<T, RViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RViewHolder {
        onCreateBinding(context, parent)?.let { return RViewHolder(it) }
        return RViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false))
    }

    open fun onCreateBinding(context: Context, parent: ViewGroup): B? = createBinding(context, parent)

    open fun createBinding(context: Context, parent: ViewGroup): B? = onCreateBinding(LayoutInflater.from(context), parent)

    @Suppress("UNCHECKED_CAST")
    open fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): B? =
        getLayoutId().takeIf { it != 0 }?.let { DataBindingUtil.inflate<ViewDataBinding>(inflater, it, parent, false) as B? }

    protected open fun getLayoutId(): Int = getLayoutViewId()

    open fun getLayoutViewId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RViewHolder, item: T) {
        val binding = holder.viewBinding as B?
        bindItem(binding, item, holder)
        (binding as? ViewDataBinding)?.executePendingBindings()
    }

    open fun bindItem(binding: B?, item: T, holder: RViewHolder) = onBindViewHolder(binding, item, holder)

    protected open fun onBindViewHolder(binding: B?, item: T, holder: RViewHolder) = convert(binding, item, holder)

    /** The list's rows (the adapter's items), as its binders read them. */
    protected fun getItems(): List<Any> = adapterItems

    open fun convert(binding: B?, item: T, holder: RViewHolder) = bind(binding, item, holder)

    open fun bind(binding: B?, item: T, holder: RViewHolder) {
        if (binding != null) onBind(binding, item, holder)
    }

    open fun onBind(binding: B, data: T, adapter: RecyclerHolder) {}
}

abstract class BaseBinderAdapter<T, B : ViewBinding> : BaseRainBinder<T, B>()

abstract class BaseLayoutBinder<T, B : ViewBinding> : BaseRainBinder<T, B>()

abstract class BaseLayoutBindingItemBinder<T, B : ViewBinding> : BaseRainBinder<T, B>()

abstract class BaseDataBindingBinder<T, B : ViewBinding> : BaseRainBinder<T, B>()

abstract class BaseBindingItemBinder<T, B : ViewBinding> : BaseRainBinder<T, B>()
