/*
 * Activity base that lazily inflates a ViewBinding through the subclass's inflateBinding and sets
 * its root as the content in onCreate.
 */
package com.velviria.almanac.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class FullBindingUI<out T : ViewBinding> : FullUI() {

    val viewBinding by lazy { inflateBinding(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T
}
