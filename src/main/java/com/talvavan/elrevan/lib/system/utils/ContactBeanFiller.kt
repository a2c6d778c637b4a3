package com.talvavan.elrevan.lib.system.utils

import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** Fills a fetched person's missing values: a person without a remark gets an empty one, without a name the digest's. */
object ContactBeanFiller {
    @JvmStatic
    fun fill(current: ElrevanContact?, contact: ElrevanContact) {
        if (contact.remarks == null) contact.remarks = ""
        if (contact.name.isNullOrEmpty()) contact.name = contact.contact_digest
        // the current person, re-fetched, is the one kept in memory
        if (current != null && current.id == contact.id) current.services = contact.services
    }
}
