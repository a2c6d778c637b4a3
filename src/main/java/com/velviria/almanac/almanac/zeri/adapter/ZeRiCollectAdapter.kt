/*
 * Binds saved date-selection results into list rows, each showing the day's almanac fields, how
 * many days away it is, and a red or green badge chosen by zeriType.isYi. Setting isEdit redraws
 * every row to show or hide a checkbox, and each checkbox's state lives in its
 * ZeriCollectItem.checked flag. The first ad in adBlockModel, when there is one, fills the ask
 * button. The delete button hands the row's position and item to callBack, and a tap on the row
 * opens a screen chosen by zeriType.
 */
package com.velviria.almanac.almanac.zeri.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.almanac.display.DateUtils
import app.almanac.zeri.ZeriResultBinder
import app.nav.AdClickHandler
import app.remind2.AlmanacNavigator
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcZeriCollectItemLayoutBinding
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriCollectItem
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendar
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.Calendar

class ZeRiCollectAdapter(val callBack: ZeriResultBinder.CollectListener?) :
    BaseBindingAdapter<ZeriCollectItem, AlcZeriCollectItemLayoutBinding>() {

    /**
     * The setter calls notifyDataSetChanged so that every row is bound again and picks up the new
     * checkbox visibility.
     */
    var isEdit = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only while a row is bound, so assigning it does not redraw rows that are already on
     * screen.
     */
    var adBlockModel: AdBlockModel? = null

    /**
     * isToday is tested before the day count, so the current date always reads 今天. Otherwise 1
     * gives 明天 and 5 gives "5天后". Past dates, or a zero count that is not today, give an empty
     * label.
     */
    private fun getOffsetDay(item: ResultData.Item): String {
        val timeStamp = item.timeStamp
        val today = Calendar.getInstance().apply {
            timeInMillis = timeStamp
        }
        val days = DateUtils.daysFromToday(today)
        return if (DateUtils.isToday(today)) {
            "今天"
        } else if (days == 1) {
            "明天"
        } else if (days > 0) {
            "${days}天后"
        } else {
            ""
        }
    }

    override fun onCreateViewBinding(
        parent: ViewGroup,
        viewType: Int,
    ): ViewBinding {
        return AlcZeriCollectItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcZeriCollectItemLayoutBinding,
        item: ZeriCollectItem,
    ) {
        val resultItem = item.item

        // Rows are recycled, so the checked state is always restored from the item rather than
        // kept from the view.
        if (isEdit) {
            binding.checkBox.isVisible = true
            binding.checkBox.isChecked = item.checked
        } else {
            binding.checkBox.isVisible = false
        }
        // The listener is attached in every mode. It flips the model flag and redraws all rows, so
        // the item stays the source of truth.
        binding.checkBox.setOnClickListener {
            item.checked = !item.checked
            notifyDataSetChanged()
        }

        // Only the first ad is used. A null model or an empty list hides the button.
        val content = if (adBlockModel?.adList.isNullOrEmpty()) {
            null
        } else {
            adBlockModel?.adList?.get(0)
        }

        binding.marryAskBtn.isVisible = content != null
        if (content != null) {
            binding.marryAskBtn.setText(content.title)
            binding.marryAskBtn.setOnClickListener {
                val adClickHandler = AdClickHandler()
                adClickHandler.handleClick(
                    holder.context,
                    content.contentType,
                    content.content
                )

            }
        } else {
            // Clears the listener so a recycled row does not keep the previous ad's click.
            binding.marryAskBtn.setOnClickListener(null)
        }

        (binding.animalHuiBi.parent as View).isVisible = false
        (binding.aboutMonth.parent as View).isVisible = false
        (binding.jiTextDesc.parent as View).isVisible = false


        // The three optional sections were hidden just above so that a recycled row starts blank.
        // The loop below shows again only the sections whose detail titles match.
        val zeriType = resultItem.zeriType
        //一起的描述
        val detailList = resultItem.detail
        // A null detail list skips the loop. A later entry with the same keyword overwrites an
        // earlier one's text.
        detailList?.let {
            for (i in it.indices) {
                val item = it[i]
                if (TextUtils.isEmpty(item.title)) {
                    continue
                }
                // The month keyword is tested first, so a title that contains both keywords goes
                // to the month section. Non-yi types never show either section.
                if (zeriType.isYi && item.title.contains("月")) {
                    binding.aboutMonth.text = item.title
                    if (!TextUtils.isEmpty(item.description)) {
                        binding.aboutMonthDesc.text = item.description
                    } else {
                        binding.aboutMonthDesc.text = ""
                    }
                    (binding.aboutMonth.parent as View).isVisible = true
                } else if (zeriType.isYi && (item.title.contains("回避") || item.title.contains("迴避"))) {
                    binding.animalHuiBi.text = item.title
                    if (!TextUtils.isEmpty(item.description)) {
                        binding.animalHuiBiDesc.text = item.description
                    } else {
                        binding.animalHuiBiDesc.text = ""
                    }
                    (binding.animalHuiBi.parent as View).isVisible = true
                }

            }
        }

        if (zeriType.isYi) {
            (binding.jiTextDesc.parent as View).isVisible = true
            // A score of 30 or more gives 上吉 whatever isNormal is. A score of 20 gives 中吉 when
            // isNormal is false and 平吉 when it is true. Anything below 10 gives 平吉.
            val text = if (resultItem.score >= 30) {
                "上吉"
            } else if (!resultItem.isNormal && resultItem.score >= 10) {
                "中吉"
            } else {
                "平吉"
            }
            binding.jiTextDesc.text = text
        }

        binding.divider.isVisible = zeriType.isYi

        val isYi = zeriType.isYi

        binding.tvYiJi.text = zeriType.name
        // The icon and the text colour both follow the same isYi flag.
        binding.tvYiJi.setCompoundDrawablesWithIntrinsicBounds(if (isYi) R.drawable.almanac_zeri_yi else R.drawable.almanac_zeri_ji, 0, 0, 0)
        binding.tvYiJi.setTextColor(Color.parseColor(if (isYi) "#B7343D" else "#47885E"))

        binding.tvSolar.text = resultItem.solarCalendar.formatCalendar("yyyy.MM.dd")

        binding.tvXingShen.text = holder.getString(R.string.alc_zeri_xingshen, resultItem.xing_chen)
        binding.tvXingXiu.text =
            holder.getString(R.string.alc_zeri_xingxiu, resultItem.xing_xiu)
        binding.tvShiEr.text =
            holder.getString(R.string.alc_zeri_jianchu, resultItem.jian_chu)
        binding.tvLunar.text = holder.getString(R.string.almanac_lunar_str, resultItem.lunar)
        binding.tvWeek.text = resultItem.week
        binding.tvXiangChong.text = holder.getString(R.string.alc_almanac_zeri_item_no_animal, resultItem.noAnaimal)
        binding.tvGanZhi.text = resultItem.jia_zi

        binding.tvDays.text = getOffsetDay(resultItem)


        // The position is read when the click happens, not when the row is bound, so it matches
        // the row's current place. This method does not remove the item, and the toast appears
        // after the callback whether or not callBack is null.
        binding.commitBtn.setText(R.string.alc_zeri_result_del)
        binding.commitBtn.setOnClickListener {
            callBack?.onItemCollected(holder.absoluteAdapterPosition, resultItem)
            Toast.makeText(holder.context, R.string.alc_zeri_collect_del_success_text, Toast.LENGTH_SHORT).show()
        }

        // A yi type with isZeri opens the detail screen with two zero values. Any other yi type
        // opens the special screen at the item's timestamp, and a non-yi type opens the almanac at
        // that timestamp.
        binding.root.setOnClickListener {
            if (zeriType.isYi) {
                if (zeriType.isZeri) {
                    AlmanacNavigator.openZeriDetail(holder.context, resultItem, 0L, 0L)
                } else {
                    AlmanacNavigator.openZeShiSpecial(holder.context, zeriType, resultItem.timeStamp)
                }
            } else {
                AlmanacNavigator.openHuangli(holder.context, resultItem.timeStamp)
            }
        }
        // Reuses the root's listener, so both taps always go to the same screen.
        binding.btnDetails.setOnClickListener {
            binding.root.callOnClick()
        }
    }

}
