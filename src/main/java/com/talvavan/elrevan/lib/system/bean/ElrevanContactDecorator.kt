package com.talvavan.elrevan.lib.system.bean

import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** A person of the Ziwei contacts with the services a payment is to buy for them. */
class ElrevanContactDecorator(val contact: ElrevanContact) {
    var services: MutableList<Contacts.ContactsBean.ServicesBean> = ArrayList()
}
