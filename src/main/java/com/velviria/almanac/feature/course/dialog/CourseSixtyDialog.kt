/*
 * Shows a bottom dialog explaining one day of the sixty-day cycle, with three tabs that switch
 * between text from three books. newInstance stores the day in the arguments under "Data", and
 * initViews reads it back. initViews then sets the title, preloads the Dong Gong text, and fills
 * the tab adapter with one tab per book. Tapping a tab moves the highlight and runs the callback
 * in bookAdapter, which looks up that book's text for the day's gan and zhi and writes it into
 * tvContent. onCreateDialog sizes the window to full width and 60% of the screen height, anchored
 * at the bottom.
 */
package com.velviria.almanac.feature.course.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import zeri.ZeRiTextUtil
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.enum_.ZeRiBook
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.SixtyJiaZi
import com.velviria.almanac.feature.databinding.CourseAdapterBookTabBinding
import com.velviria.almanac.feature.databinding.CourseDialogSixtyExplainBinding
import com.velviria.almanac.fragment.BaseBindingDialog

class CourseSixtyDialog : BaseBindingDialog<CourseDialogSixtyExplainBinding>() {
    companion object {
        /**
         * A null day is allowed; the dialog then shows an empty title, and every tab carries empty
         * gan and zhi strings.
         */
        fun newInstance(zi: SixtyJiaZi?): CourseSixtyDialog {
            return CourseSixtyDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("Data", zi)
                }
            }
        }
    }

    /**
     * The callback matches the tapped tab's type code against each ZeRiBook type; any other code
     * sets the content to "". Dong Gong text uses only the zhi and joins its lines with "\n",
     * while the other two books take both gan and zhi. Because of the safe call, nothing is
     * written when viewBinding is null.
     */
    private val bookAdapter: BookTabAdapter = BookTabAdapter { type, gan, zhi ->
        val content = when (type) {
            ZeRiBook.DONGGONG.type -> {
                StringUtil.joinStrings(ZeRiTextUtil.getDongGongText(requireActivity(), zhi), "\n")
            }

            ZeRiBook.FASHI.type -> {
                ZeRiTextUtil.getFaShiText(requireActivity(), gan, zhi)
            }

            ZeRiBook.YUXIAJI.type -> {
                ZeRiTextUtil.getYuXiaJiText(requireActivity(), gan, zhi)
            }

            else -> {
                ""
            }
        }
        viewBinding?.tvContent?.text = content
    }

    /**
     * One tab: the book it shows plus the day's gan and zhi; all three tabs carry the same gan and
     * zhi.
     */
    class BookTabItem(val book: ZeRiBook, val gan: String, val zhi: String)


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // The window height is 60% of the screen height; for example, a 2400 px screen gives
            // (2400 * 0.6f).toInt() = 1440 px.
            height = (ScreenUtils2.getScreenHeight(dialog.context) * 0.6f).toInt()
            gravity = Gravity.BOTTOM
            // The changed attributes are assigned back to the window so that the width, height and
            // gravity take effect.
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: CourseDialogSixtyExplainBinding) {
        val data = arguments?.getSerializable("Data") as? SixtyJiaZi
        binding.ivClose.setOnClick { dismissNow() }
        // The title is gan, then zhi, then 日; a gan of A and a zhi of B gives "AB日".
        binding.tvTitle.text = if (data == null) "" else "${data.gan}${data.zhi}日"
        binding.rvList.adapter = bookAdapter
        binding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        // The Dong Gong text is shown before any tap so that the content matches the tab
        // highlighted by default, which is position 0.
        binding.tvContent.text =
            StringUtil.joinStrings(ZeRiTextUtil.getDongGongText(requireActivity(), data?.zhi), "\n")
        // The order matters: DONGGONG must stay at index 0 to agree with the default
        // selectedPosition and the preloaded content above.
        val bookList = mutableListOf(
            BookTabItem(ZeRiBook.DONGGONG, data?.gan ?: "", data?.zhi ?: ""),
            BookTabItem(ZeRiBook.FASHI, data?.gan ?: "", data?.zhi ?: ""),
            BookTabItem(ZeRiBook.YUXIAJI, data?.gan ?: "", data?.zhi ?: "")
        )
        bookAdapter.resetNotify(bookList)
    }

    private inner class BookTabAdapter(private val onItemSelect: (Int, String, String) -> Unit) :
        BaseBindingAdapter<BookTabItem, CourseAdapterBookTabBinding>() {

        /**
         * This is the index of the highlighted tab; it starts at 0, so the first tab is
         * highlighted before any tap.
         */
        private var selectedPosition = 0
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: CourseAdapterBookTabBinding,
            data: BookTabItem,
        ) {
            binding.tvName.isSelected = selectedPosition == holder.layoutPosition
            binding.tvName.text = data.book.bookName

            binding.root.setOnClick {
                // layoutPosition is read at click time rather than captured during bind, so it
                // reflects where the row sits now.
                setCurrentSelect(holder.layoutPosition)
                onItemSelect.invoke(data.book.type, data.gan, data.zhi)
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return CourseAdapterBookTabBinding.inflate(parent.layoutInflater, parent, false)
        }

        fun setCurrentSelect(position: Int) {
            this.selectedPosition = position
            // A full refresh rebinds every tab, which clears the old highlight and sets the new
            // one in a single pass.
            notifyDataSetChanged()
        }
    }
}
