/*
 * Centered popup that shows a promotional image and a list of ad products described by bcData.
 * onCreate binds the layout, sizes and loads the image, parses extendStr as JSON into
 * AdContentModel rows and sends taps on a row to AdClickHandler. The close button reports to
 * config.footer and then dismisses. showNow builds the popup through PopupConfig using bcData's
 * dismissal flags.
 */
package com.velviria.almanac.main.dailog

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainDialogVipSaleBinding
import image.loadImageWithPlaceholder
import app.ad.binder.AdImageBinder
import app.nav.AdClickHandler
import app.seltetor.SelteTorConfig
import app.popup.PopupConfig
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.BCData
import java.lang.reflect.Type

class VipSalePopDialog(
    activity: FragmentActivity, private val config: SelteTorConfig, private val bcData: BCData
) : CenterPopupView(activity) {

    /**
     * Null until onCreate binds the content view.
     */
    private var viewBinding: MainDialogVipSaleBinding? = null
    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_vip_sale
    }

    override fun onCreate() {
        super.onCreate()
        viewBinding = MainDialogVipSaleBinding.bind(contentView)
        viewBinding?.apply {
            btnClose.isVisible = bcData.isCloseButtonShow

            //自适应图片高度
            ivDialog.layoutParams = ivDialog.layoutParams.apply {
                // The image view takes bcData's width and height before loading, so its size comes
                // from bcData and not from the image file.
                width = bcData.getWidthDp()
                height = bcData.getHeightDp()
            }
            ivDialog.loadImageWithPlaceholder(bcData.img)

            val adapter = BaseMultiTypeAdapter().also {
                it.register(AdContentModel::class.java, AdImageBinder())
                it.setOnChildItemClick { _, childBean ->
                    val bean = childBean as AdContentModel
                    // Each tap is resolved from the tapped model's content type and content.
                    AdClickHandler().handle(context, bean.contentType, bean.content)
                }
            }

            rvProducts.adapter = adapter
            rvProducts.addItemDecoration(
                LinearDecoration().setSizeDp(10f)
            )

            // A null or empty extendStr gives no list, and the product list stays empty.
            val list = bcData.extendStr?.takeIf {
                it.isNotEmpty()
            }?.let { json ->
                try {
                    // The TypeToken keeps the generic List element type for Gson, which a plain
                    // class literal would lose.
                    val type: Type = object : TypeToken<List<AdContentModel?>?>() {}.type
                    return@let Gson().fromJson<List<AdContentModel>>(json, type)
                } catch (e: Exception) {
                    // Malformed JSON is swallowed and treated as having no list.
                    return@let null
                }
            }
            list?.run {
                adapter.resetNotify(this)
            }
            btnClose.setOnClick {
                // The footer hears about the dismissal only from this button; a close by an
                // outside touch or the back key skips this call.
                config.footer?.onDismiss(bcData)
                dismiss()
            }
        }
    }

    override fun showNow() {
        // Whether an outside touch or the back key closes the popup comes from bcData.
        PopupConfig.PopupBuilder(context)
            .dismissOnTouchOutside(bcData.isDismissOnTouchOutside)
            .dismissOnBackPressed(bcData.isDismissOnBackPressed)
            .applyPopupInfo(this)
            .show()
    }
}
