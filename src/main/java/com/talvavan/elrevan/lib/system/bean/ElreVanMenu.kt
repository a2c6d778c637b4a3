package com.talvavan.elrevan.lib.system.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Top-level expandable row; item type 0 tells it apart from ElreVanSubMenu's type 1.
 */
data class ElreVanMenu(
    val title: String,
    val type: Int
) : AbstractExpandableItem<ElreVanSubMenu>(), MultiItemEntity {

    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
