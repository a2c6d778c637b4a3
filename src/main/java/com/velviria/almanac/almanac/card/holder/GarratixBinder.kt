/*
 * Shows a fortune-lot card for one of two lot sets, chosen by the region stored in `AlmanacPrefs`.
 * `onCreateViewHolder` works out a script flag from the device locale and reads the region,
 * keeping both in binder fields. `onBindViewHolder` then uses those fields to fetch the title, lot
 * name, fortune, poem title and poem lines from `GarraTixHelper` and write them into the views. If
 * writing them fails, it falls back to one fixed lot in traditional or simplified script. A tap on
 * the layout or the button opens the matching lot activity and logs an analytics event.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.AnalyticsEvents
import app.festival.Scale
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.MainActivity
import com.velviria.almanac.almanac.databinding.AlcHlGarratixCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.util.res.AlmanacPrefs
import garratix.GarraTixHelper
import app.evlenix.DeviceInfo
import oms.mmc.util.AppConfig
import java.util.Locale

/**
 * State sits in fields shared by every holder this binder handles, so the latest create or bind
 * overwrites it; creation must run before bind for `kind` and `notZhCn` to be set.
 */
class GarratixBinder : ItemViewBinder<GarratixBinder.GarratixItem, RecyclerHolder>() {


    override fun onBindViewHolder(holder: RecyclerHolder, item: GarratixItem) {
        val binding = holder.binding as AlcHlGarratixCardBinding
        this.holder = holder
        binding.alcHuangliGarratixLayout.setOnClickListener { onLayoutClick(holder, it) }
        binding.alcHuangliQiuqianBtn.setOnClickListener { onQiuqianClick(holder, it) }
        // 获取运势签语
        if (kind == 1) {
            // Region 1 selects the first lot set: the title resource plus `getText` indexes 0, 1
            // and 2 for lot name, fortune and poem title.
            title = holder.context!!.resources.getString(R.string.almanac_huangdaxian_title)
            lotName = GarraTixHelper.getText(holder.context, 0, notZhCn)
            fortune = GarraTixHelper.getText(holder.context, 1, notZhCn)
            poemTitle =
                GarraTixHelper.getText(holder.context, 2, notZhCn)
            poemLines = GarraTixHelper.getLotPoem(holder.context, notZhCn)
        } else {
            // Any other region, including the default 0, selects the mazu title and the `getMz*`
            // lookups.
            title = holder.context!!.resources.getString(R.string.almanac_mazu_title)
            lotName = GarraTixHelper.getMzText(holder.context, 0, notZhCn)
            fortune = GarraTixHelper.getMzText(holder.context, 1, notZhCn)
            poemTitle =
                GarraTixHelper.getMzText(holder.context, 2, notZhCn)
            poemLines = GarraTixHelper.getMazuPoem(holder.context, notZhCn)
        }
        // The same title goes to both title views.
        binding.alcHlGarratixTitle.text = title
        binding.alcHuangliGarratixTv.text = title

        // 将签语赋值到界面上
        try {
            // `poemLines?.get(i)` gives null when the array is null, but an array shorter than
            // four throws here, and the catch below then shows the fixed lot.
            binding.alcHuangliGarratixTitle.text = lotName
            binding.alcHuangliGarratixPoemJixiong.text = fortune
            binding.alcHuangliGarratixPoemtitle.text = poemTitle
            binding.alcHuangliGarratixPoemcontent1.text = poemLines?.get(0)
            binding.alcHuangliGarratixPoemcontent2.text = poemLines?.get(1)
            binding.alcHuangliGarratixPoemcontent3.text = poemLines?.get(2)
            binding.alcHuangliGarratixPoemcontent4.text = poemLines?.get(3)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback picks its script from `DeviceInfo.isTraditional()` and overwrites the
            // lot and poem views; the two title views keep the text set above.
            if (DeviceInfo.isTraditional()) {
                binding.alcHuangliGarratixTitle.text = "第四十八籤"
                binding.alcHuangliGarratixPoemJixiong.text = "中平"
                binding.alcHuangliGarratixPoemtitle.text = "卓文君賣酒"
                binding.alcHuangliGarratixPoemcontent1.text = "繡閣聽琴自起思"
                binding.alcHuangliGarratixPoemcontent2.text = "改妝夤夜最歡時"
                binding.alcHuangliGarratixPoemcontent3.text = "可憐沽酒臨卬市"
                binding.alcHuangliGarratixPoemcontent4.text = "才子隹人兩下廚"
            } else {
                binding.alcHuangliGarratixTitle.text = "第四十八签"
                binding.alcHuangliGarratixPoemJixiong.text = "中平"
                binding.alcHuangliGarratixPoemtitle.text = "卓文君卖酒"
                binding.alcHuangliGarratixPoemcontent1.text = "绣阁听琴自起思"
                binding.alcHuangliGarratixPoemcontent2.text = "改妆夤夜最欢时"
                binding.alcHuangliGarratixPoemcontent3.text = "可怜沽酒临卬市"
                binding.alcHuangliGarratixPoemcontent4.text = "才子隹人两下厨"
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlGarratixCardBinding.inflate(inflater, parent, false)
        // Language and lower-cased country are compared below; for example zh/CN gives "zh" and
        // "cn", so 0, while zh/TW or en/US give 1.
        val locale: Locale = parent.context.resources.configuration.locale
        val language = locale.language
        val country = locale.country.lowercase(Locale.getDefault())
        if (AppConfig.DEBUG) {
            StringBuilder().append("huangli lingian language:").append(language)
                .append("---------country:").append(country)
        }
        // 中文简体为 0，否则为 1
        notZhCn = if ("zh" == language && "cn" == country) 0 else 1
        // The region is read again each time a holder is created, and later binds and clicks use
        // the latest value.
        kind = AlmanacPrefs.getRegion(parent.context)
        return RecyclerHolder(binding)
    }

    /**
     * The button and the whole layout both open the same screen.
     */
    private fun onQiuqianClick(holder: RecyclerHolder, view: View) {
        openGarratix(holder.context)
    }

    private fun onLayoutClick(holder: RecyclerHolder, view: View) {
        openGarratix(holder.context)
    }

    /**
     * Scratch fields written during bind and read straight back into the views.
     */
    private var lotName: String? = null
    private var fortune: String? = null
    private var poemTitle: String? = null
    private var poemLines: Array<String>? = null
    private var title: String? = null
    private var holder: RecyclerHolder? = null
    /**
     * 0 for simplified Chinese (zh with country cn), 1 otherwise; passed to every `GarraTixHelper`
     * call.
     */
    private var notZhCn = 0
    /**
     * Region code: 1 selects the first lot set, any other value the mazu set.
     */
    private var kind = 0

    /**
     * Logs the analytics event for the current region, then starts that set's activity; a failed
     * `startActivity` is only logged through `AppConfig.logError`.
     */
    fun openGarratix(mContext: Context) {
        if (kind == 1) {
            AnalyticsEvents.onEvent(mContext, "V543_huangli_garratix_huangdaxian")
            val intent = Intent(mContext, MainActivity::class.java)

            try {
                mContext.startActivity(intent)
            } catch (e: Exception) {
                AppConfig.logError(e.message)
            }
        } else {
            AnalyticsEvents.onEvent(mContext, "V543_huangli_garratix_mazu")
            val intent = Intent(mContext, com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity::class.java)
            try {
                mContext.startActivity(intent)
            } catch (e: Exception) {
                AppConfig.logError(e.message)
            }
        }
    }


    /**
     * List item with a default scale value of 0.
     */
    class GarratixItem(value: Float = 0f) : Scale(value)
}
