/*
 * Binds a year's emotion section to a layout holding two lists: one for single-person entries and
 * one for entries whose content is either plain text lines or a four-column chart. createBinding
 * attaches one ContentAdapter and one EmotionBothAdapter to each inflated binding, and bindItem
 * fills them from LiuNianData on every bind. Each list is hidden when its source section is null.
 * When RecordModelCache.hasCalculation() is false, the content box is held at a fixed 200 dp;
 * otherwise it wraps its content. EmotionBothAdapter chooses per row between the text layout and
 * the chart layout, based on the runtime type of dec.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.RecordModelCache
import com.google.gson.Gson
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.LiuNianDecXX
import com.velviria.almanac.fate.bean.LiuNianEmotionDec
import com.velviria.almanac.fate.bean.LiuNianGangQingDec
import com.velviria.almanac.fate.bean.LiuNianTianGan
import com.velviria.almanac.fate.databinding.FateHolderLiunianEmotionBinding
import java.util.ArrayList
import java.util.HashMap

class LiuNianEmotionHolder : BaseItemHolder<LiuNianData, FateHolderLiunianEmotionBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderLiunianEmotionBinding {
        // Each adapter is created once per inflated binding and reused across binds, so bindItem
        // only swaps its data.
        return FateHolderLiunianEmotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                vRvContent.adapter = ContentAdapter()
                vRvBothList.adapter = EmotionBothAdapter()
            }
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderLiunianEmotionBinding>,
        item: LiuNianData,
        viewBinding: FateHolderLiunianEmotionBinding
    ) {
        // Both visibility branches run on every bind, so a recycled row never keeps the visibility
        // left by the previous item.
        if (item.ganQingSingle == null) {
            viewBinding.vRvContent.visibility = View.GONE
        } else {
            viewBinding.vRvContent.visibility = View.VISIBLE
            viewBinding.vTvTitle.text = item.ganQingSingle.title
            // The nullable cast means a binding without this adapter just skips the data update.
            val adapter = viewBinding.vRvContent.adapter as ContentAdapter?
            adapter?.setDataList(item.ganQingSingle.dec?.toList())
        }

        if (item.ganQingBoth == null) {
            viewBinding.vRvBothList.visibility = View.GONE
        } else {
            viewBinding.vRvBothList.visibility = View.VISIBLE
            viewBinding.vTvTitle.text = item.ganQingBoth.title
            val adapter = viewBinding.vRvBothList.adapter as EmotionBothAdapter?
            adapter?.setDataList(item.ganQingBoth.dec?.toList())
        }

        // Locked content shows the lock overlay and a clipped height
        if (!RecordModelCache.hasCalculation()) {
            viewBinding.vLockBox.visibility = View.VISIBLE
            val box1 = viewBinding.vLlContentBox.layoutParams
            box1.height = dp2px(200f)
            // The params object is assigned back because only changing its height field does not
            // make the view lay itself out again.
            viewBinding.vLlContentBox.layoutParams = box1
        } else {
            viewBinding.vLockBox.visibility = View.GONE
            val box2 = viewBinding.vLlContentBox.layoutParams
            box2.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.vLlContentBox.layoutParams = box2
        }
    }

    /**
     * Shows one title and a block of text lines per entry in fate_item_liunian.
     */
    class ContentAdapter : BaseRvAdapter<LiuNianDecXX>() {

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_liunian
        }

        override fun onDataUpdate(
            holder: Bra,
            position: Int,
            any: LiuNianDecXX
        ) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // The entry's lines are shown as a single string, joined by joinLines with a single
            // newline.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinLines("\n")
        }
    }

    class EmotionBothAdapter : BaseRvAdapter<LiuNianGangQingDec>() {

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_liunian_emotion
        }

        /**
         * A null tag hides the view instead of leaving it blank, so a reused row cannot show a tag
         * from an earlier item.
         */
        fun setTag(holder: Bra, id: Int, tag: String?) {
            if (tag == null) {
                holder.getTextView(id).visibility = View.GONE
            } else {
                holder.getTextView(id).visibility = View.VISIBLE
                holder.getTextView(id).text = tag
            }
        }

        override fun onDataUpdate(
            holder: Bra,
            position: Int,
            any: LiuNianGangQingDec
        ) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // dec is either a plain list of lines or an object describing the chart
            if (any.dec is List<*>) {
                // Paragraphs are separated by a blank line. The chart box is hidden so that a
                // reused chart row falls back to plain text.
                holder.getTextView(R.id.vTvContent).text = (any.dec as MutableList<String>).joinLines("\n\n")
                holder.getLinearLayout(R.id.vLlBox).visibility = View.GONE
                holder.getTextView(R.id.vTvContent).visibility = View.VISIBLE
            } else {
                // Any failure below (a missing or malformed color string in Color.parseColor,
                // fewer than four entries, a null title) is caught and printed, leaving vTvContent
                // hidden and the chart box hidden as well.
                try {
                    // The text view is hidden before parsing starts, so it stays hidden even if
                    // the chart cannot be built.
                    holder.getTextView(R.id.vTvContent).visibility = View.GONE
                    val gson = Gson()
                    // A round trip through JSON turns whatever object dec holds into a typed
                    // LiuNianEmotionDec with the same field names.
                    val json = gson.toJson(any.dec)
                    val liuNianEmotionDec = gson.fromJson(json, LiuNianEmotionDec::class.java)
                    // The box becomes visible only after parsing succeeds. If a later step throws,
                    // the catch hides it again.
                    holder.getLinearLayout(R.id.vLlBox).visibility = View.VISIBLE
                    // Indexes 0 to 3 of tianGan fill the G row left to right, and indexes 0 to 3
                    // of diZhi fill the Z row, each with its own value and parsed color.
                    holder.getTextView(R.id.vTvGOne).text = liuNianEmotionDec.tianGan?.get(0)?.value
                    holder.getTextView(R.id.vTvGOne).setTextColor(Color.parseColor(liuNianEmotionDec.tianGan?.get(0)?.color))
                    holder.getTextView(R.id.vTvGTwo).text = liuNianEmotionDec.tianGan?.get(1)?.value
                    holder.getTextView(R.id.vTvGTwo).setTextColor(Color.parseColor(liuNianEmotionDec.tianGan?.get(1)?.color))
                    holder.getTextView(R.id.vTvGThree).text = liuNianEmotionDec.tianGan?.get(2)?.value
                    holder.getTextView(R.id.vTvGThree).setTextColor(Color.parseColor(liuNianEmotionDec.tianGan?.get(2)?.color))
                    holder.getTextView(R.id.vTvGFour).text = liuNianEmotionDec.tianGan?.get(3)?.value
                    holder.getTextView(R.id.vTvGFour).setTextColor(Color.parseColor(liuNianEmotionDec.tianGan?.get(3)?.color))
                    holder.getTextView(R.id.vTvZOne).text = liuNianEmotionDec.diZhi?.get(0)?.value
                    holder.getTextView(R.id.vTvZOne).setTextColor(Color.parseColor(liuNianEmotionDec.diZhi?.get(0)?.color))
                    holder.getTextView(R.id.vTvZTwo).text = liuNianEmotionDec.diZhi?.get(1)?.value
                    holder.getTextView(R.id.vTvZTwo).setTextColor(Color.parseColor(liuNianEmotionDec.diZhi?.get(1)?.color))
                    holder.getTextView(R.id.vTvZThree).text = liuNianEmotionDec.diZhi?.get(2)?.value
                    holder.getTextView(R.id.vTvZThree).setTextColor(Color.parseColor(liuNianEmotionDec.diZhi?.get(2)?.color))
                    holder.getTextView(R.id.vTvZFour).text = liuNianEmotionDec.diZhi?.get(3)?.value
                    holder.getTextView(R.id.vTvZFour).setTextColor(Color.parseColor(liuNianEmotionDec.diZhi?.get(3)?.color))
                    // The four tianGan tags go to the TagOne to TagFour views, and the four diZhi
                    // tags go to the TagLine views.
                    setTag(holder, R.id.vTvTagOne, liuNianEmotionDec.tianGan?.get(0)?.tag)
                    setTag(holder, R.id.vTvTagTwo, liuNianEmotionDec.tianGan?.get(1)?.tag)
                    setTag(holder, R.id.vTvTagThree, liuNianEmotionDec.tianGan?.get(2)?.tag)
                    setTag(holder, R.id.vTvTagFour, liuNianEmotionDec.tianGan?.get(3)?.tag)
                    setTag(holder, R.id.vTvTagLineOne, liuNianEmotionDec.diZhi?.get(0)?.tag)
                    setTag(holder, R.id.vTvTagLineTwo, liuNianEmotionDec.diZhi?.get(1)?.tag)
                    setTag(holder, R.id.vTvTagLineThree, liuNianEmotionDec.diZhi?.get(2)?.tag)
                    setTag(holder, R.id.vTvTagLineFour, liuNianEmotionDec.diZhi?.get(3)?.tag)
                    // Only the first character of the title is used. For example, a title "AB"
                    // gives "A命", and an empty title throws inside the try.
                    holder.getTextView(R.id.vTvShiShenThree).text = "${any.title!![0]}命"
                    val spannableString = SpannableStringBuilder()
                    // Holds the start offset in the builder where the next value's color span
                    // begins.
                    var lastIndex = 0
                    // A null riZangGan is treated as an empty list, which leaves the text empty.
                    // Entries with a null value are skipped without adding anything.
                    for ((index, item) in (liuNianEmotionDec.riZangGan ?: ArrayList<LiuNianTianGan>()).withIndex()) {
                        if (item.value == null) {
                            continue
                        }
                        // Each value except the last is followed by a newline. For values "x" and
                        // "yy", this gives "x\nyy", with spans [0,1) and [2,4).
                        if (index != (liuNianEmotionDec.riZangGan ?: ArrayList<LiuNianTianGan>()).size - 1) {
                            spannableString.append(item.value + "\n")
                            // The span covers just the value and not the newline after it, so the
                            // newline stays uncolored.
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(item.color)),
                                lastIndex,
                                lastIndex + (item.value ?: "").length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            lastIndex = spannableString.length
                        } else {
                            spannableString.append(item.value)
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(item.color)),
                                lastIndex,
                                lastIndex + (item.value ?: "").length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            lastIndex = spannableString.length
                        }
                    }
                    // All the colored values sit in one text view, one value per line.
                    holder.getTextView(R.id.vTvZgThree).text = spannableString
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The chart box is hidden, and the row shows only its title.
                    holder.getLinearLayout(R.id.vLlBox).visibility = View.GONE
                }
            }
        }
    }
}
