/*
 * Fills the hooks of a shared content-block page fragment for one tab. The page config picks the
 * block page and decides what a tap does, and moreConfig sets the list's title bar.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import app.nav.AdClickHandler
import fastlist.FastListConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseBCPageAdViewFragment
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * The standalone Ziwei home's readings tab: the readings list, the content-block page 190 (the app's readings list
 * page, CesuanListVM); a tapped reading opens its content.
 */
class CeSuanTabFragment : BaseBCPageAdViewFragment() {

    /**
     * This tab shows no full-screen ad.
     */
    override fun isInitFullScreenAd(): Boolean = false

    override fun setupBCPageConfig(): BCPageConfig = BCPageConfig().apply {
        positionId = "190"
        setOnItemClickListener { block: AdBlockModel, id: Int, content: AdContentModel? ->
            val model: AdClickModel? = if (id == -1) block else content
            // Only a non-null model with clicks enabled reaches the click handler, with its
            // content type and content.
            if (model != null && model.isEnableClick) AdClickHandler().handleClick(activity, model.contentType, model.content)
        }
    }

    override fun moreConfig(config: FastListConfig) {
        super.moreConfig(config)
        // Uses index 3 of the tabs' title array, so the array needs at least four entries or this
        // line throws.
        config.setTitle(resources.getStringArray(R.array.elrevan_home_tabs)[3])
        config.setShowBack(false)
    }
}
