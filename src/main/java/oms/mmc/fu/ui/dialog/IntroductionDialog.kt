/*
 * Shows a full-screen, multi-page introduction dialog that the user swipes through. Page images
 * and texts come from two parallel arrays. A ViewPager2 adapter renders them, and a page callback
 * updates the indicator dots, the done button and an analytics event. Views are wired once, on the
 * first onResume. Every way of closing the dialog posts an empty fragment result under the
 * class-name key; a caller that uses the listener overload of showNow receives it, and the "go to
 * request charm" button also calls onQingFuListener.
 */
package oms.mmc.fu.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.promo.UmengHelper

import oms.mmc.fu.FuProvider
import oms.mmc.fu.R
import oms.mmc.fu.databinding.FyLayoutDialogIntroductionsBinding
import oms.mmc.fu.databinding.FyLayoutItemIntroductionsBinding

class IntroductionDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(index: Int): IntroductionDialog {
            // The index picks the page shown first. Values outside 0 until imgRes.size leave the
            // pager on page 0.
            val args = Bundle()
            args.putInt("index", index)
            val fragment = IntroductionDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewBinding: FyLayoutDialogIntroductionsBinding
    /**
     * Called only from the button on the last page, before the result is posted and the dialog is
     * dismissed.
     */
    var onQingFuListener: OnQingFuListener? = null

