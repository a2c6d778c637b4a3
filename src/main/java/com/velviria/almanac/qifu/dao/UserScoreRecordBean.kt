package com.velviria.almanac.qifu.dao

import java.io.Serializable

/** A page of the user's coin (福币) ledger, as /v3/user/currency answers it. */
data class UserScoreRecordBean(
    val list: List<UserScoreRecordListBean>? = null,
) : Serializable
