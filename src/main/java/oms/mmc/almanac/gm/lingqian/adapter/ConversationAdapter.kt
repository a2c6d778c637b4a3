/*
 * Shows a chat-style list of Conversation items, choosing one of five layouts by each item's type.
 * Incoming messages and garratix items animate their text only when they are the last row and
 * flagged isAnim; otherwise they show it at once. A garratix item chains AnimTextView listeners so
 * the number, title and verse slices type out one after another, and the last link reports through
 * onAnimFinishListener. A tips item hosts a nested TipsAdapter whose rows and buttons send
 * questions back through questionClick, and isChangeTips, kept on the adapter, chooses which page
 * of tips is shown.
 */
package oms.mmc.almanac.gm.lingqian.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import analytics2.AnalyticsEvents
import app.util3.CyclicalUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.bean.Conversation
import oms.mmc.almanac.gm.lingqian.bean.LingQianDetail
import oms.mmc.almanac.gm.lingqian.databinding.LingqianItemTipsTextBinding
import oms.mmc.almanac.gm.lingqian.view.AnimTextView

/**
 * questionClick gets the tapped tip's text, or an empty string from the custom-question button.
 */
class ConversationAdapter(val questionClick: (String) -> Unit) : BaseRecyclerAdapter<Conversation>() {

    /**
     * These values are stored in Conversation.type and serve both as view types and as the switch
     * in onBindViewHolder.
     */
    companion object {
        const val TYPE_HELLO = 0
        const val TYPE_IN = 1
        const val TYPE_OUT = 2
        const val TYPE_GARRATIX = 3
        const val TYPE_TIPS = 4
    }

    /**
     * Set by the host. While it is null, step and finish events are dropped.
     */
    var onAnimFinishListener: OnAnimFinishListener? = null

    override fun getItemViewType(position: Int): Int {
        // A missing item falls back to the incoming layout.
        return getItem(position)?.type ?: TYPE_IN
    }

