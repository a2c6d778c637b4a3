/*
 * Copies a loaded model's list into the view's dataList, or null if any link in the chain is
 * missing, then calls showSplash with the held config.
 */
package oms.mmc.bcview.splash

import config.SplashConfig
import oms.mmc.repository.dto.model.BCModel

private class LoadSplashModelCallback(private val view: BCSplashView, private val config: SplashConfig) :
    (@ParameterName(name = "model") BCModel?) -> Unit {

    override fun invoke(model: BCModel?) {
        view.dataList = model?.data?.list?.toMutableList()
        view.showSplash(config)
    }
}
