/*
 * Adds activity and context receiver forms of the page-building helpers: each call forwards to the
 * same-named function, with the receiver as its first argument and the other arguments in order,
 * and returns that result unchanged; nothing is kept between calls.
 */
package com.velviria.almanac.base.bean

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import dialog.callback.DefaultBcListener
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import kotlin.reflect.KClass

/* The default page helpers of DefaultBcPageConfig.kt in the receiver form that half of their callers use. */

fun <T : MultiTypeAdapter> FragmentActivity.createBlockAdapter(
    adapter: T,
    pageConfig: BCPageConfig = getDefaultPageConfig(),
    registerEx: ((FragmentActivity, MutableList<ItemViewDelegate<AdBlockModel, *>>) -> Unit)? = null,
    foldType: Function1<in AdBlockModel, out KClass<out ItemViewDelegate<AdBlockModel, *>>?>? = null,
): T = createBlockAdapter(this, adapter, pageConfig, registerEx, foldType)

/**
 * Takes no arguments beyond the activity, so the adapter depends only on which activity calls it.
 */
fun FragmentActivity.createPageAdapter(): RAdapter = createPageAdapter(this)

fun FragmentActivity.getDefaultBlockView(adapter: MultiTypeAdapter, rootGroup: ViewGroup, block: AdBlockModel): View =
    getDefaultBlockView(this, adapter, rootGroup, block)

/**
 * Needs only a Context, not an activity; the observer defaults to null, so callers wanting no
 * dialog callback can omit it.
 */
fun Context.getDefaultDialogConfig(timing: String, dialogObserver: DefaultBcListener? = null) =
    getDefaultDialogConfig(this, timing, dialogObserver)
