package com.velviria.almanac.base.bean

/** A lucky picture the user unlocked: its image and when ("yyyy-MM-dd HH:mm:ss"). */
data class LuckListData(val image_url: String?, val paid_at: String?)
