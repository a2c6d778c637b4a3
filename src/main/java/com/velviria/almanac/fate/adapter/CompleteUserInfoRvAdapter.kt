/*
 * Renders a question-and-answer list with two row types. System rows show titles, an HTML-built
 * question and radio choices. Input rows show an edit box or a date label whose meaning comes from
 * the item just before them (position - 1). Only the last row reacts to clicks. Accepted choices
 * and input are written into that item's current_data, and then nextListener is called so the
 * caller can append the next items. childNum keeps the checked index of a child_num question.
 */
package com.velviria.almanac.fate.adapter

import android.app.Activity
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.adapter.userInfoComplete.UserInfoInputHolder
import com.velviria.almanac.fate.adapter.userInfoComplete.UserInfoSystemHolder
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.fate.databinding.FateItemUserCompleteTextBtnBinding
import com.velviria.almanac.fate.databinding.FateItemUserInputBinding
import com.velviria.almanac.util.res.ToastUtils
import java.util.Calendar
import oms.mmc.widget.LunarDateTimePopup

/**
 * 0 系统消息类型
 * 1 用户消息类型
 * 一级变量标识 bigTitle   现实大标题
 * bigSubTitle 大标题副标题
 * title 文章标题，用“\n”来表示换行，
 * 输入框是卜卦物项目标题 标题最后一行 类同
 * module 模块名称  字段含义依次：
 *      1. child_num：命盘标题，表示有关子女数的问题
 *      2. birthday：卜卦物项目标题， 表示出生日期，比如我出生日期，我伴侣出生日期
 *      3. wed_day：卜卦物项目标题， 表示结婚日期，比如我结婚日期
 *
 * data 二级array  给用户的选择项
 * title 选择内容
 * index 记录选择位置
 *
 * current_data
 * title 记录当前选择结果
 * text 记录当前输入内容
 * is_solar 记录当前选择的是否是阳历
 * is_clear_hour 是否清楚时间
 *
 * // 标记结果
 * index 记录当前选择的题目结果
 */
class CompleteUserInfoRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_SYSTEM = 0
    private val TYPE_USER = 1
    /**
     * Shared with LunarDateSelectListener, which writes date results straight into these items.
     */
    val list = mutableListOf<CompleteUserInfoDataItem>()
    /**
     * Called with the last row's position and item once its choice or input is accepted. The
     * default does nothing.
     */
    var nextListener: (Int, CompleteUserInfoDataItem) -> Unit = { _, _ -> }
    /**
     * Index of the checked button in a child_num question, -1 until one is checked.
     */
    var childNum = -1

    /**
     * Null is ignored, otherwise only the new last row is announced.
     */
    fun addItem(data: CompleteUserInfoDataItem?) {
        if (data != null) {
            list.add(data)
            notifyItemInserted(list.size - 1)
        }
    }

    /**
     * Unlike addItem, this sends no change notification, so the caller must refresh the view
     * afterwards.
     */
    fun addList(data: List<CompleteUserInfoDataItem>?) {
        if (data != null) {
            list.addAll(data)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null isSystem also counts as system. Only an explicit false gives an input row.
        return if (list[position].isSystem != false) {
            TYPE_SYSTEM
        } else {
            TYPE_USER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is UserInfoSystemHolder) {
            val viewBinding = holder.viewBinding
            // The subtitle's visibility follows bigTitle alone, so a subtitle with no big title
            // stays hidden.
            if (item.bigTitle == null) {
                viewBinding.vTvTitle.visibility = View.GONE
                viewBinding.vTvSubtitle.visibility = View.GONE
            } else {
                viewBinding.vTvTitle.visibility = View.VISIBLE
                viewBinding.vTvSubtitle.visibility = View.VISIBLE
            }
            viewBinding.vTvTitle.text = item.bigTitle
            viewBinding.vTvSubtitle.text = item.bigSubTitle
            // Splits on the two characters backslash and n, not on a newline character.
            val titleDatas = item.title?.split("\\n")
            val sb = StringBuffer()
            // Empty parts are skipped. For "A\\n第1步：B\\nC", the text "A" becomes "A<br><br>", the
            // step line gets the dark colour and one break, and the last part "C" is appended
            // plain.
            titleDatas?.forEachIndexed { index, title ->
                if (title.isNotEmpty()) {
                    if (index != (titleDatas.size - 1)) {
                        // 问题内容标题强调标记为 “第x步：”
                        if (title.contains("步：")) {
                            sb.append("<font color=\"#2F2323\">$title</font><br>")
                        } else {
                            // 首行为标题
                            if (index == 0) {
                                sb.append("$title<br><br>")
                            } else {
                                sb.append("<font color=\"#666666\">$title</font><br><br>")
                            }
                        }
                    } else {
                        //index == (titleDatas.size - 1)
                        sb.append(title)
                    }
                }
            }
            // split always returns at least one part, so this branch runs only when title is null.
            if (titleDatas.isNullOrEmpty()) {
                sb.append(item.title)
            }
            viewBinding.vTvQuestion.text = Html.fromHtml(sb.toString())

            // Clears buttons left from an earlier bind of a recycled holder.
            viewBinding.vRgList.removeAllViews()
            if (item.data.isNullOrEmpty()) {
                viewBinding.vRgList.visibility = View.GONE
            } else {
                viewBinding.vRgList.visibility = View.VISIBLE
                item.data.orEmpty().forEachIndexed { index, dataItem ->
                    val radioButton =
                        LayoutInflater.from(viewBinding.root.context)
                            .inflate(R.layout.fate_view_choose_btn, viewBinding.vRgList, false) as RadioButton
                    radioButton.id = View.generateViewId()
                    radioButton.text = dataItem.title
                    // A button starts checked when the stored index of its choice equals its own
                    // place in data.
                    radioButton.isChecked = dataItem.index == index
                    viewBinding.vRgList.addView(radioButton)
                    radioButton.setOnClickListener {
                        // position is the one captured at bind time, so answers on earlier rows
                        // can no longer be changed.
                        if (position != (list.size - 1)) {
                            return@setOnClickListener
                        }
                        // Buttons are added in data order, so the child index equals the choice's
                        // index in data.
                        val checkItemId = viewBinding.vRgList.indexOfChild(it)
                        list[position].current_data?.index = checkItemId
                        nextListener.invoke(position, item)
                    }
                }
            }
            // Only child_num items record the checked button's index into childNum.
            viewBinding.vRgList.setOnCheckedChangeListener { radioGroup, id ->
                if (item.module == "child_num") {
                    val view = radioGroup.findViewById<View>(id)
                    childNum = radioGroup.indexOfChild(view)
                }
            }
        } else if (holder is UserInfoInputHolder) {
            val viewBinding = holder.viewBinding
            viewBinding.vTvContent.text = item.title
            viewBinding.vTvNext.text = "下一项"
            viewBinding.vTvNext.setOnClickListener {
                if (position != (list.size - 1)) {
                    return@setOnClickListener
                }

                // Input rows read the item before them, so an input row can never be first in the
                // list. Date modules, meaning any containing birthday or equal to wed_day, need a
                // date already stored in current_data.text by the picker. Other modules need
                // non-empty text, which is copied into that item.
                if (list[position - 1].module.orEmpty().contains("birthday") || (list[position - 1].module.orEmpty() == "wed_day")) {
                    val text = list[position - 1].current_data?.text
                    if (text.isNullOrEmpty()) {
                        ToastUtils.show(holder.viewBinding.root.context, "请输入日期")
                        return@setOnClickListener
                    }
                } else if (viewBinding.vEdtInfo.text.isNullOrEmpty()) {
                    ToastUtils.show(holder.viewBinding.root.context, "输入内容不允许为空")
                    return@setOnClickListener
                } else {
                    list[position - 1].current_data?.text = viewBinding.vEdtInfo.text.toString()
                }
                nextListener.invoke(position, item)
            }
            // For date modules the label shows the picker's formatted title, or a prompt when no
            // date is stored. Otherwise the edit box is refilled with the stored text.
            if (list[position - 1].module.orEmpty().contains("birthday") || (list[position - 1].module.orEmpty() == "wed_day")) {
                // 描述是日期类型
                val text = list[position - 1].current_data?.text
                if (text.isNullOrEmpty()) {
                    viewBinding.vTvContent.text = "请输入日期"
                } else {
                    viewBinding.vTvContent.text = list[position - 1].current_data?.title ?: "请输入日期"
                }
                viewBinding.vTvContent.visibility = View.VISIBLE
                viewBinding.vEdtInfo.visibility = View.GONE
            } else {
                viewBinding.vTvContent.visibility = View.GONE
                viewBinding.vEdtInfo.visibility = View.VISIBLE
                viewBinding.vEdtInfo.setText(list[position - 1].current_data?.text ?: "")
            }
            // The label opens the picker only for date modules, and does nothing for other
            // modules.
            viewBinding.vTvContent.setOnClickListener {
                if (list[position - 1].module.orEmpty().contains("birthday") || (list[position - 1].module.orEmpty() == "wed_day")) {
                    // 描述是日期类型则打开选择器
                    val cal = Calendar.getInstance()
                    cal.set(Calendar.YEAR, 1985)

                    // The picker starts at 1985, and its result is written by
                    // LunarDateSelectListener into list[position - 1] and this row's label.
                    val pvTime = LunarDateTimePopup(
                        holder.viewBinding.root.context,
                        1985,
                        LunarDateSelectListener(holder, this, position, viewBinding)
                    )
                    pvTime.setOptionEnabled(false)
                    // The row's context must be an Activity, because its window's decor view
                    // anchors the popup at the bottom of the screen.
                    val root = (holder.viewBinding.root.context as Activity).window.decorView
                    pvTime.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // TYPE_SYSTEM uses the text-and-buttons layout, and any other type uses the input layout.
        return if (viewType == TYPE_SYSTEM) {
            val itemBinding = FateItemUserCompleteTextBtnBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            UserInfoSystemHolder(itemBinding)
        } else {
            val itemBinding = FateItemUserInputBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            UserInfoInputHolder(itemBinding)
        }
    }


}
