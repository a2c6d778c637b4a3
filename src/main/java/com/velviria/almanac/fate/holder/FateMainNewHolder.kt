/*
 * Turns a list of fate entries into a nested list inside one header row, and turns a tap on each
 * entry into the launch of a matching detail screen. The outer holder inflates the header binding.
 * On every bind it hands the entry list to a single inner adapter and attaches that adapter to the
 * header's list view. The inner adapter fills in the title, subtitle and background for each
 * entry, and picks the screen to open from the entry's numeric id.
 */
package com.velviria.almanac.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.ext.launcher
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaZiHealthActivity
import com.velviria.almanac.fate.activity.BaZiMingGeActivity
import com.velviria.almanac.fate.activity.BaZiWealthActivity
import com.velviria.almanac.fate.activity.BaZiYinYuanActivity
import com.velviria.almanac.fate.activity.BusinessActivity
import com.velviria.almanac.fate.activity.DaYunActivity
import com.velviria.almanac.fate.activity.MonthFateActivity
import com.velviria.almanac.fate.activity.ParentActivity
import com.velviria.almanac.fate.bean.FateEntryBean
import com.velviria.almanac.fate.databinding.FateHolderNewMainHeadBinding

class FateMainNewHolder : BaseItemHolder<List<FateEntryBean>, FateHolderNewMainHeadBinding>() {
    /**
     * One adapter per holder instance, reused across every bind rather than rebuilt.
     */
    private val guaAdapter = GuaContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderNewMainHeadBinding {
        return FateHolderNewMainHeadBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderNewMainHeadBinding>,
        item: List<FateEntryBean>,
        viewBinding: FateHolderNewMainHeadBinding
    ) {
        // Items go in through addItemIfEmpty on the reused adapter rather than replacing its data,
        // so what a rebind shows depends on how that method treats items already present.
        guaAdapter.addItemIfEmpty(item)
        viewBinding.vRvGua.adapter = guaAdapter
    }

    class GuaContentAdapter : BaseRvAdapter<FateEntryBean>() {
        /**
         * No extra view types are registered, so every row uses the default layout below.
         */
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}
        override fun getDefaultLayout(): Int = R.layout.fate_item_main_new

        override fun onDataUpdate(holder: Bra, location: Int, any: FateEntryBean) {
            with(holder) {
                getTextView(R.id.vTvTitle).text = any.title
                getTextView(R.id.vTvSubtitle).text = any.subtitle
                // The icon field is used as a drawable resource id and set as the row layout's
                // background, not as an image source.
                getLinearLayout(R.id.vLayout).background =
                    itemView.context.getDrawable(any.icon)

                // Each entry id opens its own detail screen
                itemView.setOnClickListener {
                    // Only ids 0 to 7 have a branch, so a tap on an entry with any other id does
                    // nothing.
                    when (any.id) {
                        0 -> it.context.launcher(BaZiWealthActivity::class.java).start()
                        1 -> it.context.launcher(BaZiYinYuanActivity::class.java).start()
                        2 -> it.context.launcher(BusinessActivity::class.java).start()
                        3 -> it.context.launcher(BaZiHealthActivity::class.java).start()
                        4 -> it.context.launcher(BaZiMingGeActivity::class.java).start()
                        5 -> it.context.launcher(DaYunActivity::class.java).start()
                        6 -> it.context.launcher(MonthFateActivity::class.java).start()
                        7 -> it.context.launcher(ParentActivity::class.java).start()
                    }
                }
            }
        }
    }
}
