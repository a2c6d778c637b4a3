/*
 * Binds a list of LingFu items to RecyclerView rows that show a name, an image, a purchase date, a
 * status button and an expiry countdown. setLingFuSource sorts the caller's list newest first and
 * keeps it; getItemCount and onBindViewHolder read that list, so it must be set before the adapter
 * binds. Each row hands its bound item to a single LingFuActionListener through three click
 * callbacks. A wish icon opens one shared dialog, which is created on first use and reused
 * afterwards.
 */
package com.velviria.almanac.qifu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velviria.almanac.qifu.R

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import oms.mmc.fu.module.bean.LingFu
import oms.mmc.widget.LayoutDialog

class QifuMyLingFySourceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sorted by setLingFuSource in descending firstBuyTime order. It is null until set, and every
     * read dereferences it with !!.
     */
    private var lingFuSource: List<LingFu>? = null
    /**
     * Created lazily by showWishDialog with the first context passed in, then reused for every
     * later wish.
     */
    private var mWishDialog: LayoutDialog? = null

    /**
     * May be null; each click callback goes through ?. and so does nothing until a listener is
     * set.
     */
    private var listener: LingFuActionListener? = null

    /**
     * Looks up the row views once per inflated layout so that rebinding a recycled row does no
     * findViewById calls.
     */
    class MyLingFuAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fuImage: ImageView = itemView.findViewById(R.id.fy_my_lingfu_box)
        val fuName: TextView = itemView.findViewById(R.id.fy_my_lingfu_name)
        val fuLabelName: TextView = itemView.findViewById(R.id.fy_my_lingfu_labelName)
        val fuLabelDate: TextView = itemView.findViewById(R.id.fy_my_lingfu_date)
        val fuStatusButton: TextView = itemView.findViewById(R.id.fy_my_lingfu_status)
        val fuStatusGuoQi: TextView = itemView.findViewById(R.id.fy_my_lingfu_guoqi)
        val huaFuButton: TextView = itemView.findViewById(R.id.fy_my_lingfu_huafu)
        val viewWish: View = itemView.findViewById(R.id.fy_my_lingfu_wish)
        /**
         * Captured from the freshly inflated layout before any bind changes it, so
         * onBindViewHolder can restore the original margin on recycled rows.
         */
        val fuImageTopMargin: Int = (fuImage.layoutParams as RelativeLayout.LayoutParams).topMargin
    }

    /**
     * Every callback receives the LingFu bound to the row that was clicked.
     */
    interface LingFuActionListener {

        fun onStatusButtonClick(lingfu: LingFu?)

        fun onFuItemClick(lingfu: LingFu?)

        fun onHuaFuButtonClick(lingfu: LingFu?)
    }

    private fun setupLingFuImage(holder: MyLingFuAdapterHolder, fu: LingFu?) {
        var lingFuImageId = R.drawable.fy_dade_box_status_qing
        // Only type 7 with id 3, 4, 6, 7 or 13 selects its own drawable, and the choice depends
        // only on the id. All other items keep the initial drawable.
        if (fu != null && fu.type == 7) {
            if (fu.id == 3) {
                lingFuImageId = if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_geren
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_geren
                } else {
                    R.drawable.fy_dade_box_status_qing_geren
                }
            } else if (fu.id == 4) {
                lingFuImageId = if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_hejia
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_hejia
                } else {
                    R.drawable.fy_dade_box_status_qing_hejia
                }
            } else if (fu.id == 6) {
                lingFuImageId = if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_cy
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_cy
                } else {
                    R.drawable.fy_dade_box_status_qing_cy
                }
            } else if (fu.id == 7) {
                lingFuImageId = if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_ll
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_ll
                } else {
                    R.drawable.fy_dade_box_status_qing_ll
                }
            } else if (fu.id == 13) {
                lingFuImageId = if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_tiger
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_tiger
                } else {
                    R.drawable.fy_dade_box_status_qing_tiger
                }
            } else {
                if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_geren
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_geren
                } else {
                    R.drawable.fy_dade_box_status_qing_geren
                }
            }
        } else {
            if (fu != null) {
                if (fu.isJiachi) {
                    R.drawable.fy_dade_box_status_qing_geren
                } else if (fu.isKaiguang) {
                    R.drawable.fy_dade_box_status_qing_geren
                } else {
                    R.drawable.fy_dade_box_status_qing_geren
                }
            }
        }
        holder.fuImage.setImageResource(lingFuImageId)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyLingFuAdapterHolder {
        // viewType is ignored because every row uses the same layout.
        return onCreateViewHolder(parent)
    }

    private fun onCreateViewHolder(parent: ViewGroup): MyLingFuAdapterHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the returned view itself, while
        // parent still supplies the layout params.
        val view = inflater.inflate(R.layout.qifu_fy_my_lingfu_item, parent, false)
        return MyLingFuAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MyLingFuAdapterHolder.
        val holder = holder as MyLingFuAdapterHolder
        val fu = lingFuSource!![position]

        holder.itemView.tag = fu

        val layoutParams = holder.itemView
            .layoutParams as RecyclerView.LayoutParams

        // The tag was just set to fu, so only the position decides the margins here. The first row
        // gets 75 and the others 30. For a one-item list, the single row gets top 75 and bottom
        // 30.
        if (position == 0 && holder.itemView.tag === fu) {
            layoutParams.topMargin = 75
        } else {
            layoutParams.topMargin = 30
        }

        if (position == lingFuSource!!.size - 1 && holder.itemView.tag === fu) {
            layoutParams.bottomMargin = 30
        } else {
            layoutParams.bottomMargin = 0
        }

        holder.itemView.layoutParams = layoutParams

        // Any type other than 7, or type 7 with id 0, 1, 2, 5 or 8, gets a 45 image margin. Other
        // type-7 ids get the layout's own margin back, so a recycled row does not keep 45.
        if (fu.type == 7 && (fu.id == 8 || (fu.id == 0 || (fu.id == 1
                    || (fu.id == 2 || fu.id == 5))))
            || fu.type != 7
        ) {
            val params = holder.fuImage.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 45
            holder.fuImage.layoutParams = params
        } else {
            val params = holder.fuImage.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = holder.fuImageTopMargin
            holder.fuImage.layoutParams = params
        }

        val context = holder.itemView.context

        holder.fuName.text = fu.fuName

        // The label row is hidden unless the name is non-empty; when shown, it is the prefix
        // string followed by the name.
        if (fu.userLabel != null && fu.userLabel.name != null && !fu.userLabel.name.isEmpty()) {
            holder.fuLabelName.visibility = View.VISIBLE
            holder.fuLabelName.text =
                context.getString(R.string.fy_my_lingfu_gengming) + fu.userLabel.name
        } else {
            holder.fuLabelName.visibility = View.GONE
        }

        setupLingFuImage(holder, fu)

        if (fu.userLabel != null && fu.userLabel.wish != null && !fu.userLabel.wish.isEmpty()) {
            holder.viewWish.visibility = View.VISIBLE
            holder.viewWish.setOnClickListener { showWishDialog(context, fu) }
        } else {
            // INVISIBLE rather than GONE, so the row layout keeps the space of the wish icon.
            holder.viewWish.visibility = View.INVISIBLE
        }

        if (fu.isKaiguang && !fu.isJiachi) {//开光且不是正在加持中
            holder.fuStatusButton.text = context.getString(R.string.fy_my_lingfu_jia_now)
        } else if (fu.isQingfu && !fu.isKaiguang) { //请符且没开光的
            holder.fuStatusButton.text = context.getString(R.string.fy_my_lingfu_kai_now)
        } else if (fu.isJiachi) { //加持的
            holder.fuStatusButton.text = context.getString(R.string.fy_my_lingfu_jia_more)
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // A firstBuyTime of 0 falls back to lastTime; the value is read as epoch milliseconds, as
        // Date(long) requires.
        val date = Date(if (fu.firstBuyTime == 0L) fu.lastTime else fu.firstBuyTime)
        holder.fuLabelDate.text = sdf.format(date)

        if (LingFu.isExpired(fu)) {
            holder.fuStatusGuoQi.visibility = View.VISIBLE
            holder.fuStatusGuoQi.text = context.getString(R.string.fy_my_lingfu_guoqi_tip)
            // For expired items this replaces the status text set above and hides the huafu
            // button.
            holder.fuStatusButton.text = context.getString(R.string.fy_my_lingfu_huafu_tip)
            holder.huaFuButton.visibility = View.INVISIBLE
        } else {
            holder.huaFuButton.visibility = View.VISIBLE
            val invalidDays = LingFu.getInvalidDayFromToday(fu)
            // Flooring picks the branch. A remaining value of 30.7 floors to 30 and so still shows
            // the tip, while 31.2 floors to 31 and hides it.
            var totalDay = Math.floor(invalidDays.toDouble()).toInt()

            if (totalDay <= 30 && totalDay >= 0) {
                if (totalDay == 0) {
                    // 不足一天时按小时显示
                    totalDay =
                        Math.ceil((invalidDays * 24).toDouble()).toInt()

                    holder.fuStatusGuoQi.visibility = View.VISIBLE
                    holder.fuStatusGuoQi.text =
                        String.format(
                            context.getString(R.string.fy_my_lingfu_guoqi_tip2),
                            totalDay
                        )
                } else {
                    holder.fuStatusGuoQi.visibility = View.VISIBLE

                    // 四舍五入
                    totalDay = Math.rint(invalidDays.toDouble()).toInt()

                    holder.fuStatusGuoQi.text =
                        String
                            .format(
                                context.getString(R.string.fy_my_lingfu_guoqi_tip1), totalDay
                            )
                }
            } else {
                // Shown only for 0 to 30 days; anything further away or negative leaves the tip
                // hidden.
                holder.fuStatusGuoQi.visibility = View.INVISIBLE
            }
        }

        // Listeners are reattached on every bind so that a recycled row reports its current item.
        holder.fuStatusButton.setOnClickListener { listener?.onStatusButtonClick(fu) }

        holder.itemView.setOnClickListener { listener?.onFuItemClick(fu) }

        holder.huaFuButton.setOnClickListener { listener?.onHuaFuButtonClick(fu) }
    }

    override fun getItemCount(): Int {
        // Throws if setLingFuSource has not been given a non-null list.
        return lingFuSource!!.size
    }


    /**
     * Sorts the caller's list in place and keeps that same reference, so it must be mutable at
     * runtime. Later changes the caller makes to it show through here.
     */
    fun setLingFuSource(lingFuSource: List<LingFu>?) {
        //倒序排列
        Collections.sort(lingFuSource) { o1, o2 ->
            if (o1 != null && o2 != null) {
                // Larger firstBuyTime sorts first. For example, times 5 and 9 are ordered 9, 5.
                // Null elements compare as equal to everything.
                if (o1.firstBuyTime < o2.firstBuyTime) 1
                else if (o1.firstBuyTime > o2.firstBuyTime) -1
                else 0
            } else {
                0
            }
        }

        this.lingFuSource = lingFuSource
    }

    fun setLingFuStatusClickListener(listener: LingFuActionListener?) {
        this.listener = listener
    }

    private fun showWishDialog(context: Context, fu: LingFu) {
        if (mWishDialog == null) {
            // The dialog is bound to the context of the first call; later calls reuse it with only
            // the message text changed.
            mWishDialog = LayoutDialog(context, R.style.FyGongXiaoDialog)
            mWishDialog!!.setDialogLayout(R.layout.fy_layout_fu_dialog_gongxiao)
            mWishDialog!!.setCanceledOnTouchOutside(true)
        }

        var showText = context.getString(R.string.fy_my_lingfu_wish_tip) + fu.userLabel.wish

        // Falls back to the generic tip when the wish is empty. From onBindViewHolder this is only
        // reached with a non-empty wish.
        if (fu.userLabel.wish == null || fu.userLabel.wish.isEmpty()) {
            showText = context.getString(R.string.fy_my_lingfu_wish_tip1)
        }

        val textView = mWishDialog!!.getDialogView()
            .findViewById<TextView>(R.id.fy_dialog_gongxiao_message)

        textView.text = showText

        mWishDialog!!.show()
    }
}
