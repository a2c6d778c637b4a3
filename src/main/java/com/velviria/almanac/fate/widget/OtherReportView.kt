/*
 * Shows a fixed list of nine fortune-report entries in a RecyclerView inside this LinearLayout,
 * and tapping a row opens the matching report activity. The constructor reads an optional XML
 * index to drop. It then builds the entries with ids 0 to 8 in a fixed order, drops that index and
 * hands the list to the nested adapter. Later callers can hide more rows with removeReportItem,
 * which finds them by id rather than by position. The adapter binds text, an icon and a tag for
 * each row. The tag depends on whether the row is the day entry at the top, and otherwise on the
 * default user's paid_status.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaZiHealthActivity
import com.velviria.almanac.fate.activity.BaZiMingGeActivity
import com.velviria.almanac.fate.activity.BaZiWealthActivity
import com.velviria.almanac.fate.activity.BaZiYinYuanActivity
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.BusinessActivity
import com.velviria.almanac.fate.activity.DaYunActivity
import com.velviria.almanac.fate.activity.MonthFateActivity
import com.velviria.almanac.fate.activity.ParentActivity
import com.velviria.almanac.fate.bean.FateEntryBean
import com.velviria.almanac.fate.databinding.FateViewOtherReportBinding
import com.velviria.almanac.util.ImageLoadUtils
import android.ext.buildLaunchSpec
import user.file.UserFileStore

class OtherReportView : LinearLayout {

    private val reportAdapter = OtherReportAdapter()
    /**
     * Index into the freshly built entry list, read from the needToRemove attribute; -1 keeps all
     * nine entries.
     */
    private var removePosition = -1

    /** Drops the entry with this id wherever it now sits; an id no longer shown drops nothing. */
    private fun removeEntry(id: Int) {
        // indexOfFirst yields -1 when no shown entry carries the id, and that -1 is what reaches
        // removeItemForPosition in that case.
        reportAdapter.removeItemForPosition(reportAdapter.list.indexOfFirst { it.id == id })
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Resolving through the theme with defStyleAttr lets a theme or style supply needToRemove
        // when the layout XML does not; the TypedArray is recycled right after its single read.
        val a: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.OtherReportView,
            defStyleAttr,
            0
        )
        removePosition = a.getInt(R.styleable.OtherReportView_needToRemove, -1)
        a.recycle()
    }

    private lateinit var binding: FateViewOtherReportBinding

    /**
     * Declared in the same order as the constructor's entries, so DAY to PARENT line up with ids 0
     * to 8; NONE has no entry.
     */
    enum class OtherReportType {
        DAY,             // 日运
        MONTH,           // 月运
        MING_PAN,        // 命盘
        TEN_YEAR,        // 十年大运
        MARRIAGE,        // 感情婚姻
        WEALTH,          // 财富钱运
        BUSINESS,        // 事业流年
        HEALTH,          // 健康详批
        PARENT,          // 亲子关系
        NONE
    }

    /**
     * 移除item
     * needToRemove 需要隐藏哪个item
     */
    fun removeReportItem(needToRemove: OtherReportType) {
        // Ids follow the constructor's list order, DAY 0 through PARENT 8. NONE removes
        // nothing.
        when (needToRemove) {
            OtherReportType.DAY -> {
                removeEntry(0)
            }
            OtherReportType.MONTH -> {
                removeEntry(1)
            }
            OtherReportType.MING_PAN -> {
                removeEntry(2)
            }
            OtherReportType.TEN_YEAR -> {
                removeEntry(3)
            }
            OtherReportType.MARRIAGE -> {
                removeEntry(4)
            }
            OtherReportType.WEALTH -> {
                removeEntry(5)
            }
            OtherReportType.BUSINESS -> {
                removeEntry(6)
            }
            OtherReportType.HEALTH -> {
                removeEntry(7)
            }
            OtherReportType.PARENT -> {
                removeEntry(8)
            }
            else -> {
            }
        }
    }


    /**
     * Layout inflation calls this two-argument form; code that builds the view must also pass an
     * AttributeSet, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Must run before the list is built, since removePosition decides which entry is dropped
        // below.
        loadAttributes(attrs, defStyleAttr)
        val inflater = LayoutInflater.from(context)
        binding = FateViewOtherReportBinding.inflate(inflater, this, true)

        // Each entry's id equals its index here, DAY 0 to PARENT 8. Both removeReportItem and the
        // adapter's click handler rely on that numbering.
        val otherList = ArrayList<FateEntryBean>()
        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainDayTitle),
                context.getString(R.string.fateMainDaySubtitle),
                R.drawable.fate_day,
                0
            )
        )
        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainMonthTitle),
                context.getString(R.string.fateMainMonthSubtitle),
                R.drawable.fate_month,
                1
            )
        )
        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainMingPanTitle),
                context.getString(R.string.fateMainMingPanSubtitle),
                R.drawable.fate_mingpan,
                2
            )
        )
        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainTenYearTitle),
                context.getString(R.string.fateMainTenYearSubtitle),
                R.drawable.fate_ten_year,
                3
            )
        )

        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainEmotionTitle),
                context.getString(R.string.fateMainEmotionSubtitle),
                R.drawable.fate_emtion,
                4
            )
        )

        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainWealthTitle),
                context.getString(R.string.fateMainWealthSubtitle),
                R.drawable.fate_wealth,
                5
            )
        )

        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainBusinessTitle),
                context.getString(R.string.fateMainBusinessSubtitle),
                R.drawable.fate_business,
                6
            )
        )


        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainHealthTitle),
                context.getString(R.string.fateMainHealthSubtitle),
                R.drawable.fate_health,
                7
            )
        )

        otherList.add(
            FateEntryBean(
                context.getString(R.string.fateMainParentTitle),
                context.getString(R.string.fateMainParentSubtitle),
                R.drawable.fate_parent_child,
                8
            )
        )



        //移除一项
        if (removePosition != -1) {
            // Removal is by position, which equals the id only in this untouched list:
            // needToRemove 3 drops the ten-year entry and moves ids 4 to 8 up one place. Any value
            // other than -1 outside 0..8 makes ArrayList.removeAt throw IndexOutOfBoundsException
            // during inflation.
            otherList.removeAt(removePosition)
        }

        reportAdapter.addItemIfEmpty(otherList)
        binding.vRvOtherReport.adapter = reportAdapter
    }

    /**
     * Binds every row with the single fate_holder_yunshi layout and routes taps by entry id, so
     * rows keep their behavior after removals shift positions.
     */
    class OtherReportAdapter : BaseRvAdapter<FateEntryBean>() {

        override fun getDefaultLayout(): Int {
            return R.layout.fate_holder_yunshi
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun onDataUpdate(holder: Bra, position: Int, entry: FateEntryBean) {
            // The listener is replaced on every bind and reads the entry captured at that moment,
            // so a recycled row never opens the previous entry's report; ids outside 0 to 8 do
            // nothing on tap.
            holder.itemView.setOnClickListener {
                when (entry.id) {
                    0 -> {
                        //日运
                        it.context.buildLaunchSpec(BaziYunShiActivity::class.java).start()
                    }

                    1 -> {
                        //月运
                        it.context.buildLaunchSpec(MonthFateActivity::class.java).start()
                    }

                    2 -> {
                        //命盘
                        it.context.buildLaunchSpec(BaZiMingGeActivity::class.java).start()
                    }

                    3 -> {
                        //大运流年
                        it.context.buildLaunchSpec(DaYunActivity::class.java).start()
                    }

                    4 -> {
                        //感情婚姻
                        it.context.buildLaunchSpec(BaZiYinYuanActivity::class.java).start()
                    }
                    5 -> {
                        //财富详批
                        it.context.buildLaunchSpec(BaZiWealthActivity::class.java).start()
                    }
                    6 -> {
                        //事业流年
                        it.context.buildLaunchSpec(BusinessActivity::class.java).start()
                    }
                    7 -> {
                        //健康详批
                        it.context.buildLaunchSpec(BaZiHealthActivity::class.java).start()
                    }
                    8 -> {
                        //亲子关系
                        it.context.buildLaunchSpec(ParentActivity::class.java).start()
                    }
                }
            }
            holder.getTextView(R.id.vTvTitle).text = entry.title
            holder.getTextView(R.id.vTvSubtitle).text = entry.subtitle

            holder.getTextView(R.id.vTvTag).text = "FREE"

            ImageLoadUtils.loadResourceInto(
                entry.icon,
                holder.getView(R.id.vImageCover) as ImageView
            )


            // Both checks are needed because if the day entry was removed, the month entry (id 1)
            // sits at position 0 and must still get a paid_status tag.
            if (position == 0 && entry.id == 0) {
                //日运永久免费
                val gradientDrawable = ((holder.getView(R.id.vTvTag) as TextView).background)
                as GradientDrawable
                // mutate() gives this tag its own drawable state, so setting the color does not
                // spread to other rows whose tags share the same background resource.
                gradientDrawable.mutate()
                gradientDrawable.setColor(Color.parseColor("#509867"))
                (holder.getView(R.id.vTvTag) as TextView).text = "FREE"
            } else {
                // Every branch sets both color and text, because a recycled holder still carries
                // the last row's tag. paid_status is read at bind time, so a change shows only
                // after the row is bound again; 0 gives the partial-unlock text and any other
                // value the all-unlock text.
                when (UserFileStore.getDefaultUser().paid_status) {
                    0 -> {
                        val tagBackground = (holder.getView(R.id.vTvTag) as TextView).background as GradientDrawable
                        tagBackground.mutate()
                        tagBackground.setColor(Color.parseColor("#9A601F"))
                        (holder.getView(R.id.vTvTag) as TextView).text =
                            holder.itemView.context.getString(R.string.fateMainPartUnlock)
                    }
                    else -> {
                        val tagBackground = (holder.getView(R.id.vTvTag) as TextView).background as GradientDrawable
                        tagBackground.mutate()
                        tagBackground.setColor(Color.parseColor("#5471CE"))
                        (holder.getView(R.id.vTvTag) as TextView).text =
                            holder.itemView.context.getString(R.string.fateMainAllUnlock)
                    }
                }
            }
        }
    }
}
