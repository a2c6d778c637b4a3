package com.velviria.almanac.base.bean

import java.io.Serializable

/** The prayer-table card of the day that the online configuration ("qifu_today") may give the almanac tab. */
class QifuCardBean : Serializable
