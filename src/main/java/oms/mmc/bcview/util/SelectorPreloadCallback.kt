/*
 * Stores a loaded model's list as SelectorHelper's shared cache. Then, for each entry whose img
 * holds exactly two comma-separated URLs, it asks the registered image loader, if any, to clear
 * both images for the activity. Entries with an empty img or another count of parts are skipped.
 */
package oms.mmc.bcview.util

import android.app.Activity
import app.imageload.ImageLoaderRegistry
import oms.mmc.repository.dto.model.BCModel

private class SelectorPreloadCallback(private val activity: Activity) : (@ParameterName(name = "model") BCModel?) -> Unit {

    override fun invoke(model: BCModel?) {
        SelectorHelper.cachedDataList = model?.data?.list
        model?.data?.list?.forEach {
            if (it.img.isNotEmpty()) {
                it.img.split(",").run {
                    if (isNotEmpty() && size == 2) {
                        val imageLoader = ImageLoaderRegistry.instance.loader
                        imageLoader?.clearImage(activity, first())
                        imageLoader?.clearImage(activity, last())
                    }
                }
            }
        }
    }
}
