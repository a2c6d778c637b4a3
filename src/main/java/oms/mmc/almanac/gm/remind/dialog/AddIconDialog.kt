/*
 * Shows a bottom sheet dialog where the user picks an icon from a built-in list and a background
 * color from RemindPrefs, previews the pair, and saves it as a new reminder icon. Both lazy
 * adapters write the user's picks into the shared remindIcon field and repaint ivPreview.
 * initViews loads both lists, sets the default selections and the preview, and wires the two
 * buttons. On create, the icon DAO is queried for the same color and icon pair. A duplicate shows
 * a toast and keeps the dialog open; otherwise the pair is inserted, handed to onCreateClick and
 * the dialog closes.
 */
package oms.mmc.almanac.gm.remind.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.google.gson.Gson
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.util.res.ResourceHelper
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindAddIconAdapter
import oms.mmc.almanac.gm.remind.adapter.RemindIconBgAdapter
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.databinding.RemindDialogAddIconBinding
import remind2.RemindPrefs
import app.util3.ScreenUtils2

/**
 * 新增图标
 */
class AddIconDialog(
    val onCreateClick: (remindIcon: RemindIcon) -> Unit
) : BaseBindingDialog<RemindDialogAddIconBinding>() {
    /**
     * Shared mutable state: the adapter callbacks write into it, and the create button queries,
     * inserts and passes on this same instance.
     */
    private var remindIcon = RemindIcon()
    /**
     * On an icon pick, stores the item's icon name and resolves that name to a drawable id through
     * ResourceHelper for the preview.
     */
    private val iconAdapter: RemindAddIconAdapter by lazy {
        RemindAddIconAdapter {
            remindIcon.icon = it.icon
            viewBinding?.ivPreview?.setImageResource(ResourceHelper.getDrawableId(context, it.icon))
        }
    }

    /**
     * On a color pick, stores the color string and tints the preview. Color.parseColor throws
     * IllegalArgumentException if the string is not a valid color such as "#C65C40".
     */
    private val bgAdapter by lazy {
        RemindIconBgAdapter {
            remindIcon.color = it.color
            viewBinding?.ivPreview?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it.color))
        }
    }

    /**
     * Wraps each color in RemindPrefs.instance.colors, in order, in a RemindIcon with an empty
     * second argument, so the color adapter can reuse the icon model.
     */
    private fun getBgList(): List<RemindIcon> {
        return mutableListOf<RemindIcon>().apply {
            for (colorStr in RemindPrefs.instance.colors) {
                this.add(RemindIcon(colorStr, ""))
            }
        }
    }

    /**
     * Builds the icon grid from a fixed JSON array of color and icon-name pairs, parsed by Gson
     * with the RemindIconListType token.
     */
    private fun getIconList(): MutableList<RemindIcon> {
        val json =
            "[{\"color\":\"#C65C40\",\"icon\":\"sl_remind_icon_shoucang\"}," +
                    "{\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_chifan\"}," +
                    "{\"color\":\"#C65C40\",\"icon\":\"sl_remind_icon_jucan\"}," +
                    "{\"color\":\"#A33230\",\"icon\":\"sl_remind_icon_lianai\"}," +
                    "{\"color\":\"#9E8078\",\"icon\":\"sl_remind_icon_youxi\"}," +
                    "{\"color\":\"#469AFA\",\"icon\":\"sl_remind_icon_shengri\"}," +
                    "{\"color\":\"#373B55\",\"icon\":\"sl_remind_icon_wuxiu\"}," +
                    "{\"color\":\"#5EA995\",\"icon\":\"sl_remind_icon_daka\"}," +
                    "{\"color\":\"#5E5F75\",\"icon\":\"sl_remind_icon_gongzuo\"}," +
                    "{\"color\":\"#8B6D52\",\"icon\":\"sl_remind_icon_huankuan\"}," +
                    "{\"color\":\"#9A5945\",\"icon\":\"sl_remind_icon_guangjie\"}," +
                    "{\"color\":\"#CC9856\",\"icon\":\"sl_remind_icon_gongzi\"}," +
                    "{\"color\":\"#884E31\",\"icon\":\"sl_remind_icon_jinianri\"}," +
                    "{\"color\":\"#3D4E52\",\"icon\":\"sl_remind_icon_gouwu\"}," +
                    "{\"color\":\"#2C293D\",\"icon\":\"sl_remind_icon_yundong\"}," +
                    "{\"color\":\"#98AD76\",\"icon\":\"sl_remind_icon_kanju\"}," +
                    "{\"color\":\"#59E2B1\",\"icon\":\"sl_remind_icon_xuexi\"}," +
                    "{\"color\":\"#F6DA48\",\"icon\":\"sl_remind_icon_liugou\"}," +
                    "{\"color\":\"#8AF6BC\",\"icon\":\"sl_remind_icon_heshui\"}," +
                    "{\"color\":\"#EAE10D\",\"icon\":\"sl_remind_icon_cunqian\"}," +
                    "{\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_juhui\"}," +
                    "{\"color\":\"#C65C41\",\"icon\":\"sl_remind_icon_fangzu\"}," +
                    "{\"color\":\"#A33231\",\"icon\":\"sl_remind_icon_yaohao\"}," +
                    "{\"color\":\"#9E8079\",\"icon\":\"sl_remind_icon_huibao\"}," +
                    "{\"color\":\"#373B56\",\"icon\":\"sl_remind_icon_tijian\"}," +
                    "{\"color\":\"#5EA996\",\"icon\":\"sl_remind_icon_lvyou\"}," +
                    "{\"color\":\"#5E5F76\",\"icon\":\"sl_remind_icon_baoxian\"}," +
                    "{\"color\":\"#8B6D53\",\"icon\":\"sl_remind_icon_kaoshi\"}," +
                    "{\"color\":\"#9A5946\",\"icon\":\"sl_remind_icon_biye\"}," +
                    "{\"color\":\"#DA230A\",\"icon\":\"sl_remind_icon_jiehun\"}," +
                    "{\"color\":\"#884E32\",\"icon\":\"sl_remind_icon_maiche\"}," +
                    "{\"color\":\"#3D4E53\",\"icon\":\"sl_remind_icon_maifang\"}," +
                    "{\"color\":\"#2C293D\",\"icon\":\"sl_remind_icon_jiejia\"}," +
                    "{\"color\":\"#DA550A\",\"icon\":\"sl_remind_icon_yiyuan\"}," +
                    "{\"color\":\"#DA170A\",\"icon\":\"sl_remind_icon_cexueya\"}," +
                    "{\"color\":\"#F6DA49\",\"icon\":\"sl_remind_icon_chiyao\"}," +
                    "{\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_paojiao\"}," +
                    "{\"color\":\"#C65C42\",\"icon\":\"sl_remind_icon_sanbu\"}," +
                    "{\"color\":\"#A33232\",\"icon\":\"sl_remind_icon_pashan\"}," +
                    "{\"color\":\"#9E8080\",\"icon\":\"sl_remind_icon_juhui\"}," +
                    "{\"color\":\"#B26938\",\"icon\":\"sl_remind_icon_dapai\"}," +
                    "{\"color\":\"#373B57\",\"icon\":\"sl_remind_icon_jiesong\"}," +
                    "{\"color\":\"#5EA997\",\"icon\":\"sl_remind_icon_cexuetang\"}," +
                    "{\"color\":\"#5E5F77\",\"icon\":\"sl_remind_icon_chizhai\"}," +
                    "{\"color\":\"#8B6D54\",\"icon\":\"sl_remind_icon_qifu\"}," +
                    "{\"color\":\"#9A5947\",\"icon\":\"sl_remind_icon_shouzu\"}," +
                    "{\"color\":\"#DA230A\",\"icon\":\"sl_remind_icon_yanglaojin\"}," +
                    "{\"color\":\"#2C293D\",\"icon\":\"sl_remind_icon_laonianrenzheng\"}," +
                    "{\"color\":\"#DA550A\",\"icon\":\"sl_remind_icon_shengwa\"}," +
                    "{\"color\":\"#DA170A\",\"icon\":\"sl_remind_icon_tiaowu\"}," +
                    "{\"color\":\"#0AA8DA\",\"icon\":\"sl_remind_icon_diaoyu\"}," +
                    "{\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_daojishi\"}," +
                    "{\"color\":\"#9E8081\",\"icon\":\"sl_remind_icon_biaoqian\"}," +
                    "{\"color\":\"#B26939\",\"icon\":\"sl_remind_icon_tixing\"}," +
                    "{\"color\":\"#373B58\",\"icon\":\"sl_remind_icon_qingjia\"}," +
                    "{\"color\":\"#5EA998\",\"icon\":\"sl_remind_icon_rizhi\"}," +
                    "{\"color\":\"#5E5F78\",\"icon\":\"sl_remind_icon_shenpi\"}," +
                    "{\"color\":\"#8B6D55\",\"icon\":\"sl_remind_icon_waichu\"}," +
                    "{\"color\":\"#9A5948\",\"icon\":\"sl_remind_icon_shangban\"}," +
                    "{\"color\":\"#DA230A\",\"icon\":\"sl_remind_icon_kaihui\"}," +
                    "{\"color\":\"#884E34\",\"icon\":\"sl_remind_icon_ditiechuxing\"}," +
                    "{\"color\":\"#3D4E55\",\"icon\":\"sl_remind_icon_shangke\"}," +
                    "{\"color\":\"#2C293D\",\"icon\":\"sl_remind_icon_yinyue\"}," +
                    "{\"color\":\"#DA550A\",\"icon\":\"sl_remind_icon_changge\"}," +
                    "{\"color\":\"#DA170A\",\"icon\":\"sl_remind_icon_lifa\"}," +
                    "{\"color\":\"#0AA8DA\",\"icon\":\"sl_remind_icon_huazhuang\"}," +
                    "{\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_dadianhua\"}," +
                    "{\"color\":\"#9E8082\",\"icon\":\"sl_remind_icon_dida\"}," +
                    "{\"color\":\"#B26940\",\"icon\":\"sl_remind_icon_chongdian\"}," +
                    "{\"color\":\"#A6667E\",\"icon\":\"sl_remind_icon_paizhao\"}," +
                    "{\"color\":\"#9E8083\",\"icon\":\"sl_remind_icon_yuedu\"}," +
                    "{\"color\":\"#B26941\",\"icon\":\"sl_remind_icon_xinnian\"}]"

        // Any exception thrown by Gson becomes null instead of crashing the dialog.
        val list: MutableList<RemindIcon>? = if (json.isNotEmpty()) {
            try {
                Gson().fromJson(
                    json, RemindIconListType().type
                )
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // A failed parse yields an empty list, so the icon grid shows no items.
        return list ?: mutableListOf()
    }

    /**
     * Builds a title-less dialog that spans the full screen width, wraps its content height and
     * sits at the bottom of the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            // The edited attributes are assigned back to the window so that the width, height and
            // gravity are applied.
            window?.attributes?.let { lp ->
                lp.width = ScreenUtils2.getScreenWidth()
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                window?.attributes = lp
            }
            window?.attributes?.let { lp ->
                lp.windowAnimations = R.style.SlideDialog
            }
            setCancelable(false)
            // DialogFragment pushes its own isCancelable onto its dialog, so the flag is set on
            // both objects. With back presses and outside touches ignored, only btnBack or
            // btnCreate close the dialog.
            this@AddIconDialog.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun initViews(binding: RemindDialogAddIconBinding) {
        binding.apply {
            rvIcon.apply {
                // Gives the icon grid a fixed 300dp height (converted to pixels by dp2px), so the
                // list scrolls inside that area.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300f.dp2px())
            }
            rvIcon.adapter = iconAdapter
            // Adds 10dp spacing in both directions between grid cells.
            rvIcon.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
            iconAdapter.resetNotify(getIconList())
            iconAdapter.currentSelect = "sl_remind_icon_shoucang"

            rvBg.adapter = bgAdapter
            bgAdapter.resetNotify(getBgList())
            bgAdapter.currentSelect = "#C65C40"

            // Paints the preview from the adapters' current selections: here
            // "sl_remind_icon_shoucang" tinted with "#C65C40".
            binding.ivPreview.setImageResource(ResourceHelper.getDrawableId(context, iconAdapter.currentSelect))
            binding.ivPreview.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgAdapter.currentSelect))

            btnBack.setOnClickListener {
                dismiss()
            }
            btnCreate.setOnClickListener {
                // isExist returns a count of matching rows, and any count above zero means the
                // pair is already stored. Null fields are passed as empty strings.
                if (RemindDb.database.iconDao().isExist(remindIcon.color ?: "", remindIcon.icon ?: "") > 0) {
                    "已存在此图标".showAppToast()
                    return@setOnClickListener
                }
                // The insert happens before the callback, so the caller receives an icon that is
                // already persisted.
                RemindDb.database.iconDao().addIcon(remindIcon)
                onCreateClick.invoke(remindIcon)
                dismiss()
            }
        }
    }
}
