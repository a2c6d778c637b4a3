/*
 * Binds a ten-question answer card made of a score header and a two-level list of analysis
 * sections. createBinding gives the outer list one DescListAdapter that lasts as long as the
 * binding, and each bind passes data.dec to it through resetNotify. Each section row owns a
 * DescAdapter, created when the row is inflated and given that section's sub-entries on each bind.
 * Header text comes from data.score, and the header views are shown only while that object is
 * present.
 */
package com.velviria.almanac.fate.holder.tenQuestion

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import account.VipManager
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.fate.bean.AnswerDec
import com.velviria.almanac.fate.bean.AnswerSubDec
import com.velviria.almanac.fate.bean.TenQuestionAnswer
import com.velviria.almanac.fate.databinding.FateHolderQuestionDecBinding
import com.velviria.almanac.fate.databinding.FateHolderQuestionEmotionBinding
import com.velviria.almanac.fate.databinding.FateItemAnalysisBinding

class QuestionAnalysisHolder : ViewBindingAdapter2<TenQuestionAnswer, FateHolderQuestionEmotionBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderQuestionEmotionBinding {
        val binding = FateHolderQuestionEmotionBinding.inflate(inflater, parent, false)

        // The adapter is set once here so that bindView can cast it back to DescListAdapter; any
        // other adapter type would make that cast throw.
        binding.vRvContentList.adapter = DescListAdapter()
        binding.vRvContentList.addItemDecoration(LinearDecoration().setSizeDp(10f))

        return binding
    }

    override fun bindView(binding: FateHolderQuestionEmotionBinding, data: TenQuestionAnswer, holder: RecyclerHolder) {
        binding.tvTitle.text = data.score?.title
        binding.tvScore.text = data.score?.score?.dec.toString()
        binding.tvSubTitle.text = data.score?.score?.title
        binding.tvContentTitle.text = data.score?.dec?.title
        binding.tvContent.text = data.score?.dec?.dec

        // Visibility depends only on data.score, so a recycled card whose new data has no score
        // hides the header views it would otherwise still show.
        binding.tvTitle.isVisible = data.score != null
        binding.tvSubTitle.isVisible = data.score != null
        binding.llScore.isVisible = data.score != null
        binding.llContent.isVisible = data.score != null

        (binding.vRvContentList.adapter as DescListAdapter).resetNotify(data.dec)
    }

    /**
     * Lists a section's sub-entries; each row shows a title, an optional suffix, and the dec lines
     * joined with newline separators.
     */
    inner class DescAdapter : BaseBindingAdapter<AnswerSubDec, FateItemAnalysisBinding>() {
        /**
         * This is captured from the first inflated row before any colour is set, so it holds the
         * layout's own title colour. Rows are recycled, so without it a title turned red would
         * stay red.
         */
        private var defaultTitleColors: ColorStateList? = null
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = FateItemAnalysisBinding.inflate(parent.getLayoutInflater(), parent, false)
            if (defaultTitleColors == null) defaultTitleColors = binding.vTvTitle.textColors
            return binding
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateItemAnalysisBinding, data: AnswerSubDec) {
            binding.vTvTitle.text = data.title
            binding.tvSuffix.text = data.titleSuffix

            // A title with no suffix is drawn in red. Otherwise the layout's colour is restored.
            if(!data.title.isNullOrBlank() && data.titleSuffix.isNullOrBlank()){
                binding.vTvTitle.setTextColor(Color.parseColor("#E55050"))
            } else {
                defaultTitleColors?.let { binding.vTvTitle.setTextColor(it) }
            }

            // Only the title row is hidden for a null or blank title; the content text is still
            // set.
            binding.llTitle.isVisible = !data.title.isNullOrBlank()
            binding.vTvContent.text = data.dec?.joinStrings("\n")
        }

    }


    /**
     * Outer list of sections; each row gets its own DescAdapter once at inflation, and that
     * adapter is refilled on every bind.
     */
    inner class DescListAdapter : BaseBindingAdapter<AnswerDec, FateHolderQuestionDecBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = FateHolderQuestionDecBinding.inflate(parent.getLayoutInflater(), parent, false)

            binding.vRvContentList.adapter = DescAdapter()

            return binding
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateHolderQuestionDecBinding, data: AnswerDec) {
            binding.tvTitle.text = data.title
            (binding.vRvContentList.adapter as DescAdapter).resetNotify(data.dec)

            // The lock box covers the section whenever VipManager reports bazi inactive, and this
            // is checked again on every bind.
            binding.vLockBox.isVisible = !VipManager.instance.isBaziActive()
        }

    }

}
