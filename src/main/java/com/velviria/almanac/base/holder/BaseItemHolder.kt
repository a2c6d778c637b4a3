/*
 * Base binder for multitype list rows whose views come from a ViewBinding rather than a layout id.
 * onCreateViewHolder asks the subclass for a binding and wraps it in SelfRViewHolder.
 * onBindViewHolder pulls that binding back out and hands it to bindItem. A subclass overrides
 * createBinding or onCreateBinding, and bindItem or onBindItem.
 */
package com.velviria.almanac.base.holder

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import oms.mmc.fast.multitype.ItemBinder
import oms.mmc.fast.multitype.RViewHolder

abstract class BaseItemHolder<B, T : ViewBinding> : ItemBinder<B>() {
    override fun onCreateViewHolder(context: Context, viewGroup: ViewGroup): RViewHolder {
        val viewBinder = createBinding(viewGroup)
        return SelfRViewHolder(viewBinder)
    }

    /** The row's binding; a holder names it createBinding or onCreateBinding. */
    open fun createBinding(parent: ViewGroup): T = onCreateBinding(parent)

    /**
     * A subclass that overrides neither creation hook fails here when its first row is created.
     */
    open fun onCreateBinding(parent: ViewGroup): T = throw IllegalStateException("${javaClass.name} makes no binding")

    /**
     * Zero, because the row view is taken from the binding's root, not from a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RViewHolder, item: B) {
        // The cast holds only for holders created by onCreateViewHolder above.
        val viewBinder = (holder as SelfRViewHolder<T>).viewBinder
        this.bindItem(holder, item, viewBinder)
    }

    /** Fills the row; a holder names it bindItem or onBindItem. */
    open fun bindItem(holder: SelfRViewHolder<T>, item: B, viewBinder: T) = onBindItem(holder, item, viewBinder)

    open fun onBindItem(holder: SelfRViewHolder<T>, item: B, viewBinding: T) {}

    class SelfRViewHolder<T : ViewBinding>(var viewBinder: T) :
            RViewHolder(viewBinder.root)
}
