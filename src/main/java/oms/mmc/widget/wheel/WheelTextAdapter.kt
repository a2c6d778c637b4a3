package oms.mmc.widget.wheel

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The items of a wheel as texts: how many there are, the text of each, and the row layout (with
 * the id of its text view) they are shown in. Wheels listen for data changes.
 */
abstract class WheelTextAdapter @JvmOverloads constructor(
    protected val context: Context,
    private var itemResource: Int = 0,
    private var itemTextResource: Int = 0,
) {
    private val observers = mutableListOf<DataSetObserver>()

    abstract fun getItemsCount(): Int

    protected abstract fun getItemText(index: Int): CharSequence?

    /** The text of an item, as the wheel shows it. */
    fun textOf(index: Int): CharSequence? = getItemText(index)

    fun setItemResource(itemResource: Int) {
        this.itemResource = itemResource
    }

    fun setItemTextResource(itemTextResource: Int) {
        this.itemTextResource = itemTextResource
    }

    /** Styles the text view of a row made without an item layout. */
    protected open fun configureTextView(view: TextView?) {}

    /** The row of an item: the item layout (or a plain text view) showing its text. */
    fun getItem(index: Int, parent: ViewGroup?): View {
        val row = if (itemResource != 0) LayoutInflater.from(context).inflate(itemResource, parent, false)
        else TextView(context).also { configureTextView(it) }
        val text = if (itemTextResource != 0) row.findViewById(itemTextResource) else row as? TextView
        text?.text = getItemText(index)
        return row
    }

    fun registerDataSetObserver(observer: DataSetObserver) {
        observers += observer
    }

    fun unregisterDataSetObserver(observer: DataSetObserver) {
        observers -= observer
    }

    fun notifyDataChangedEvent() {
        observers.toList().forEach { it.onChanged() }
    }

    /** Tells the wheels that the items changed (the name the pickers' own adapters call). */
    fun notifyDataChanged() {
        notifyDataChangedEvent()
    }

    fun notifyDataInvalidatedEvent() {
        observers.toList().forEach { it.onInvalidated() }
    }
}

/** The text adapter under the name the remind pickers extend. */
typealias AbstractWheelTextAdapter = WheelTextAdapter
