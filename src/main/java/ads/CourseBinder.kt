/*
 * Renders a course ad block whose nested list shows each AdContentModel through a private child
 * binder, and reports taps to the page's ad click listener. onCreateViewHolder gives each holder
 * its own BaseMultiTypeAdapter, and onBindViewHolder fills the block binding along with a subtitle
 * read from the block's extend JSON. A tap on a course goes from dispatchChildClick through that
 * adapter's onChildItemClick into notifyChildClick. A tap on the block itself goes to
 * notifyItemClick with no content.
 */
package ads

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.func.TwoArgFunction
import app.json.JsonHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseChildBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

/**
 * 课程
 */
class CourseBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        val binding: VipBinderBlockCourseBinding = holder.binding as VipBinderBlockCourseBinding
        binding.data = item
        // The JsonHolder is attached to the model, so the parsed extend JSON is kept across binds
        // instead of being parsed on every bind.
        if (item.json == null) {
            item.json = JsonHolder()
        }
        val jsonHolder = item.json
        var subTitle: String? = null
        if (jsonHolder != null && !TextUtils.isEmpty(item.extend)) {
            try {
                // Parsing happens only once per model. If it throws, data stays null, the subtitle
                // stays null, and the next bind tries again.
                if (jsonHolder.data == null) {
                    jsonHolder.data = JSONObject(item.extend)
                }
                // optString returns an empty string when the key is absent: extend
                // {"sub_title":"Basics"} gives "Basics", while {} gives "".
                subTitle = jsonHolder.data ?.optString("sub_title")
            } catch (e: Exception) {
                e.message
            }
        }
        binding.subTitle = subTitle
        // This is set on every bind because the inner adapter belongs to the holder and is reused
        // for other blocks. The lambda captures the block now shown, so taps report the right
        // block.
        binding.adapter?.setOnChildItemClick({ position, item1 ->
            notifyChildClick(
                this@CourseBinder, item, position!!, item1
            )
        })
        holder.itemView.setOnClick { v: View? ->
            notifyItemClick(
                this@CourseBinder, item, holder, v
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = VipBinderBlockCourseBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        // The child binder is registered once per holder, so each nested list dispatches taps
        // through its own adapter.
        adapter.register(AdContentModel::class.java, CourseChildBinder())
        binding.adapter = adapter
        return RecyclerHolder(binding)
    }

    private class CourseChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding: VipBinderBlockCourseChildBinding =
                holder.binding as VipBinderBlockCourseChildBinding
            binding.data = item
            holder.itemView.setOnClick { v: View? ->
                dispatchChildClick(
                    this@CourseChildBinder, holder, item, v
                )
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater, parent: ViewGroup
        ): RecyclerHolder {
            val binding = VipBinderBlockCourseChildBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }
    }

    companion object {
        /**
         * binder.adapter is the inner BaseMultiTypeAdapter the child binder was registered with.
         * The safe cast skips the call for any other adapter, and the position is read at tap time
         * so it matches the row's current place.
         */
        private fun dispatchChildClick(
            binder: CourseChildBinder, holder: RecyclerHolder, item: AdContentModel, v: View?
        ) {
            (binder.adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(
                holder.bindingAdapterPosition, item
            )
        }

        /**
         * Passes null as the content, unlike notifyChildClick, which passes the tapped course.
         */
        private fun notifyItemClick(
            binder: CourseBinder, item: AdBlockModel, holder: RecyclerHolder, v: View?
        ) {
            binder.pageConfig.getAdClickListener()
                ?.bindAdContent(item, holder.bindingAdapterPosition, null)
        }

        /**
         * item1 comes from onChildItemClick, which dispatchChildClick fills with an
         * AdContentModel, so the cast matches what the child binder sends.
         */
        private fun notifyChildClick(
            binder: CourseBinder, item: AdBlockModel, position: Int, item1: Any?
        ) {
            binder.pageConfig.getAdClickListener()?.bindAdContent(item, position, item1 as AdContentModel)
        }
    }
}
