/*
 * Supplies pages for a banner carousel, one per RemindBean in the list given to the constructor.
 * Each page shows the remind time as HH:mm, the schedule text, the countdown, the title and a
 * tinted background bitmap built from the reminder's color.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.layoutInflater
import com.youth.banner.adapter.BannerAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutPagerBinding

class RemindPagerAdapter(
    val context: Context,
    private val dataList: List<RemindBean>
) : BannerAdapter<RemindBean, RemindPagerAdapter.BannerViewHolder>(dataList) {

    class BannerViewHolder(var viewBinding: RemindLayoutPagerBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateHolder(group: ViewGroup?, viewType: Int): BannerViewHolder {
        /**
         * group is asserted non-null, so a null parent throws NullPointerException.
         */
        return BannerViewHolder(RemindLayoutPagerBinding.inflate(group!!.layoutInflater, group, false))
    }

    override fun onBindView(holder: BannerViewHolder?, bean: RemindBean?, position: Int, size: Int) {
        // A null bean returns at once and leaves the holder's views untouched.
        bean ?: return
        holder?.viewBinding?.tvRemindTime?.text = formatMillis(bean.remindTime, "HH:mm")
        holder?.viewBinding?.tvTime?.text = RemindScheduler.describeRemindTime(bean, true)
        holder?.viewBinding?.tvLeftTime?.text = RemindScheduler.formatCountdown(bean.remindTime)
        holder?.viewBinding?.tvTitle?.text = bean.title
        // The bitmap is rebuilt on every bind, with grey used when bean.color is null.
        holder?.viewBinding?.ivBg?.setImageBitmap(BitmapTinter.tintBorderedBackground(context, bean.color ?: "#CACACA"))
    }

}
