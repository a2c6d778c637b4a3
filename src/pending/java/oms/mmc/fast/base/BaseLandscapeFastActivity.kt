/*
 * Base activity that applies landscape orientation before super.onCreate runs, and implements
 * CancelAdapt.
 */
package oms.mmc.fast.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import me.jessyan.autosize.internal.CancelAdapt
import app.resources.OrientationHelper

abstract class BaseLandscapeFastActivity<T: ViewBinding>: BaseFastActivity<T>(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        OrientationHelper.applyLandscape(this)
        super.onCreate(savedInstanceState)
    }

}
