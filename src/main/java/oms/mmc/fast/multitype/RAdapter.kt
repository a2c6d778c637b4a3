package oms.mmc.fast.multitype

import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.OneToManyEndpoint
import kotlin.reflect.KClass

/**
 * The maker's MultiType adapter: binders are registered on it and swapData replaces the rows,
 * redrawing only what changed when a DiffCallback is given.
 */
open class RAdapter(items: List<Any> = emptyList()) : MultiTypeAdapter(items) {

    /** Tells which old and new rows are the same item, and whether its content changed. */
    abstract class DiffCallback : DiffUtil.ItemCallback<Any>()

    fun swapData(list: List<*>?) = swapData(list, null)

    fun swapData(list: List<*>?, callback: DiffCallback?) {
        val old = items
        val new = list?.filterNotNull() ?: emptyList()
        items = new
        if (callback == null) {
            notifyDataSetChanged()
            return
        }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = callback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = callback.areContentsTheSame(old[o], new[n])
        }).dispatchUpdatesTo(this)
    }
}

/**
 * Picks the holder class of each item from its position and data (MultiType's withKotlinClassLinker, taking any
 * holder class).
 */
@Suppress("UNCHECKED_CAST")
fun <T> OneToManyEndpoint<T>.withHolderClassLinker(linker: (position: Int, item: T) -> KClass<*>) =
    withKotlinClassLinker { position, item -> linker(position, item) as KClass<out ItemViewDelegate<T, *>> }
