package com.velviria.almanac.base.baserainadapter

import android.view.View
import com.velviria.almanac.base.adapter.RecyclerHolder

/** The row holder of the rain adapters: RecyclerHolder's cached view lookups (getTextView, getImageView, getView). */
open class BaseRvViewHolder(itemView: View) : RecyclerHolder(itemView)
