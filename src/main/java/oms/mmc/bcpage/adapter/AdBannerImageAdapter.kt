package oms.mmc.bcpage.adapter

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import image.loadImage
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdContentModel

/**
 * A banner of a content block's items, one picture a page, for a page set up by pageConfig. A tap on a page goes to
 * the listener set on the banner.
 */
class AdBannerImageAdapter(items: MutableList<AdContentModel>?, val pageConfig: BCPageConfig) :
    BannerImageAdapter<AdContentModel>(items ?: mutableListOf()) {

    override fun onBindView(holder: BannerImageHolder, data: AdContentModel, position: Int, size: Int) {
        holder.imageView.loadImage(data.img)
    }
}
