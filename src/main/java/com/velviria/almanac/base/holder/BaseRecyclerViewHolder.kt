package com.velviria.almanac.base.holder

import android.view.View
import com.velviria.almanac.base.adapter.RecyclerHolder

/** The row holder of the holder-package adapters: RecyclerHolder's cached lookups (getView, setText, setVisibility). */
open class BaseRecyclerViewHolder(itemView: View) : RecyclerHolder(itemView)
