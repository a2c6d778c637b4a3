/*
 * Loads the contact list for a list screen. Each load runs a network contact search. If the user's
 * VIP data has unlocked records, default services are added to contacts whose ids are in the
 * stored unlocked-id list. The result is written to the local contact database, and the full
 * stored list is read back. Contacts whose digest is in the current selection are removed before
 * the list is passed to handleData. The VIP surplus count is sent through vipSurperTimeCallBack
 * before the list is built, and request errors go to handleErrorCallback.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.util.ArrayMap
import com.talvavan.elrevan.lib.system.bean.ElrevanParamsBean
import com.talvavan.elrevan.lib.system.repository.network.NetworkRepository
import com.talvavan.elrevan.lib.system.utils.DefaultServiceProvider
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore
import com.lzy.okgo.model.HttpParams
import j3.RequestCallback
import j3.RequestError
import database.ContactDbManager
import l3.ContactSelection
import nm.VipDataRepository
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.Data
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import cache.ContactManager
import xg.FastListView as StatusRecyclerView

class ContactListViewModel : BaseFastViewModel() {
    private var data: ElrevanParamsBean? = null

    private var selectContacts = ArrayMap<String, Contacts>()

    /**
     * Mutates and returns the same list. For each digest key in ContactSelection's selected map,
     * it removes every contact whose contact_digest equals that key. Example: [A(d1), B(d2),
     * C(d1)] with selection {d1} becomes [B]. With an empty selection the list comes back
     * untouched.
     */
    fun filter(selected: MutableList<ElrevanContact>): MutableList<ElrevanContact> {
        if (ContactSelection.getSelectedContacts().size <= 0) return selected
        val set = ContactSelection.getSelectedContacts().entries
        for (string in set) {
            val digest = string.key
            var i = 0
            while (i < selected.size) {
                val contact: ElrevanContact? = selected[i]
                val digest1 = contact?.contact_digest
                if (digest1 != null && digest1 == digest) {
                    selected.removeAt(i)
                    // After a removal the next element shifts down into index i, so i is stepped
                    // back to check it. Without this, in [A(d1), C(d1)] C would move to index 0
                    // and be skipped.
                    i--
                }
                i++
            }
        }
        return selected
    }

    /**
     * Returns everything stored in the database, not only what this fetch inserted. A null or
     * empty fetch still yields the rows already stored.
     */
    fun insertContactsToDb(contacts: Contacts?): List<ElrevanContact>? {
        val contactsDbManager = ContactDbManager

        // Inserts whenever the fetch holds contacts, into an empty database too.
        if (contacts?.contacts?.isNotEmpty() == true) {
            contactsDbManager.getInstance().insertContacts(contacts)
        }
        return contactsDbManager.getInstance().queryContacts()
    }

    /**
     * Receives the VIP surplus_count on every successful contact load, before the list is rebuilt.
     */
    var vipSurperTimeCallBack: ((Int) -> Unit)? = null

    /**
     * 获取联系人
     */
    private fun loadContacts() {
        // These three fixed fields are the whole request. No offset is sent, so every load fetches
        // the full list.
        val params = HttpParams()
        params.put("app_id", "YOUR_APP_ID")
        params.put("channel", "gm_laohuangli")
        params.put("platform", "Android")
        ContactManager.getInstance()?.getCurrentContact()

        NetworkRepository.getInstance()
            .searchContacts("requestSearchContacts", params, object : RequestCallback<Contacts> {
                override fun onSuccess(result: Contacts?) {
                    var temp: MutableList<ElrevanContact> = ArrayList()
                    // The VIP lookup, database write and list update all happen only while
                    // activity is non-null. Otherwise the result is dropped.
                    if (null != activity) {
                        VipDataRepository.getVipData { vipData: Data ->
                            vipSurperTimeCallBack?.invoke(vipData.surplus_count)
                            if (vipData.unlocked_records.isNotEmpty()) {
                                val ids = SelectedServiceStore.getInstance().getUnlockedContactIds()
                                // ids is a comma-separated string, e.g. "12,40" splits to
                                // ["12","40"]. A contact matching one piece gets the default
                                // services appended. A repeated id appends them again.
                                if (ids.length > 0) { // warp serviceList
                                    val idArr = ids.split(",")
                                    for (bean in result?.contacts ?: ArrayList()) {
                                        for (id in idArr) {
                                            if (bean.id == id) {
                                                val serviceBeans =
                                                    ArrayList<Contacts.ContactsBean.ServicesBean>()
                                                serviceBeans.addAll(
                                                    DefaultServiceProvider.getDefaultServices()
                                                )
                                                bean.services.addAll(serviceBeans)
                                            }
                                        }
                                    }
                                }
                            }

                            // From here temp holds the database contents rather than the raw
                            // response.
                            temp = insertContactsToDb(result) as MutableList<ElrevanContact>
                            temp = (filter(temp))

                            //将temp的数据设置到上面的方法中
                            handleData(temp, temp.size)
                            // When nothing is left after filtering, the current contact is
                            // cleared.
                            if (temp.size == 0) {
                                ContactManager.getInstance()?.setCurrentContact(null)
                            }
                        }
                    }
                }

                override fun onComplete() {}
                override fun handleError(error: RequestError) {
                    handleErrorCallback.invoke()
                }
            })
    }

    //用来获取剩余排盘时间
    fun getVipSurplusTime(callback: (Int) -> Unit) {
        VipDataRepository.getVipData { vipData: Data ->
            callback.invoke(vipData.surplus_count)
        }
    }

    /**
     * endOffset is not used; every load reruns the full search.
     */
    override fun onLoadData(recyclerView: StatusRecyclerView, endOffset: Int) {
        loadContacts()
    }

    /**
     * Values for load_Type. setLoadType only stores the value.
     */
    val CHOOCE_HE_PAN = 0x0001

    val CONTACT_LIST = 0x0002

    var load_Type = CONTACT_LIST

    fun setLoadType(type: Int) {
        load_Type = type
    }

}
