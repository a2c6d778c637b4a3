/*
 * Most functions here are data-binding adapters that turn a bound value into view state:
 * visibility from a boolean or an empty string, text joined from a string list (plain or parsed as
 * HTML), HTML text, a text colour parsed from a string, an int shown as text, and a list swapped
 * into a RecyclerView adapter. Each call works only from its arguments and the view, so no state
 * is kept between calls.
 */
@file:JvmName("BindingAdapters")

package com.velviria.almanac.base.adapter

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.fast.multitype.RAdapter

@BindingAdapter("goneByBool")
fun setGoneByBool(view: View?, isGone: Boolean) {
    // A null view makes both branches a no-op through the safe call.
    if (isGone) {
        view?.visibility = View.GONE
    } else {
        view?.visibility = View.VISIBLE
    }
}

@BindingAdapter(value = ["htmlListToStr", "htmlCutSign"], requireAll = true)
fun TextView.joinHtmlList(list: List<String>?, sign: String? = " ") {
    list?.let { lists ->
        sign?.let {
            val nameSb = StringBuffer("")
            // Items are trimmed and skipped if empty or holding a newline, but the next item is
            // tested untrimmed before the separator goes in. With sign ", ": ["a","","b"] gives
            // "ab", and ["a","b"," "] gives "a, b, ".
            lists.forEachIndexed { index, item ->
                val text = item.trim()
                if (text.isNotEmpty() && !text.contains("\n")) {
                    if (index >= lists.size - 1) {
                        nameSb.append(text)
                    } else {
                        if (lists[index + 1].isNotEmpty() && !lists[index + 1].contains("\n")) {
                            nameSb.append(text + sign)
                        } else {
                            nameSb.append(text)
                        }
                    }
                }
            }
            // The joined string, separators included, is parsed as HTML, so tags inside items take
            // effect.
            this.text = Html.fromHtml(nameSb.toString())
        }
    }
}

@BindingAdapter("htmlToStr")
fun TextView.setHtmlText(content: String?) {
    // A null value leaves the previous text in place.
    if (content != null) {
        this.text = Html.fromHtml(content)
    }
}

@BindingAdapter("goneIfNoneOrNull")
fun TextView.setTextOrGone(content: String?) {
    // An empty value hides the view. A later non-empty value sets the text and makes the view
    // visible again.
    if (content.isNullOrEmpty()) {
        this.visibility = View.GONE
    } else {
        this.text = content
        this.visibility = View.VISIBLE
    }
}

@BindingAdapter(value = ["listToStringData", "listCutSign"], requireAll = true)
fun TextView.joinListToText(listToStringData: List<String>?, fgString: String? = " ") {
    if (listToStringData != null) {
        val nameSb = StringBuffer("")
        // The join works the same way as joinHtmlList but sets plain text, and a null list clears
        // the text.
        listToStringData.forEachIndexed { index, item ->
            val text = item.trim()
            if (text.isNotEmpty() && !text.contains("\n")) {
                if (index >= listToStringData.size - 1) {
                    nameSb.append(text)
                } else {
                    if (listToStringData[index + 1].isNotEmpty() && !listToStringData[index + 1].contains("\n")) {
                        nameSb.append(text + fgString)
                    } else {
                        nameSb.append(text)
                    }
                }
            }
        }
        this.text = nameSb.toString()
    } else {
        this.text = ""
    }
}

/** [setListData] under the name some bindings call it by. */
fun bindListData(view: RecyclerView?, item: List<Any?>?) = setListData(view, item)

/** Sets the text (null clears it). */
fun bindText(view: TextView?, text: CharSequence?) {
    view?.text = text
}

@BindingAdapter("listData")
fun setListData(view: RecyclerView?, item: List<Any?>?) {
    val adapter = view?.adapter
    // Only RAdapter is handled. Its items are replaced by this list and every row is redrawn.
    // A null list is ignored.
    if (adapter is RAdapter && item != null) {
        adapter.swapData(item)
    }
}

@BindingAdapter("strToTextColor")
fun TextView.setTextColorFromString(textColor: String?) {
    if (textColor != null) {
        // A null value keeps the current colour. Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse.
        this.setTextColor(Color.parseColor(textColor))
    }
}

@BindingAdapter("textInt")
fun TextView.setIntText(textInt: Int?) {
    // A null value shows the text "null", because Kotlin's toString on a null receiver returns
    // that string.
    this.text = textInt.toString()
}
