/*
 * Renders an ad block as a horizontal strip of images with an optional "more" label. createBinding
 * runs once per inflated view. It attaches a multi-type adapter that shows each AdContentModel
 * through AdImageBinder. bindView runs on each bind: it sets the block as binding data, reads the
 * "more" text from the block's extend JSON and sends child clicks to the page config's ad click
 * listener.
 */
package almanac.home

import app.almanac.adapter.ViewBindingAdapter2
import app.ad.binder.AdImageBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockHorizontalImageBinding
import app.json.JsonHolder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class HorizontalImageAdBlock(private val pageConfig: BCPageConfig) : ViewBindingAdapter2<AdBlockModel, CalendarBlockHorizontalImageBinding>() {
    override fun bindView(binding: CalendarBlockHorizontalImageBinding, data: AdBlockModel, holder: RecyclerHolder) {
        binding.data = data
        // A JsonHolder is attached on the first bind so the parsed extend JSON can stay on the
        // model across rebinds.
        if (data.json == null) {
            data.json = JsonHolder()
        }
        val json = data.json
        var moreText: String? = null
        json?.run {
            val extend = data.extend
            if (!TextUtils.isEmpty(extend)) {
                try {
                    // The parsed extend JSON is cached on the holder
                    if (jsonObject == null) {
                        val object1 = JSONObject(extend)
                        jsonObject = object1
                    }
                    // The value is kept only if "more" holds a string, so a missing key or a
                    // non-string value leaves moreText null.
                    moreText = jsonObject?.opt("more") as? String
                } catch (e: Exception) {
                    e.message
                }
            }
        }
        binding.moreText = moreText
        val adapter = binding.adapter
        // The listener is replaced on every bind so it refers to the block now shown. The cast
        // expects AdContentModel, the only type registered in createBinding.
        adapter?.setOnChildItemClick { i, any ->  pageConfig.adClickListener?.bindAdContent(data, i, any as AdContentModel) }

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockHorizontalImageBinding {
        val binding = CalendarBlockHorizontalImageBinding.inflate(inflater, parent, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(AdContentModel::class.java, AdImageBinder())
        binding.adapter = adapter
        return binding
    }
}
