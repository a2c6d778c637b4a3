/*
 * Shows one ContentArray as a titled detail page. start stores it as a Serializable extra under
 * the key "Data", and initViews reads that same key back, so the two strings must stay identical.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Context
import android.content.Intent
import com.talvavan.elrevan.lib.system.bean.ContentArray
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.localizeChineseText
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityCourseDetailBinding
import app.util3.KvStore

class ElreVanCourseDetailActivity : BindingBaseUI<ElrevanActivityCourseDetailBinding>() {

    companion object {
        fun start(context: Context, array: ContentArray?) {
            val intent = Intent(context, ElreVanCourseDetailActivity::class.java)
            intent.putExtra("Data", array)
            context.startActivity(intent)
        }
    }

    override fun initBinding(binding: ElrevanActivityCourseDetailBinding) {
    }

    override fun initViews() {
        // The stored counter is only raised while it is below three
        if (KvStore.getElrevanCount() < 3) {
            KvStore.increaseElrevanCount()
        }
        // A missing extra yields null here, so the title falls back to an empty string.
        val contentArray = intent.getSerializableExtra("Data") as ContentArray?
        val title = contentArray?.title?.let { localizeChineseText(it) } ?: ""
        viewBinding.topView.setBarTitle(title)
        viewBinding.topView.setLeftIconClick { onBackPressed() }
        // Like the title, the body passes through localizeChineseText, and a null content leaves
        // the text view empty.
        val content = contentArray?.content?.let { localizeChineseText(it) }
        viewBinding.tvDetail.text = content
    }
}
