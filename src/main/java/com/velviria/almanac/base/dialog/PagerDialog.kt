/*
 * Shows a dialog of swipeable pages, each an image above a title and a text, in a ViewPager2 built
 * in code with no layout resource. setData stores the model before the dialog is shown, and
 * onCreateView reads its list once to build the pager. PageAdapter makes one vertical LinearLayout
 * per page and fills its three children by index. The pager fills the dialog's width and is as
 * tall as its content.
 */
package com.velviria.almanac.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import image.loadImage

/** A pop-up that pages through [PagerDialogData]'s pages, one image with its title and text a page. */
class PagerDialog : DialogFragment() {

    /**
     * Held only in this field and read once when the view is created.
     */
    private var data: PagerDialogData? = null

    /**
     * Returns this so setData(...).showNow(...) can be chained; it must come before the view is
     * created, because later calls do not change the pages shown.
     */
    fun setData(data: PagerDialogData): PagerDialog {
        this.data = data
        return this
    }

    /**
     * showNow commits the fragment transaction at once, under the fixed tag "PagerDialog".
     */
    fun showNow(manager: FragmentManager) = showNow(manager, "PagerDialog")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing model or list becomes an empty list, giving a pager with no pages.
        val pages = data?.list.orEmpty()
        return ViewPager2(inflater.context).apply {
            // Full width, with height following the pages' content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The adapter keeps the list it is given here, so later changes to data do not reach
            // it.
            adapter = PageAdapter(pages)
        }
    }

    /**
     * Has a single view type; the holder has no fields because onBindViewHolder finds the views by
     * child index.
     */
    private class PageAdapter(private val pages: List<PagerDialogData.Page>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Zero pages leaves the pager empty.
         */
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // ViewPager2 requires each page to match its parent in both directions and throws
                // otherwise.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // adjustViewBounds keeps the image's aspect ratio when it is scaled to fit.
                addView(ImageView(parent.context).apply { adjustViewBounds = true })
                addView(TextView(parent.context))
                addView(TextView(parent.context))
            }
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Children are read by the order onCreateViewHolder added them: 0 image, 1 title, 2
            // text.
            val view = holder.itemView as LinearLayout
            // position runs from 0 to getItemCount() - 1, so the lookup stays in range.
            val page = pages[position]
            (view.getChildAt(0) as ImageView).loadImage(page.img)
            (view.getChildAt(1) as TextView).text = page.title
            (view.getChildAt(2) as TextView).text = page.content
        }
    }
}