    /**
     * Held on the adapter rather than on a bean, so the chosen tips page survives rebinding. False
     * shows the first three tips, and true shows the rest.
     */
    private var isChangeTips = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = when (viewType) {
            // TYPE_HELLO has no branch in onBindViewHolder, so its layout shows exactly as
            // inflated.
            TYPE_HELLO -> {
                LayoutInflater.from(parent.context).inflate(R.layout.garratix_item_hello, parent, false)
            }
            TYPE_OUT -> {
                LayoutInflater.from(parent.context).inflate(R.layout.garratix_item_out_conversation, parent, false)
            }
            TYPE_GARRATIX -> {
                LayoutInflater.from(parent.context).inflate(R.layout.garratix_item_qianwen, parent, false)
            }
            TYPE_TIPS -> {
                LayoutInflater.from(parent.context).inflate(R.layout.garratix_item_tips, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.garratix_item_in_conversation, parent, false)
            }
        }
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: Conversation) {
        when (bean.type) {
            TYPE_IN -> {
                val tvContent = holder.getView(R.id.tvContent) as AnimTextView
                // Only the last row animates. An earlier row, or one already played, gets its full
                // text at once.
                if (bean.isAnim && holder.layoutPosition == getItemCount() - 1) {
                    tvContent.onAnimListener = (object : AnimTextView.AnimListener {
                        override fun onProgress() {
                            onAnimFinishListener?.onAnimStep()
                        }

                        override fun onFinish() {
                            bean.isAnim = false
                            // The position is checked again at finish. If a newer item was
                            // appended during the animation, this row is no longer last and the
                            // finish is not reported.
                            if (holder.layoutPosition == getItemCount() - 1) {
                                onAnimFinishListener?.onAnimFinished(bean.answerIndex)
                            }
                        }
                    })
                    // isAnim is cleared before the animation starts, so rebinding this row later
                    // shows the full text instead of replaying it.
                    tvContent.text = ""
                    bean.isAnim = false
                    tvContent.setAnimText(bean.content)
                } else {
                    tvContent.text = bean.content
                }
            }
            TYPE_OUT -> {
                holder.getTextView(R.id.tvContent)?.text = bean.content
            }
            TYPE_GARRATIX -> {
                holder.getTextView(R.id.tvContent)?.text = bean.content

                val qianNameArray = ResourceHelper.getStringArray(R.array.garratix_gy_title)
                var garratixDetail: LingQianDetail? = null
                val qianDetails = bean.qianDetail
                // Null or empty JSON, or a parse failure, leaves garratixDetail null. The title is
                // then empty and qianWen is "".
                if (!qianDetails.isNullOrEmpty()) {
                    val gson = Gson()
                    try {
                        garratixDetail = gson.fromJson(qianDetails, object : TypeToken<LingQianDetail>() {}.type)
                    } catch (e: Exception) {
                        // 解析失败则不显示签文详情
                    }
                }
                //----处签文标题--如果有的话---
                holder.getTextView(R.id.tvTitle)?.let {
                    val xwWen = garratixDetail?.oneself?.qianwen?.title
                    // ASCII colons become full-width colons. A missing title sets the text to
                    // null.
                    it.text = xwWen?.replace(":", "：")
                }
                // qianIndex is 1-based. Index 1 reads the first entry of garratix_gy_title, and it
                // must stay within 1 to the array size.
                val qianTitle = "第" + CyclicalUtils.toCyclicalText(bean.qianIndex) + "籤·" + qianNameArray[bean.qianIndex - 1]
                val tvNum = holder.getView(R.id.tvNum) as AnimTextView
                val tvTitle = holder.getView(R.id.tvTitle) as AnimTextView
                val tvQianWen1 = holder.getView(R.id.tvQian1) as AnimTextView
                val tvQianWen2 = holder.getView(R.id.tvQian2) as AnimTextView
                val tvQianWen3 = holder.getView(R.id.tvQian3) as AnimTextView
                val tvQianWen4 = holder.getView(R.id.tvQian4) as AnimTextView
                val qianWenList = garratixDetail?.oneself?.qianwen?.lists
                // Only the first entry of the verse lists is shown.
                var qianWen = if (!qianWenList.isNullOrEmpty())
                    qianWenList[0]
                else ""
                // When animated, the views play in order: tvNum, tvTitle, then tvQian1 through
                // tvQian4.
                if (bean.isAnim && holder.layoutPosition == getItemCount() - 1) {
                    bean.isAnim = false
                    // All six views are cleared so that text left from a recycled holder does not
                    // show before each view's turn.
                    tvNum.text = ""
                    tvTitle.text = ""
                    tvQianWen1.text = ""
                    tvQianWen2.text = ""
                    tvQianWen3.text = ""
                    tvQianWen4.text = ""
                    // When the number finishes, the title animates. A blank title is passed over
                    // by FirstSegmentListener.
                    tvNum.onAnimListener = FirstSegmentListener(tvTitle, garratixDetail?.oneself?.qianwen?.title?.replace(":", "：") ?: "")
                    tvTitle.onAnimListener = FirstSegmentTitleListener(tvQianWen1, qianWen)

                    // Only tvNum is started here. Every later view starts from the previous view's
                    // onFinish.
                    tvNum.setAnimText(qianTitle)

                    // A 31-character line splits into slices at characters 0–6, 8–14, 16–22 and
                    // 24–30. The characters at 7, 15 and 23 appear in no slice.
                    if (qianWen.length >= 31) {
                        // The links to tvQian2 through tvQian4 are set only when all four slices
                        // exist. With shorter text, the chain stops after tvQian1, which then
                        // reports completion.
                        tvQianWen1.onAnimListener = SecondSegmentListener(tvQianWen2, qianWen)
                        tvQianWen2.onAnimListener = ThirdSegmentListener(tvQianWen3, qianWen)
                        tvQianWen3.onAnimListener = FourthSegmentListener(tvQianWen4, qianWen)

                        tvQianWen4.onAnimListener = FifthSegmentListener(bean, holder, this)
                    } else {
                        // With fewer than 31 characters, tvQian1 animates up to the first seven
                        // characters through take(7), then reports completion.
                        tvQianWen1.onAnimListener = FifthSegmentListener(bean, holder, this)
                    }

                } else {
                    // The static path uses the same slice bounds as the segment listeners, so long
                    // text looks the same whether or not it was animated.
                    tvNum.text = qianTitle
                    if (qianWen.length >= 31) {
                        tvQianWen1.text = qianWen.substring(0, 7)
                        tvQianWen2.text = qianWen.substring(8, 15)
                        tvQianWen3.text = qianWen.substring(16, 23)
                        tvQianWen4.text = qianWen.substring(24, 31)
                    } else {
                        // Text under 31 characters leaves all four verse lines empty here.
                        tvQianWen1.text = ""
                        tvQianWen2.text = ""
                        tvQianWen3.text = ""
                        tvQianWen4.text = ""
                    }
                    // 0 is reported whenever this item is last, even when nothing was animated.
                    if (holder.layoutPosition == getItemCount() - 1) {
                        onAnimFinishListener?.onAnimFinished(0)
                    }
                }
            }
            TYPE_TIPS -> {
                // A fresh TipsAdapter is attached on every bind, and the list shows the page that
                // isChangeTips points to.
                val adapter = TipsAdapter()
                holder.getView<RecyclerView>(R.id.rvTips).run {
                    this as RecyclerView
                    this.adapter = adapter
                }
                val array = holder.context.resources.getStringArray(R.array.garratix_tips)
                // The first page is the first three tips and the second page is everything after
                // them, so garratix_tips needs at least three entries.
                adapter.resetNotify(if (isChangeTips) array.asList().subList(3, array.size) else array.asList().subList(0, 3))
                val tvChangeQuestion = holder.getTextView(R.id.tvChange)
                // The tap flips the page and refreshes the nested adapter in place, without
                // rebinding this row.
                tvChangeQuestion?.setOnClickListener {
                    AnalyticsEvents.onEvent(holder.context,"V577_garratix_explain_change")
                    isChangeTips = !isChangeTips
                    if (!isChangeTips) {
                        adapter.resetNotify(array.asList().subList(0, 3))
                    } else {
                        adapter.resetNotify(array.asList().subList(3, array.size))
                    }
                }

                val tvCustomQuestion = holder.getTextView(R.id.tvCustom)
                tvCustomQuestion?.setOnClickListener {
                    AnalyticsEvents.onEvent(holder.context,"V577_garratix_explain_custom")

                    // An empty string tells the host that no tip was chosen.
                    questionClick.invoke("")
                }

            }
        }
    }

    /**
     * onAnimStep fires on each progress tick of an incoming message. onAnimFinished gets the
     * answer index, or 0 for a garratix item.
     */
    interface OnAnimFinishListener {
        fun onAnimStep()

        fun onAnimFinished(answerIndex: Int)
    }


    /**
     * Declared inner so its rows can call the outer adapter's questionClick.
     */
    inner class TipsAdapter : BaseBindingAdapter<String, LingqianItemTipsTextBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return LingqianItemTipsTextBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: LingqianItemTipsTextBinding, data: String) {
            // Rows are numbered from their position plus one, so the second page starts again at
            // 1.
            binding.tvQuestion.text = "${holder.layoutPosition + 1}.$data"
            binding.root.setOnClickListener {
                AnalyticsEvents.onEvent(holder.context,"V577_garratix_explain_listbtn")

                // The tip is sent without its number prefix.
                questionClick.invoke(data)
            }
        }

    }


    /**
     * Final link of the garratix chain. It reports 0 only if the row is still last when the
     * animation ends.
     */
    class FifthSegmentListener(val bean: Conversation, val holder: RecyclerHolder, val outer: ConversationAdapter) : AnimTextView.AnimListener {
        override fun onProgress() {
        }

        override fun onFinish() {
            bean.isAnim = false
            if (holder.layoutPosition == outer.getItemCount() - 1) {
                outer.onAnimFinishListener?.run {
                    onAnimFinished(0)
                }
            }
        }
    }

    /**
     * Animates characters 24–30 into tvQian4. It is attached only when the text has at least 31
     * characters.
     */
    class FourthSegmentListener(val view: AnimTextView, val text: String) : AnimTextView.AnimListener {

        override fun onProgress() {
        }

        override fun onFinish() {
            view.setAnimText(text.substring(24, 31))
        }
    }

    /**
     * Animates characters 16–22 into tvQian3 after tvQian2 finishes.
     */
    class ThirdSegmentListener(val view: AnimTextView, val text: String) : AnimTextView.AnimListener {

        override fun onProgress() {
        }

        override fun onFinish() {
            view.setAnimText(text.substring(16, 23))
        }
    }

    /**
     * Animates characters 8–14 into tvQian2 after tvQian1 finishes.
     */
    class SecondSegmentListener(val view: AnimTextView, val text: String) : AnimTextView.AnimListener {

        override fun onProgress() {
        }

        override fun onFinish() {
            view.setAnimText(text.substring(8, 15))
        }
    }

    /**
     * Starts tvQian1 with up to the first seven characters of the verse line once the title
     * finishes.
     */
    class FirstSegmentTitleListener(val view: AnimTextView, val text: String) : AnimTextView.AnimListener {

        override fun onProgress() {
        }

        override fun onFinish() {
            // A blank line never finishes, so the chain passes straight on to the next link.
            if (text.isBlank()) view.onAnimListener?.onFinish() else view.setAnimText(text.take(7))
        }
    }

    /**
     * Starts the title after the number finishes. A blank title forwards straight to the title
     * view's own listener, so the verse still plays.
     */
    class FirstSegmentListener(val view: AnimTextView, val text: String) : AnimTextView.AnimListener {

        override fun onProgress() {
        }

        override fun onFinish() {
            if (text.isBlank()) view.onAnimListener?.onFinish() else view.setAnimText(text)
        }
    }

}
