package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The base of the calendar's lists (`perpetualcalendar.view.CalendarRecyclerView`): a RecyclerView with its three constructors. */
open class SubscribeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
