package com.velviria.almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * ViewBindingAdapter2 under the names its binders override: the row's binding comes from createBinding,
 * inflateBinding or onCreateViewBinding, and the row is filled by whichever of bindView, bind, bindItem, bindData,
 * onBindItem or onBindViewHolder(binding, item, holder) the binder overrides, each handing on to the next.
 */
abstract class BaseBinder<T, B : ViewBinding> : ViewBindingAdapter2<T, B>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): B = inflateBinding(inflater, parent)

    open fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): B = onCreateViewBinding(inflater, parent)

    open fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): B =
        throw IllegalStateException("${javaClass.name} makes no binding")

    override fun onBindView(binding: B, item: T, holder: RecyclerHolder) = bindItem(binding, item, holder)

    override fun bindItem(binding: B, item: T, holder: RecyclerHolder) = bindData(binding, item, holder)

    open fun bindData(binding: B, data: T, holder: RecyclerHolder) = onBindItem(binding, data, holder)

    open fun onBindItem(binding: B, data: T, holder: RecyclerHolder) = onBindViewHolder(binding, data, holder)

    open fun onBindViewHolder(binding: B, item: T, holder: RecyclerHolder) {}
}
