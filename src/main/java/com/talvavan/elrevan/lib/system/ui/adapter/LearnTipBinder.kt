/*
 * Shows a tip row that opens ElreVanCourseActivity from the holder's context when tapped anywhere;
 * the Item payload is not read while binding.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseActivity
import com.velviria.almanac.base.adapter.RecyclerHolder

import app.almanac.adapter.ViewBindingAdapter2

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderLearnTipBinding

/**
 * tip
 */
class LearnTipBinder : ViewBindingAdapter2<LearnTipBinder.Item, ElrevanBinderLearnTipBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderLearnTipBinding {
        return ElrevanBinderLearnTipBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ElrevanBinderLearnTipBinding, data: Item, holder: RecyclerHolder) {
        // The listener is set on every bind, replacing the one a recycled view held before.
        binding.root.setOnClickListener { view -> onTipClick(holder, view) }
    }

    private fun onTipClick(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanCourseActivity.start(holder.context)
    }

    /**
     * text is nullable and defaults to an empty string.
     */
    data class Item(val text: String? = "")
}
