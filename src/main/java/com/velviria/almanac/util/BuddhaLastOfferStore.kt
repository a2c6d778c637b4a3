/*
 * Keeps the most recent offering record as JSON in KvStore, under a fixed prefix plus the current
 * user's id, so each user id reads and writes its own record.
 */
package com.velviria.almanac.util

import app.util3.KvStore
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.bean.qifu.BuddhaLastOfferBean
import user.UserManager

/**
 * 存储上一次供奉记录
 *
 */
object BuddhaLastOfferStore {
    fun getLastOffer(): BuddhaLastOfferBean? {
        val json = KvStore.getString("key_qft_last_offer_god" + UserManager.getInstance()?.userId)
        // No stored value, or an empty string, yields null.
        return if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, BuddhaLastOfferBean::class.java)
    }

    fun saveLastOffer(model: BuddhaLastOfferBean) {
        KvStore.putValue("key_qft_last_offer_god" + UserManager.getInstance()?.userId, GsonUtils.toJson(model))
    }
}