    private fun initViews(binding: FyLayoutDialogIntroductionsBinding) {
        val index = arguments?.getInt("index", 0) ?: 0

        binding.vpContent.adapter = IntroductionAdapter()
        // The callback reads binding.daohang by page index, so that layout needs an ImageView
        // child for each entry in textRes.
        binding.vpContent.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The done button is clickable only on the last page; with 9 entries that is
                    // position 8, which also shows the done2 text.
                    if (position == textRes.size - 1) {
                        binding.done.isClickable = true
                        binding.done.setText(R.string.done2)
                    } else {
                        binding.done.isClickable = false
                        binding.done.setText(R.string.done1)
                    }
                    // Exactly one dot, the current page's, gets the selected drawable, and all the
                    // others get the unselected one.
                    for (i in textRes.indices) {
                        if (i == position) {
                            (binding.daohang.getChildAt(i) as ImageView).setImageResource(R.drawable.fy_introductions_putong)
                        } else {
                            (binding.daohang.getChildAt(i) as ImageView).setImageResource(R.drawable.fy_introductions_mei)
                        }
                    }
                    // Positions 0 to 8 cover the nine pages, so a page added to the arrays is not
                    // logged unless a branch is added here.
                    when (position) {
                        0 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第1页"
                        )
                        1 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第2页"
                        )
                        2 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第3页"
                        )
                        3 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第4页"
                        )
                        4 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第5页"
                        )
                        5 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第6页"
                        )
                        6 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第7页"
                        )
                        7 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第8页"
                        )
                        8 -> UmengHelper.onEventWithLabel(
                            FuProvider.getInstance().context, "dade_explain", "第9页"
                        )
                    }
                }
            })
        binding.done.setOnClickListener {
            UmengHelper.onEventWithLabel(
                FuProvider.getInstance().context, "dade_explain", "我已了解"
            )
            // Posting the result before dismissing lets a listener registered through showNow run
            // whichever button closed the dialog.
            parentFragmentManager.setFragmentResult(resultKey, Bundle())
            dismissAllowingStateLoss()
        }
        binding.close.setOnClickListener {
            UmengHelper.onEventWithLabel(
                FuProvider.getInstance().context,
                "dade_explain", "关闭"
            )
            parentFragmentManager.setFragmentResult(resultKey, Bundle())
            dismissAllowingStateLoss()
        }
        // Jumps with a smooth scroll, so passing through the middle pages can fire the page
        // callback for each of them.
        if (index >= 0 && index < imgRes.size) {
            binding.vpContent.setCurrentItem(index, true)
        }
    }

    /**
     * 立即显示
     * @param fragmentManager FragmentManager
     */
    fun showNow(fragmentManager: FragmentManager,) {
        // This overload registers no result listener, so the posted result reaches only a listener
        // that someone registered elsewhere.
        showNow(fragmentManager, IntroductionDialog::class.java.name)
    }

    fun showNow(
        lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager, tag: String = javaClass.name,
        listener: FragmentResultListener
    ) {
        // The listener has to be registered before the dialog shows. It is tied to lifecycleOwner
        // and keyed by the same resultKey that every close path posts to.
        fragmentManager.setFragmentResultListener(resultKey, lifecycleOwner, listener)
        super.showNow(fragmentManager, tag)
    }

    inner class IntroductionAdapter : RecyclerView.Adapter<IntroductionAdapter.ItemHolder>() {
        inner class ItemHolder(val viewBinding: FyLayoutItemIntroductionsBinding) :
            RecyclerView.ViewHolder(viewBinding.root)

        /**
         * Page count comes from imgRes, while binding reads textRes by the same position, so both
         * arrays must stay the same length.
         */
        override fun getItemCount(): Int = imgRes.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.viewBinding.img1.setImageResource(imgRes.get(position))
            holder.viewBinding.tvTips.text = getString(textRes.get(position))
            // The request-charm button is shown only on the last page; for example, position 8 of
            // 9 makes it visible.
            val travel = position != (imgRes.size - 1)
            if (travel) {
                holder.viewBinding.go2017.visibility = View.GONE
            } else {
                holder.viewBinding.go2017.visibility = View.VISIBLE
            }
            holder.viewBinding.go2017.setOnClickListener {
                UmengHelper.onEventWithLabel(FuProvider.getInstance().context, "dade_explain", "前往请符")
                onQingFuListener?.onQingFuRequested()
                parentFragmentManager.setFragmentResult(resultKey, Bundle())
                dismissAllowingStateLoss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(
                FyLayoutItemIntroductionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    interface OnQingFuListener {
        fun onQingFuRequested()
    }

    /**
     * Builds a title-less dialog that fills the screen and anchors to the bottom. Touches outside
     * the content do not dismiss it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DadeIntroDialog)
        //去除头部
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val window = dialog.window
        val attributes = window?.attributes
        attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.gravity = Gravity.BOTTOM

            // Reaching this line requires window attributes to exist, which in turn requires a
            // window.
            dialog.window!!.attributes = it
        }
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    /**
     * Uses the class name so the key matches between showNow's listener registration and every
     * setFragmentResult call.
     */
    private val resultKey by lazy { javaClass.name }

    /**
     * Kept in step with textRes by index: entry n here is shown on the same page as entry n of
     * textRes.
     */
    private val imgRes = intArrayOf(
        R.drawable.fy_intro_dialog_1,
        R.drawable.fy_intro_dialog_2,
        R.drawable.fy_intro_dialog_5,
        R.drawable.fy_intro_dialog_8,
        R.drawable.fy_intro_dialog_3,
        R.drawable.fy_intro_dialog_7,
        R.drawable.fy_intro_dialog_9,
        R.drawable.fy_intro_dialog_6,
        R.drawable.fy_intro_dialog_4,
    )
    private val textRes = intArrayOf(
        R.string.introdiction_dialog_text1,
        R.string.introdiction_dialog_text2,
        R.string.introdiction_dialog_text3,
        R.string.introdiction_dialog_text7,
        R.string.introdiction_dialog_text8,
        R.string.introdiction_dialog_text9,
        R.string.introdiction_dialog_text10,
        R.string.introdiction_dialog_text5,
        R.string.introdiction_dialog_text6,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FyLayoutDialogIntroductionsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    /**
     * Defers wiring to the first onResume. viewBinding is assigned in onCreateView, and the flag
     * stops later resumes from registering a second page callback or listeners.
     */
    private var isFirstLazyFlag = true
    override fun onResume() {
        super.onResume()
        if (isFirstLazyFlag) {
            isFirstLazyFlag = false
            initViews(viewBinding)
        }
    }

}
