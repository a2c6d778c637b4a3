/*
 * Shows course details as a multi-type list. Banner rows are String items drawn by BannerBinder,
 * and other rows are drawn by CourseClassBinder. The items come from the activity-scoped
 * CourseDetailsVm, which is set as the layout's vm variable next to the adapter.
 */
package com.velviria.almanac.feature.course.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.course.binder.CourseClassBinder
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.databinding.CourseDetailsBinderBannerBinding
import com.velviria.almanac.feature.databinding.CourseFragmentDetailsBinding
import com.velviria.almanac.fragment.BaseBindingFragment

class CourseDetailsFragment : BaseBindingFragment<CourseFragmentDetailsBinding>() {
    private val detailsVm: CourseDetailsVm by activityViewModels()

    override fun initViews() {
    }

    override fun initBinding(binding: CourseFragmentDetailsBinding) {
        with(binding) {
            // Both binders are registered before the adapter is handed to the binding.
            val adapter = BaseMultiTypeAdapter()
            adapter.register(BannerBinder())
            adapter.register(CourseClassBinder())
            vm = detailsVm
            // The qualifier is needed because the local val adapter shadows the binding's adapter
            // property inside with().
            binding.adapter = adapter
        }
    }

    private class BannerBinder : ViewBindingAdapter2<String, CourseDetailsBinderBannerBinding>() {
        /**
         * The String item goes unchanged into the layout's data variable.
         */
        override fun bindView(binding: CourseDetailsBinderBannerBinding, data: String, holder: RecyclerHolder) {
            binding.data = data
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CourseDetailsBinderBannerBinding {
            // Passes false for attaching because the RecyclerView adds the row to the parent
            // itself.
            return CourseDetailsBinderBannerBinding.inflate(inflater, parent, false)
        }
    }
}
