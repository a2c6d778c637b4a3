package oms.mmc.fast.multitype

import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.baserainadapter.BaseRainBinder

/** BaseRainBinder under the names its data-binding rows override: the row's layout and its bind. */
abstract class BindingItemBinder<T, B : ViewBinding> : BaseRainBinder<T, B>() {

    abstract fun getBindingLayoutId(): Int

    abstract fun bindViewBinding(binding: B?, item: T, holder: RViewHolder)

    override fun getLayoutRes(): Int = getBindingLayoutId()

    override fun bindItem(binding: B?, item: T, holder: RViewHolder) = bindViewBinding(binding, item, holder)
}

/** BaseRainBinder under the names its plain-layout rows override: the layout, and a bind through the holder's views. */
abstract class LayoutItemBinder<T> : BaseRainBinder<T, ViewBinding>() {

    abstract override fun getLayoutId(): Int

    abstract fun onBindItem(holder: RViewHolder, item: T)

    override fun bindItem(binding: ViewBinding?, item: T, holder: RViewHolder) = onBindItem(holder, item)
}

/** BaseRainBinder under the names of its plain-layout rows that bind through the holder: the layout, and bindItem(holder, item). */
abstract class BaseItemBinder<T> : BaseRainBinder<T, ViewBinding>() {

    abstract override fun getLayoutId(): Int

    abstract fun bindItem(holder: RViewHolder, item: T)

    override fun bindItem(binding: ViewBinding?, item: T, holder: RViewHolder) = bindItem(holder, item)
}
