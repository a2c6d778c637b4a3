/*
 * Stores a loaded model's list as SelectorHelper's shared cache, replacing any earlier list, or
 * null if the model or list is missing. It then builds the selector for the held button and index
 * from that cache.
 */
package oms.mmc.bcview.util

import android.content.Context
import android.widget.Button
import app.imageload.ImageLoader
import oms.mmc.repository.dto.model.BCModel

private class SelectorCacheCallback(private val context: Context, private val index: Int, private val button: Button, private val imageLoader: ImageLoader) :
    (@ParameterName(name = "model") BCModel?) -> Unit {

    override fun invoke(model: BCModel?) {
        SelectorHelper.cachedDataList = model?.data?.list
        SelectorHelper.addSelectorFromCache(context, index, button, imageLoader)
    }
}
