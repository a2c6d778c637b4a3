/*
 * Fills one pager page from two LiveData of a view model scoped to the host activity, so every
 * page reads the same double-hour list and folklore data and picks out its own entry by position.
 * The position lives in the fragment's arguments, set by setPosition before the page is attached.
 * Both observers are bound to the view's lifecycle and write into a binding that exists only
 * between onCreateView and onDestroyView.
 */
package com.velviria.almanac.almanac.shichen.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.velviria.almanac.almanac.databinding.AlmanacFmShichenDetailsBinding
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm

/**
 * One page of ShiChenDetailsUI: the double hour at [setPosition]'s index, from the screen's view
 * model (its luck, time, gan-zhi, directions, yi and ji, and the omens read for it).
 */
class ShiChenDetailsFm : Fragment() {

    /**
     * Scoped to the activity, not this fragment, so all pages share one instance and one load.
     */
    private val detailsVm: ShiChenDetailsVm by activityViewModels()
    private var binding: AlmanacFmShichenDetailsBinding? = null

    fun setPosition(position: Int): ShiChenDetailsFm {
        // Kept in arguments rather than a field so the index survives the fragment being
        // recreated; returns this so the call can chain onto the constructor.
        arguments = Bundle().apply { putInt("position", position) }
        return this
    }

    /**
     * Falls back to the first double hour when no arguments were set.
     */
    private val position: Int
        get() = arguments?.getInt("position") ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AlmanacFmShichenDetailsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        detailsVm.shiChenInfo.observe(viewLifecycleOwner) { list ->
            val b = binding ?: return@observe
            // A missing entry for this position leaves the page as it is.
            val shiChen = detailsVm.getShiChenInfo(list, position) ?: return@observe
            b.tvName.text = listOfNotNull(shiChen.name, shiChen.time).joinToString("  ")
            b.tvJiXiong.text = shiChen.jixiong
            // Null or empty fields are dropped, so no blank lines appear between the shown ones.
            b.tvInfo.text = listOf(shiChen.animal, shiChen.direction, shiChen.xingshen, shiChen.wuxing, shiChen.organ,
                shiChen.yi, shiChen.ji).filter { !it.isNullOrEmpty() }.joinToString("\n")
        }
        // Each folklore entry becomes one line "module：content"; a null part is left out of the
        // pair.
        detailsVm.folkloreData.observe(viewLifecycleOwner) { data ->
            binding?.tvFolklore?.text = detailsVm.getFolkloreList(data, position).orEmpty()
                .joinToString("\n") { listOfNotNull(it.module, it.content).joinToString("：") }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone while the fragment itself may live on.
        binding = null
    }
}
