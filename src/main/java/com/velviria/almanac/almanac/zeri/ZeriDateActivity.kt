/*
 * Shows the good ("宜") and bad ("忌") results for the ZeriType passed in "ext_data" as two
 * ZeRiResultFragment pages, opening on the page that matches the incoming isYi flag. It also shows
 * a one-time guide image and caches the marry-ask online parameter in MarryAskStore when the type
 * isDouble. When "ext_data_1" is true, finishing reopens the zeri main screen.
 */
package com.velviria.almanac.almanac.zeri

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.promo.OnlineParams
import app.remind2.AlmanacNavigator
import app.util3.KvStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.databinding.AlcActivityZeriDateBinding
import com.velviria.almanac.almanac.zeri.fragment.ZeRiResultFragment
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import image.loadImageWithCallback
import marry.MarryAskStore
import locale.widget.LocaleHelper
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/almanac/activity/zeridate")
class ZeriDateActivity : BindingBaseUI<AlcActivityZeriDateBinding>() {
    private val list = mutableListOf<ZeRiResultFragment>()
    private var backToMain: Boolean = false

    /**
     * Returns early, with the guide left non-clickable, once the guide flag is stored. Otherwise
     * the guide only becomes clickable after its image loads, so the tap that hides it and stores
     * the flag can only happen once it is visible.
     */
    private fun initGuide() {
        viewBinding.ivGuide.isClickable = false
        if (KvStore.getBoolean("zeri_common_guide", false)) {
            return
        }
        viewBinding.ivGuide.setOnClickListener {
            KvStore.putValue("zeri_common_guide", true)
            viewBinding.ivGuide.visibility = View.GONE
        }
        viewBinding.ivGuide.isClickable = false
        viewBinding.ivGuide.loadImageWithCallback(
            "https://img-cdn.example/image/64799473d04c9a3235d1024ab58017df-864x1920.png",
            onSuccess = {
                viewBinding.ivGuide.isClickable = true
            })
    }

    /**
     * An empty parameter returns without touching MarryAskStore, so previously stored values stay.
     * Missing JSON keys default to false or "". Region type 0 stores the "jianti" title and any
     * other region stores "fanti". Malformed JSON resets the store to closed, with an empty URL
     * and title.
     */
    private fun loadMarryAskData(loadResult: Boolean) {
        if (!loadResult) return
        val param = OnlineParams.getInstance()
            .getParamWithContext(this, "alc_zeri_marry_ask_v2", "")
        if (TextUtils.isEmpty(param)) return
        try {
            val json = JSONObject(param)
            val isOpen = json.optBoolean("isOpen", false)
            val url = json.optString("url", "")
            val titleTraditional = json.optString("fanti", "")
            val titleSimplified = json.optString("jianti", "")
            MarryAskStore.setOpen(applicationContext, isOpen)
            MarryAskStore.setUrl(applicationContext, url)
            if (LocaleHelper.getRegionType(applicationContext) == 0) {
                MarryAskStore.setTitle(applicationContext, titleSimplified)
            } else {
                MarryAskStore.setTitle(applicationContext, titleTraditional)
            }
            ("结婚说友盟参数alc_zeri_marry_ask：" + param)
        } catch (e: JSONException) {
            MarryAskStore.setOpen(applicationContext, false)
            MarryAskStore.setUrl(applicationContext, "")
            MarryAskStore.setTitle(applicationContext, "")
            e.printStackTrace()
        }
    }

    override fun finish() {
        // Applies to every finish, including the actionbar back tap.
        if (backToMain) AlmanacNavigator.openZeriMainFlagged(this)
        super.finish()
    }

    override fun initViews() {
        backToMain = intent.getBooleanExtra("ext_data_1", false)
        initGuide()
        val data = intent.getSerializableExtra("ext_data") as ZeriType?
        viewBinding.actionbar.setLeftIconClick { finish() }
        // The "ext_data" extra is required; data!! throws if it is absent.
        loadMarryAskData(data!!.isDouble)
        // isYi is read before data is changed. Page 0 gets data forced to true, and page 1 gets a
        // separate copy set to false. For example, an incoming isYi of false gives a 宜 page and a
        // 忌 page, and the pager opens on page 1.
        val isYi = data.isYi
        data.isYi = true
        list.add(ZeRiResultFragment.newInstance(data))
        val type = ZeriType(data.name, data.id, data.isYi, data.isDouble)
        type.isYi = false
        list.add(ZeRiResultFragment.newInstance(type))

        viewBinding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return list.size
            }

            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Position 0 is titled 宜 and every other position 忌, matching the order the
                // fragments were added.
                return if (position == 0) "   宜   " else "   忌   "
            }
        }
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        viewBinding.viewPager.currentItem = if (isYi) 0 else 1
        viewBinding.ivCollect.setOnClickListener {
            startActivity(Intent(this, ZeriCollectActivity::class.java))
        }
    }

    companion object {
        private val TAG = ZeriDateActivity::class.java.simpleName
    }
}
