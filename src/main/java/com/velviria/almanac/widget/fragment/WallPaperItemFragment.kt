/*
 * Shows one list of wallpapers, passed in through the fragment arguments, as a three-column grid
 * that is filled once the view exists.
 */
package com.velviria.almanac.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.widget.adapter.WallPaperAdapter

/**
 * One wallpaper group of the widget centre's wallpaper page (WallPaperFragment makes one per group):
 * its wallpapers three to a row, each opening the preview.
 */
class WallPaperItemFragment : Fragment() {

    /**
     * The adapter is created with the fragment, so it outlives any one view and is attached to
     * each new RecyclerView.
     */
    private val adapter = WallPaperAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 3)
            // The qualified reference is needed because inside apply, a bare adapter names the
            // RecyclerView's own property.
            adapter = this@WallPaperItemFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list travels as a Serializable. A missing value or one of another type becomes null
        // through the safe cast.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        adapter.resetNotify(arguments?.getSerializable(LIST) as? ArrayList<WallPaper>)
    }

    companion object {
        private const val LIST = "LIST"

        /**
         * A null list is stored as it is and is read back as null.
         */
        fun newInstance(list: ArrayList<WallPaper>?) = WallPaperItemFragment().apply {
            arguments = Bundle().apply { putSerializable(LIST, list) }
        }
    }
}
