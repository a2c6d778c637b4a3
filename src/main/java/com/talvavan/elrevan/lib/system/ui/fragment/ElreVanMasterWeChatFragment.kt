/*
 * Shows a master's portrait, two helper images and a WeChat number, all taken from a JSON object
 * stored in KvStore under "master_teacher_head_img". initView reads that JSON once, loads the
 * three image URLs into the bound views and formats the number into a string resource. Both action
 * buttons pass that number to ModuleRouter's "wx" module.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import app.nav.ModuleRouter

import app.util3.KvStore

import com.velviria.almanac.base.ext.ExtUtils as StringResUtils

import imageloader.ImageDisplayLoader

import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanMingpanDashiWechatBinding
import org.json.JSONObject

class ElreVanMasterWeChatFragment : BaseFastFragment<ElrevanMingpanDashiWechatBinding>() {

    override fun initView() {
        // An inline JSON object is passed as the second argument. JSONObject throws JSONException
        // if the stored text is not valid JSON, which would abort initView.
        val json = JSONObject(
            KvStore.getString(
                "master_teacher_head_img",
                "{\"master_head_img_url\":\"https://img.example/image/561fe18448a86b-221x220.png\",\"master_helper_img_url\":\"https://img.example/image/8a4ec7ae49455a-200x200.png\",\"master_helper2_img_url\":\"https://img.example/image/6e4497aeb47c77-200x200.png\",\"master_wechat_number\":\"sample000\"}"
            )
        )
        // optString returns an empty string for a missing key, so an absent field leaves an empty
        // URL or number rather than throwing.
        val headImgUrl = json.optString("master_head_img_url")
        val helperImgUrl = json.optString("master_helper_img_url")
        val helper2ImgUrl = json.optString("master_helper2_img_url")
        val masterWeChatNumber = json.optString("master_wechat_number")

        ImageDisplayLoader.getInstance().displayImage(activity, headImgUrl, viewBinding.vMasterHeadImg, 0)
        ImageDisplayLoader.getInstance().displayImage(activity, helperImgUrl, viewBinding.vMasterAdImg, 0)
        ImageDisplayLoader.getInstance().displayImage(activity, helper2ImgUrl, viewBinding.vMasterAdImg2, 0)
        viewBinding.vMasterWeChatNumberTv.text =
            StringResUtils.getString(R.string.elrevan_master_wechat_number, masterWeChatNumber)
        // Both buttons do the same thing. The click is ignored when the fragment has no activity,
        // and the router's callback is empty.
        viewBinding.tvStartPay.setOnClickListener {
            activity?.let { act ->
                ModuleRouter.openModuleByName(act, "wx", masterWeChatNumber, false) {}
            }
        }
        viewBinding.vMasterGetSuggestTv.setOnClickListener {
            activity?.let { act ->
                ModuleRouter.openModuleByName(act, "wx", masterWeChatNumber, false) {}
            }
        }
    }

    override fun setupViewBinding(): ElrevanMingpanDashiWechatBinding {
        return ElrevanMingpanDashiWechatBinding.inflate(layoutInflater)
    }
}
