package com.talvavan.elrevan.lib.system.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ElreVanSubMenu(val name: String, val type: Int) : MultiItemEntity {

    /**
     * Must differ from ElreVanMenu's type 0 so the two kinds stay distinguishable.
     */
    override fun getItemType(): Int {
        return 1
    }
}
