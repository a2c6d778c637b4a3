package com.velviria.almanac.expansion

import android.view.View

/** A click on the view, with the same guard against repeated taps as View.setOnClick. */
fun setOnClick(view: View?, click: (View) -> Unit) {
    view?.setOnClick(click)
}
