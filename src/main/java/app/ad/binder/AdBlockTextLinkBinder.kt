/*
 * Binds an ad block row shown as a text link, with a title and a subtitle taken from the first
 * ad's extend JSON. The block's dp margins are applied first, and a tap passes the block, index 0
 * and that ad to the page config's click listener.
 */
package app.ad.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.json.JsonHolder
import app.util3.DensityUtils
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockTextLinkBinding
import com.velviria.almanac.expansion.onClick
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject

public class AdBlockTextLinkBinder(private val pageConfig: BCPageConfig) : ViewBindingAdapter2<AdBlockModel, BaseBinderBlockTextLinkBinding>() {
    override fun bindView(
        binding: BaseBinderBlockTextLinkBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        // The root must have margin layout params, or the cast throws; the block's left, top,
        // right and bottom dp values become pixel margins.
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            DensityUtils.dpToPx(data.left),
            DensityUtils.dpToPx(data.top),
            DensityUtils.dpToPx(data.right),
            DensityUtils.dpToPx(data.bottom)
        )
        binding.root.layoutParams = params

        // A null or empty ad list clears what a recycled row still shows, then returns.
        val adContents = data.adList
        if (adContents.isNullOrEmpty()) {
            binding.tvTitle.text = null
            binding.tvSubTitle.text = null
            binding.root.setOnClickListener(null)
            return
        }

        val model = adContents[0]
        if (model.json == null) model.json = JsonHolder()
        // The title lookup parses extend into the holder's mData when nothing is cached, and the
        // subtitle then reuses it. An empty extend, a missing key, bad JSON or a non-string value
        // all leave the text null.
        binding.tvTitle.text = model.json?.let { json -> model.extend?.takeIf { !TextUtils.isEmpty(it) }?.let { info -> try { if (json.mData == null) json.mData = JSONObject(info); json.mData?.opt("title") as String? } catch (e: Exception) { e.message; null } } }
        if (model.json == null) model.json = JsonHolder()
        binding.tvSubTitle.text = model.json?.let { json -> model.extend?.takeIf { !TextUtils.isEmpty(it) }?.let { info -> try { if (json.mData == null) json.mData = JSONObject(info); json.mData?.opt("subTitle") as String? } catch (e: Exception) { e.message; null } } }

        binding.root.onClick { pageConfig.getAdClickListener()?.bindAdContent(data, 0, model) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBinderBlockTextLinkBinding {
        // The view is not attached to parent here, but the root still gets the parent's layout
        // params, which bindView later casts.
        return BaseBinderBlockTextLinkBinding.inflate(inflater, parent, false)
    }
}
