package com.talvavan.elrevan.lib.system.utils

import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts

/** The services an unlocked person gets: the whole chart reading. */
object DefaultServiceProvider {
    @JvmStatic
    fun getDefaultServices(): List<Contacts.ContactsBean.ServicesBean> =
        listOf(Contacts.ContactsBean.ServicesBean().apply { service = "elrevan_mingpan_all" })
}
