package oms.mmc.fast.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate

/** A MultiType binder whose rows are inflated from getLayoutId, unless the subclass makes them itself. */
abstract class ItemBinder<T> : ItemViewDelegate<T, RViewHolder>() {

    abstract fun getLayoutId(): Int

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RViewHolder =
        RViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false))
}
