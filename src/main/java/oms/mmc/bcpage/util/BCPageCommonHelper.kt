/*
 * Sets up a MultiTypeAdapter so that each AdBlockModel is drawn by one of several binders: a
 * default BlockViewBinder built on the page's config, plus any binders the caller appends, with a
 * per-block linker choosing among them. This registration has to be in place before the adapter
 * binds any block.
 */
package oms.mmc.bcpage.util

import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import oms.mmc.repository.dto.model.AdBlockModel
import kotlin.reflect.KClass

/**
 * Gets the activity and the list that already holds the default binder, and appends its own
 * binders to that list.
 */
typealias BlockBinders = (FragmentActivity, MutableList<ItemViewDelegate<AdBlockModel, *>>) -> Unit
/**
 * Returns, for one block, the class of the binder that draws it; that class has to be one of the
 * binders in the registered list.
 */
typealias BlockLinker = (AdBlockModel) -> KClass<out ItemViewDelegate<AdBlockModel, *>>

/**
 * Registers a page's content blocks on a list adapter: BlockViewBinder and the binders the page adds, and for each
 * block the binder the page picks (BlockViewBinder when it picks none). The other names are the same call under the
 * names their callers use.
 */
object BCPageCommonHelper {

    @JvmStatic
    @JvmOverloads
    fun registerBlockBinders(
        activity: FragmentActivity,
        adapter: MultiTypeAdapter,
        pageConfig: BCPageConfig,
        register: BlockBinders? = null,
        linker: BlockLinker? = null,
    ) {
        // BlockViewBinder goes in first, so the fallback class that the linker returns is always
        // registered.
        val binders = mutableListOf<ItemViewDelegate<AdBlockModel, *>>(BlockViewBinder(pageConfig))
        // This runs before the array copy below, so binders appended here are registered; binders
        // added to the list later are not.
        register?.invoke(activity, binders)
        adapter.register(AdBlockModel::class).to(*binders.toTypedArray())
            .withKotlinClassLinker { _, block -> linker?.invoke(block) ?: BlockViewBinder::class }
    }

    @JvmStatic
    fun registerItems(activity: FragmentActivity, adapter: MultiTypeAdapter, config: BCPageConfig, moreViewDelegate: BlockBinders? = null, moreClassLinker: BlockLinker? = null) =
        registerBlockBinders(activity, adapter, config, moreViewDelegate, moreClassLinker)

    @JvmStatic
    fun bindPageAdapter(context: FragmentActivity, adapter: MultiTypeAdapter, pageConfig: BCPageConfig, onAdapterBinder: BlockBinders? = null, viewBinderDecider: BlockLinker? = null) =
        registerBlockBinders(context, adapter, pageConfig, onAdapterBinder, viewBinderDecider)

    @JvmStatic
    fun initAdapter(activity: FragmentActivity, adapter: MultiTypeAdapter, pageConfig: BCPageConfig, handlerContent: BlockBinders? = null, handlerViewBinder: BlockLinker? = null) =
        registerBlockBinders(activity, adapter, pageConfig, handlerContent, handlerViewBinder)

    @JvmStatic
    fun initPageAdapter(activity: FragmentActivity, adapter: MultiTypeAdapter, pageConfig: BCPageConfig) =
        registerBlockBinders(activity, adapter, pageConfig)

    @JvmStatic
    fun setupPage(activity: FragmentActivity, adapter: MultiTypeAdapter, pageConfig: BCPageConfig) =
        registerBlockBinders(activity, adapter, pageConfig)
}
