/*
 * Binds an ad block row that shows one ad as a teacher card with name, message, button text and
 * avatar. bindView first turns the block's dp margins into pixel margins on the row. It then reads
 * every field from the first ad's extend JSON string, which is parsed once into that ad's
 * JsonHolder and reused by the later lookups. A tap passes the block, index 0 and that ad to the
 * page config's click listener.
 */
package app.ad.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.json.JsonHolder
import app.util3.DensityUtils
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockTeacherBinding
import com.velviria.almanac.expansion.onClick
import image.loadImage
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject

public class AdBlockTeacherBinder(private val pageConfig: BCPageConfig) : ViewBindingAdapter2<AdBlockModel, BaseBinderBlockTeacherBinding>() {
    override fun bindView(
        binding: BaseBinderBlockTeacherBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        // The cast throws ClassCastException unless the parent gave the root margin-capable layout
        // params; reassigning them below makes the new margins take effect.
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
            binding.tvName.text = null
            binding.tvMessage.text = null
            binding.tvBtn.text = null
            binding.ivAvatar.setImageDrawable(null)
            binding.root.setOnClickListener(null)
            return
        }

        // Only the first ad is shown, and any further entries are ignored.
        val model = adContents[0]
        if (model.json == null) model.json = JsonHolder()
        // The extend string is parsed only while mData is null, so the first field parses it and
        // later fields reuse the cached object. An empty extend or a missing key yields null. Bad
        // JSON or a non-string value throws inside the try and also yields null, and after a
        // failed parse each later field tries the parse again.
        binding.tvName.text = model.json?.let { json -> model.extend?.takeIf { !TextUtils.isEmpty(it) }?.let { info -> try { if (json.mData == null) json.mData = JSONObject(info); json.mData?.opt("name") as String? } catch (e: Exception) { e.message; null } } }
        if (model.json == null) model.json = JsonHolder()
        binding.tvMessage.text = model.json?.let { json -> model.extend?.takeIf { !TextUtils.isEmpty(it) }?.let { info -> try { if (json.mData == null) json.mData = JSONObject(info); json.mData?.opt("message") as String? } catch (e: Exception) { e.message; null } } }
        if (model.json == null) model.json = JsonHolder()
        binding.tvBtn.text = model.json?.let { json -> model.extend?.takeIf { !TextUtils.isEmpty(it) }?.let { info -> try { if (json.mData == null) json.mData = JSONObject(info); json.mData?.opt("buttonText") as String? } catch (e: Exception) { e.message; null } } }
        if (model.json == null) model.json = JsonHolder()
        binding.ivAvatar.loadImage(model.json?.let { json -> model.extend?.takeIf { !TextUtils.isEmpty(it) }?.let { info -> try { if (json.mData == null) json.mData = JSONObject(info); json.mData?.opt("avatarUrl") as String? } catch (e: Exception) { e.message; null } } })
        // If the page config has no click listener, the tap does nothing.
        binding.root.onClick { pageConfig.getAdClickListener()?.bindAdContent(data, 0, model) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBinderBlockTeacherBinding {
        return BaseBinderBlockTeacherBinding.inflate(inflater, parent, false)
    }
}
