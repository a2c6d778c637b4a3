/*
 * Holds an optional splash config and one BCData item as a function that takes a View, typed as a
 * (View) -> Unit.
 */
package oms.mmc.bcview.splash

import android.view.View
import config.SplashConfig
import oms.mmc.repository.dto.model.BCData

private class ShowAdImageClick(private val config: SplashConfig?, private val data: BCData) :
    (@ParameterName(name = "it") View) -> Unit {

    override fun invoke(it: View) {
        throw NullPointerException()
    }
}
