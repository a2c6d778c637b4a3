package oms.mmc.fast.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewDelegate

/**
 * A MultiType binder whose rows are inflated from setView(); the subclass binds each row with the
 * row's binding (null for a row inflated from a plain layout), the item and the holder.
 */
abstract class ItemViewBinder<T, B : ViewBinding> : ItemViewDelegate<T, RViewHolder>() {

    abstract fun setView(): Int

    abstract fun onBindViewHolder(dataBinding: B?, item: T, holder: RViewHolder)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RViewHolder =
        RViewHolder(LayoutInflater.from(context).inflate(setView(), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RViewHolder, item: T) =
        onBindViewHolder(holder.viewBinding as B?, item, holder)
}
