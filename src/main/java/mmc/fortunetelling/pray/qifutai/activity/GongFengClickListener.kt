/*
 * Handles a tap on one god row of the offering list. It logs a stat event, then asks the activity
 * whether the current item may be offered to this god. If allowed, it picks the slot to check by
 * the activity's r_type: the treasure slot for "treasure", otherwise the lamp slot. A filled slot
 * with the same list_id gives an "already offered" toast. A filled slot with a different list_id
 * asks to replace through showHaveDialog. An empty slot submits at once through gongfeng.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.view.View
import com.velviria.almanac.base.bean.qifu.GongFengBean
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.qifu.activity.GongFengListActivity
import com.velviria.almanac.qifu.dao.Treasure
import com.velviria.almanac.qifu.util.StatReporter
import oms.mmc.util.SafeClickListener

internal class GongFengClickListener(
    private val activity: GongFengListActivity,
    private val bean: GongFengBean.ContentBean,
    private val treasure: Treasure?
) : SafeClickListener() {
    override fun onSafeClick(v: View) {
        StatReporter.onEvent("明灯_灯_供奉神明选择：v1024_galmerio_gongfeng")
        if (activity.checkLampIsCanGF("" + bean.godid)) {
            if (activity.gongFengData!!
                    .r_type == "treasure"
            ) {
                // A slot counts as filled only when its r_image is non-null, which matches how the
                // list rows decide to show a slot as occupied or vacant.
                if (treasure != null && treasure.treasure != null && treasure.treasure.r_image != null) {
                    if (activity.gongFengData!!
                            .list_id == treasure.treasure.list_id
                    ) {
                        showToast(
                            activity,
                            "您已供奉在" + bean.god_name
                        )
                    } else {
                        activity.showHaveDialog(bean)
                    }
                } else {
                    activity.gongfeng(bean)
                }
            } else {
                if (treasure != null && treasure.lamp != null && treasure.lamp.r_image != null) {
                    if (activity.gongFengData!!
                            .list_id == treasure.lamp.list_id
                    ) {
                        showToast(
                            activity,
                            "您已供奉在" + bean.god_name
                        )
                    } else {
                        activity.showHaveDialog(bean)
                    }
                } else {
                    activity.gongfeng(bean)
                }
            }
        } else {
            // Gods outside the allowed set only get a toast; nothing is submitted.
            showToast(
                activity,
                "此灯无法供奉至此神明，请选择正确的供奉神明～"
            )
        }
    }
}
