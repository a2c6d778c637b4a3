/*
 * Stand-in for the maker's pull-to-refresh list view (com.galravan.refresh), which is not served:
 * only the type that pages hand out through LoadingHelper.getPullView(); no page of the build has one.
 */
package com.galravan.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PullRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
