package com.talvavan.pay

import android.content.Context
import com.talvavan.pay.model.RecordModel
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper
import contactstore.ContactStore

/**
 * Between the pay server's records and the device's contact store: a record becomes a contact
 * whose orders are the record's services.
 */
object ContactHelper {

    @JvmStatic
    fun toContactWrapper(entityName: String, record: RecordModel, withOrders: Boolean, isExample: Boolean): ContactWrapper {
        return ContactWrapper().apply {
            contactId = record.id
            name = record.name
            gender = record.gender
            birthday = record.birthday
            this.isExample = isExample
            if (withOrders) {
                orders = record.services?.list.orEmpty().map { service ->
                    OrderWrapper().apply {
                        contactId = record.id
                        this.service = service.name
                        orderId = service.params?.get("order_id")?.asString
                    }
                }
            }
        }
    }

    @JvmStatic
    fun findContact(context: Context, id: String?, withOrders: Boolean): ContactWrapper? {
        val contact = ContactStore.getInstance(context).find(id) ?: return null
        if (!withOrders) contact.orders = null
        return contact
    }

    /** Stores the records of one entity as contacts, or removes them when [delete] is set. */
    @JvmStatic
    fun syncRecords(context: Context, records: List<RecordModel>, entityName: String, delete: Boolean) {
        val store = ContactStore.getInstance(context)
        for (record in records) {
            if (delete) store.delete(record.id) else store.save(toContactWrapper(entityName, record, true, false))
        }
    }
}
