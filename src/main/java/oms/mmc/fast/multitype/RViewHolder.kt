package oms.mmc.fast.multitype

import android.view.View
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.RecyclerHolder

/** The row holder of RAdapter lists: RecyclerHolder's view lookups, with the row's binding as viewBinding. */
open class RViewHolder : RecyclerHolder {

    constructor(itemView: View) : super(itemView)

    constructor(binding: ViewBinding) : super(binding)

    val viewBinding: ViewBinding?
        get() = binding
}
