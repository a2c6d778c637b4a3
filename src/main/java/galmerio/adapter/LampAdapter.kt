/*
 * Binds each LampDetailData to a single lamp image, chosen by its buy_status string.
 */
package galmerio.adapter

import android.content.Context
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.ImageLoadUtils
import galmerio.model.LampDetailData

/**
 * The context is asserted non-null here, so passing null throws at construction.
 */
class LampAdapter(context: Context?, list: MutableList<LampDetailData>): BaseRvRainAdapter<LampDetailData>(context!!, list) {
    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_lamp
    }

    override fun convertData(holder: BaseRvViewHolder?, dt: LampDetailData?, position: Int) {
        // "-1" shows a bundled drawable instead of the remote image; "1", any other value and a
        // null item all go through ImageLoadUtils with dt.image.
        when(dt?.buy_status){
            "1" ->{

                ImageLoadUtils.loadImageInto(dt?.image, holder?.getImageView(R.id.vIvVpLamp),0)
            }
            "-1" ->{

                holder?.getImageView(R.id.vIvVpLamp)?.setImageResource(R.drawable.qifu_lamp_hui_default)
            }
            else ->{
                ImageLoadUtils.loadImageInto(dt?.image, holder?.getImageView(R.id.vIvVpLamp),0)
            }
        }
    }

}
