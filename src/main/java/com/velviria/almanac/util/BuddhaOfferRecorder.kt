package com.velviria.almanac.util

import com.velviria.almanac.base.bean.qifu.BuddhaLastOfferBean

/** The prayer hall's last offering, kept per user ([BuddhaLastOfferStore]). */
object BuddhaOfferRecorder {
    fun save(model: BuddhaLastOfferBean) = BuddhaLastOfferStore.saveLastOffer(model)
}
