package com.velviria.almanac.qifu.service

import android.content.Context
import com.velviria.almanac.qifu.activity.QiFuMainActivity
import galmerio.MDMainActivity
import service.QifuService
import service.ServiceLocator

/**
 * The prayer module's screens as the rest of the app opens them (ModuleRouter's prayer target, the almanac's prayer
 * card, the prayer notices): the prayer hub and the lamps. The treasure shop is the one the module's route service
 * names, so it opens once that service is registered; the treasure bowl has no page in this app.
 */
class QifuServiceImpl : QifuService {
    override fun init(context: Context?) {}

    override fun getQifuActivityClass(): Class<*> = QiFuMainActivity::class.java

    override fun getGalmerioActivityClass(): Class<*> = MDMainActivity::class.java

    override fun getCangbaogeActivityClass(): Class<*> = ServiceLocator.getInstance().fubiService().getSettingsClass()!!

    override fun getJubaopengActivityClass(): Class<*> =
        throw UnsupportedOperationException("the treasure bowl has no page in this app")
}
