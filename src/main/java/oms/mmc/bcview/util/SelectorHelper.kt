/*
 * Turns a cached BCData entry into a checked/unchecked icon selector on a button.
 * addSelectorFromCache picks the entry at the given index from the shared cachedDataList, which
 * must be filled first, and needs its img to hold exactly two comma-separated URLs.
 * loadSelectorImages fetches both as drawables in async tasks, and once they finish it places the
 * combined drawable above the button text.
 */
package oms.mmc.bcview.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button
import app.imageload.ImageLoader
import oms.mmc.fast.base.util.MultiAsyncTask
import oms.mmc.repository.dto.model.BCData
import util.ResourceUtils

object SelectorHelper {

    @JvmField
    var cachedDataList: List<BCData>? = null

    /**
     * 添加Selector
     * @param context Activity
     * @param index BCData在列表中的索引
     * @param button Button
     */
    internal fun addSelectorFromCache(context: Context, index: Int, button: Button, imageLoader: ImageLoader) {
        cachedDataList?.getOrNull(index)?.let {
            if (it.img.isNotEmpty()) {
                it.img.split(",").run {
                    // Only a pair is used: "a,b" yields two parts, while a single value or three
                    // parts is skipped.
                    if (isNotEmpty() && size == 2) {
                        loadSelectorImages(context, index, button, it, this, imageLoader)
                    }
                }
            }
        }
    }

    private fun loadSelectorImages(
        context: Context, index: Int,
        button: Button, data: BCData, list: List<String>, imageLoader: ImageLoader
    ) {
        var active: Drawable? = null
        var normal: Drawable? = null

        val multiAsyncTask =
            MultiAsyncTask(MultiAsyncTask.InvokeMode.ASYNC, object : MultiAsyncTask.TaskCallback {
                override fun onCancel() {
                }

                // The selector is built only when both drawables arrived; if either load gave
                // null, the button is left unchanged.
                override fun onFinish() {
                    if (normal != null && active != null) {
                        val drawable = StateListDrawable()
                        drawable.addState(intArrayOf(android.R.attr.state_checked), active)
                        drawable.addState(intArrayOf(-android.R.attr.state_checked), normal)
                        // Size comes from the data string halved and taken as dp, so "88" gives
                        // 44dp. A non-numeric string gives 0, and a null field falls back to 44dp
                        // for index 2 or 24dp otherwise.
                        val width = data.width?.run {
                            ResourceUtils.dipToPxInt((toIntOrNull() ?: 0) / 2)
                        } ?: if (index == 2) ResourceUtils.dipToPxInt(44) else ResourceUtils.dipToPxInt(24)
                        val height = data.height?.run {
                            ResourceUtils.dipToPxInt((toIntOrNull() ?: 0) / 2)
                        } ?: if (index == 2) ResourceUtils.dipToPxInt(44) else ResourceUtils.dipToPxInt(24)
                        drawable.setBounds(0, 0, width, height)
                        button.compoundDrawablePadding = ResourceUtils.dipToPxInt(2)
                        button.setCompoundDrawables(null, drawable, null, null)
                        button.text = data.title
                    }
                }
            })

        multiAsyncTask.addTask(object : MultiAsyncTask.DelayedTask() {
            override fun execute() {
                // The first URL becomes the unchecked image and the last the checked one, matching
                // the states added in onFinish. The context is cast to Activity, so it must be
                // one.
                imageLoader.loadDrawableCallback(context as Activity, list.first()) {
                    normal = it
                    cancel()
                }
            }
        })
        multiAsyncTask.addTask(object : MultiAsyncTask.DelayedTask() {
            override fun execute() {
                imageLoader.loadDrawableCallback(context as Activity, list.last()) {
                    active = it
                    cancel()
                }
            }
        })
        multiAsyncTask.start()
    }
}
