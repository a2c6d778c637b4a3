/*
 * Feeds reminder beans into a banner carousel, one page per reminder. Each page shows the time as
 * HH:mm, a time description, a countdown and the title over a background bitmap tinted from the
 * bean's color. Each holder keeps its page's view binding, so binding only sets the text and the
 * bitmap.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.layoutInflater
import com.youth.banner.adapter.BannerAdapter
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutDialogPagerBinding

class RemindDialogPagerAdapter(val context: Context, dataList: List<RemindBean>) :
    BannerAdapter<RemindBean, RemindDialogPagerAdapter.BannerViewHolder>(dataList) {

    class BannerViewHolder(var viewBinding: RemindLayoutDialogPagerBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

    }

    /**
     * A null bean leaves the page as it was. A null color falls back to grey "#CACACA".
     */
    override fun onBindView(holder: BannerViewHolder?, bean: RemindBean?, pos: Int, size: Int) {
        bean?.run {
            holder?.viewBinding?.tvRemindTime?.text = formatMillis(remindTime, "HH:mm")
            holder?.viewBinding?.tvTime?.text = RemindScheduler.describeRemindTime(bean, true)
            holder?.viewBinding?.tvLeftTime?.text = RemindScheduler.formatCountdown(remindTime)
            holder?.viewBinding?.tvTitle?.text = title
            holder?.viewBinding?.run {
                ivBg.setImageBitmap(BitmapTinter.tintBorderedBackground(context, color ?: "#CACACA"))
            }
        }
    }

    /**
     * The parent group must be non-null, because the !! throws otherwise.
     */
    override fun onCreateHolder(group: ViewGroup?, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            RemindLayoutDialogPagerBinding.inflate(
                group?.layoutInflater!!, group,
                false
            )
        )
    }


}
