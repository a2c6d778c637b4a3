package com.velviria.almanac.base.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The list row holder: holds the row's binding when it was made from one, and finds views by id
 * once, caching them for the next bind.
 */
open class RecyclerHolder : RecyclerView.ViewHolder {

    private val views = SparseArray<View>()

    /** The row's binding; null for a row made from a plain view. */
    val binding: ViewBinding?

    constructor(itemView: View) : super(itemView) {
        binding = null
    }

    constructor(binding: ViewBinding) : super(binding.root) {
        this.binding = binding
    }

    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedBinding")
    fun <T : ViewBinding> getBinding(): T = binding as T

    val context: Context
        get() = itemView.context

    @JvmName("context")
    fun getContext(): Context = itemView.context

    fun getString(resId: Int): String = itemView.context.getString(resId)

    fun getString(resId: Int, vararg args: Any?): String = itemView.context.getString(resId, *args)

    /** The view of [id] (the rows set its visibility, background or clicks, or cast it). */
    fun getView(id: Int): View {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view
    }

    /** The view of [id] as the type the caller names, as in getView<TextView>(id). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int, vararg typed: Unit): T = getView(id) as T

    fun getTextView(id: Int): TextView = getView<TextView>(id)

    fun getImageView(id: Int): ImageView = getView<ImageView>(id)

    fun getLinearLayout(id: Int): LinearLayout = getView<LinearLayout>(id)

    fun getConstraintLayout(id: Int): androidx.constraintlayout.widget.ConstraintLayout = getView<androidx.constraintlayout.widget.ConstraintLayout>(id)

    fun setText(id: Int, text: CharSequence?): RecyclerHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setVisibility(id: Int, visibility: Int): RecyclerHolder {
        getView<View>(id).visibility = visibility
        return this
    }

    fun setBackground(id: Int, resId: Int): RecyclerHolder {
        getView<View>(id).setBackgroundResource(resId)
        return this
    }

    fun setShown(id: Int, shown: Boolean): RecyclerHolder = setVisibility(id, if (shown) View.VISIBLE else View.GONE)

    fun setOnClickListener(id: Int, listener: View.OnClickListener?): RecyclerHolder {
        getView<View>(id).setOnClickListener(listener)
        return this
    }
}
