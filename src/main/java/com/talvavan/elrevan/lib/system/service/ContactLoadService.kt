/*
 * Fetches the account's contacts from the network each time the service is started, always with
 * the same fixed request parameters. On success it first asks VipDataRepository for VIP data. If
 * that data holds unlocked records, contacts whose id is in the stored unlocked-id list get the
 * default services appended. A single worker thread then fills each contact from the current
 * contact, saves the fetch to the database and reads the full table back. It clears the current
 * contact when that table is empty and stops the service for this start. A failed fetch stops the
 * service for this start at once.
 */
package com.talvavan.elrevan.lib.system.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.lzy.okgo.model.HttpParams
import com.talvavan.elrevan.lib.system.repository.network.NetworkRepository
import com.talvavan.elrevan.lib.system.utils.ContactBeanFiller
import com.talvavan.elrevan.lib.system.utils.DefaultServiceProvider
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore
import j3.RequestCallback
import j3.RequestError
import database.ContactDbManager
import nm.VipDataRepository
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.Data
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import cache.ContactManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ContactLoadService : Service() {
    /**
     * One worker thread runs submitted tasks one after another in submit order, so the database
     * writes from two overlapping starts never run at the same time.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(1)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val params = HttpParams()
        params.put("app_id", "YOUR_APP_ID")
        params.put("channel", "gm_laohuangli")
        params.put("platform", "Android")
        // Read once when the start command arrives, before the fetch, and used later on the worker
        // thread as the source of default values for every fetched contact.
        val currentContact = ContactManager.getInstance()?.getCurrentContact()
        NetworkRepository.getInstance().searchContacts(
            "requestSearchContacts",
            params,
            object : RequestCallback<Contacts> {
                override fun onSuccess(contacts: Contacts?) {
                    var contactList: MutableList<ElrevanContact> = ArrayList()
                    VipDataRepository.getVipData { vipData: Data ->
                        if (vipData.unlocked_records.isNotEmpty()) {
                            val selectedIds =
                                SelectedServiceStore.getInstance().getUnlockedContactIds()
                            // An empty stored string skips the unlocked-id matching entirely, so
                            // no contact gets default services.
                            if (selectedIds.length > 0) {
                                // For a stored value "a,b" the ids are ["a","b"], and a fetched
                                // contact with id "b" gets the defaults. An id listed twice
                                // appends the defaults twice to the same contact.
                                val ids = selectedIds.split(",")
                                contacts?.contacts?.forEach { contact ->
                                    for (id in ids) {
                                        if (contact.id == id) {
                                            val temp = ArrayList<Contacts.ContactsBean.ServicesBean>()
                                            temp.addAll(DefaultServiceProvider.getDefaultServices())
                                            contact.services.addAll(temp)
                                        }
                                    }
                                }
                            }
                        }
                        // The filling, saving and reading run on the executor rather than in the
                        // callback, so that database work stays on the single worker thread.
                        executor.submit {
                            //填充联系人默认值
                            contacts?.contacts?.forEach {
                                ContactBeanFiller.fill(currentContact, it)
                            }
                            // The query result is cast to a mutable list; only its size is used
                            // afterwards.
                            contactList = updateContactList(contacts) as MutableList<ElrevanContact>
                            // The size comes from the database query, not from the fetch, so rows
                            // stored by earlier runs keep the current contact set even when this
                            // fetch returned none.
                            if (contactList.size == 0) {
                                ContactManager.getInstance()?.setCurrentContact(null)
                            }
                            // This is the last task for this start. The service ends once the
                            // latest start has been handled.
                            stopSelf(startId)
                        }
                    }
                }

                override fun onFailure(error: RequestError?) {
                    // Without this call a failed fetch would leave the service running, because
                    // only the success path reaches the stopSelf inside the executor task.
                    stopSelf(startId)
                }

                override fun onComplete() {

                }
            })
        // The start mode returned is the base Service's default.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun updateContactList(contacts: Contacts?): List<ElrevanContact> {
        // The fetched rows are kept whenever the fetch holds some, an empty table included.
        if (contacts?.contacts?.isNotEmpty() == true) {
            ContactDbManager.getInstance().insertContacts(contacts)
        }
        // Returns the whole stored table, which includes rows inserted by earlier runs, not just
        // the contacts from this fetch.
        return ContactDbManager.getInstance().queryContacts()
    }

    override fun onDestroy() {
        // shutdown lets a task already queued run to its end but accepts no new task.
        executor.shutdown()
        super.onDestroy()
    }

}
