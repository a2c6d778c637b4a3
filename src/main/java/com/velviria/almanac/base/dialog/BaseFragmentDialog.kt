package com.velviria.almanac.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose subclass gives its view and its window size (px, or a LayoutParams
 * constant such as WRAP_CONTENT); the size is applied each time the dialog starts.
 */
abstract class BaseFragmentDialog : DialogFragment() {

    abstract fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun getDialogWidth(): Int

    abstract fun getDialogHeight(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getDialogView(inflater, container, savedInstanceState)

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(getDialogWidth(), getDialogHeight())
    }
}
