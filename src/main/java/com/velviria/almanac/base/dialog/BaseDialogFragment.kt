package com.velviria.almanac.base.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment built from a layout: the subclass names it, fills its views through the holder,
 * then loads its data. [margin] (dp) is kept free on each side of the window.
 */
abstract class BaseDialogFragment : DialogFragment() {
    var margin = 0

    abstract fun setUpLayoutId(): Int

    abstract fun initData()

    abstract fun convertView(holder: DialogHolder, dialog: BaseDialogFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(setUpLayoutId(), container, false)
        convertView(DialogHolder(view), this)
        initData()
        return view
    }

    override fun onStart() {
        super.onStart()
        val side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), resources.displayMetrics).toInt()
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels - 2 * side, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The dialog's views, looked up by id. */
    class DialogHolder(val convertView: View) {
        fun getView(id: Int): View = convertView.findViewById(id)

        /** The view of [id] as the type the caller names, as in getView<TextView>(id). */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> getView(id: Int, vararg typed: Unit): T = getView(id) as T

        fun setText(id: Int, text: CharSequence?) {
            getView<TextView>(id).text = text
        }

        fun setOnClickListener(id: Int, listener: View.OnClickListener?) {
            getView(id).setOnClickListener(listener)
        }
    }
}
