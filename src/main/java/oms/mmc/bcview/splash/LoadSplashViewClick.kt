/*
 * Wraps an optional splash config as a function that takes a View, typed as a (View) -> Unit.
 */
package oms.mmc.bcview.splash

import android.view.View
import config.SplashConfig

private class LoadSplashViewClick(private val config: SplashConfig?) : (@ParameterName(name = "it") View) -> Unit {
    override fun invoke(it: View) {
        throw NullPointerException()
    }
}
