package kl

import android.view.View

/** Hands a view's taps to a page that listens to all of its views (the Ziwei mine tab). */
fun View.bindClick(listener: View.OnClickListener) = setOnClickListener(listener)
