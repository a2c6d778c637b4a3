package app.almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * A MultiType item binder over a view binding: subclasses inflate the row's binding and fill it
 * from the item (bindView, bind, onBindView or bindItem); the holder carries the binding from one bind to the next.
 */
abstract class ViewBindingAdapter2<T, B : ViewBinding> : ItemViewBinder<T, RecyclerHolder>() {

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): B

    /** Fills the row; binders written against bind, onBindView or bindItem are called through it. */
    open fun bindView(binding: B, data: T, holder: RecyclerHolder) = bind(binding, data, holder)

    open fun bind(binding: B, data: T, holder: RecyclerHolder) = onBindView(binding, data, holder)

    open fun onBindView(binding: B, item: T, holder: RecyclerHolder) = bindItem(binding, item, holder)

    open fun bindItem(binding: B, item: T, holder: RecyclerHolder) {}

    /** The items of the adapter this binder is registered with. */
    fun getItems(): List<Any> = adapterItems

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(createBinding(inflater, parent))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: T) {
        val binding = holder.getBinding<B>()
        bindView(binding, item, holder)
        if (binding is ViewDataBinding) {
            binding.executePendingBindings()
        }
    }
}
