/*
 * Data-binding adapters behind the custom c-prefixed layout attributes: image loading, click
 * handling, RecyclerView adapter and list updates, and visibility toggles. Each is a JvmStatic
 * function, so generated binding code can call it directly on the object.
 */
package com.velviria.almanac.qifu.util

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.ImageLoadUtils
import oms.mmc.fast.multitype.RAdapter

object BindingAdapters {

    @JvmStatic
    @BindingAdapter(
        value = ["cImageUrl", "cPlaceHolder"], requireAll = false
    )
    /**
     * Either attribute may be absent; a missing placeholder is passed to the image loader as 0.
     */
    fun bindImageUrl(
        view: ImageView, url: String?, placeHolder: Int?
    ) {
        ImageLoadUtils.loadImageInto(url, view, placeHolder ?: 0)
    }

    @JvmStatic
    @BindingAdapter(value = ["cOnClick"])
    fun bindOnClick(
        view: View, listener: View.OnClickListener?
    ) {
        setOnClick(view) { listener?.onClick(it) }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["cMAdapter", "cMUpList", "cMDiffCallback"], requireAll = false
    )
    /**
     * Installs the bound adapter only while the RecyclerView has no RAdapter. Once one is present,
     * each new list goes to that existing adapter, and a newly bound adapter is ignored.
     */
    fun bindAdapter(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?,
        list: List<Any>?,
        callback: RAdapter.DiffCallback?
    ) {
        val ov = recyclerView.adapter
        val v = if (ov is RAdapter) ov else null
        if (v == null) {
            adapter?.also {
                recyclerView.adapter = adapter
            }
            // A freshly installed adapter gets the list only if it is an RAdapter; any other
            // adapter is set without data.
            if (list != null) {
                (adapter as? RAdapter?)?.swapData(list, callback)
            }
        } else {
            list?.also {
                v.swapData(list, callback)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("cVisible")
    fun bindVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("cAnyIsVisible")
    fun bindAnyVisible(view: View, value: Any?) {
        try {
            // Any non-null value shows the view, including false, zero or an empty string.
            if (value == null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("cTextIsVisible")
    fun bindTextVisible(view: View, value: String?) {
        // Both null and empty text hide the view.
        if (value.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
