package com.talvavan.elrevan.lib.system.bean

import android.text.SpannableStringBuilder
import java.io.Serializable

/**
 * 命宫和  运势
 */
data class ElreVanTopYunShiBean(
        val picId: Int,
        val isPay: Boolean,
        val isExample: Boolean,
        val mingGongMsg: SpannableStringBuilder,
        val yunShiPercentage: SpannableStringBuilder
): Serializable
