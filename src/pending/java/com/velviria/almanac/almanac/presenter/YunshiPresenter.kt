/*
 * Loads the fortune reading for the locally stored contact and shows it in the view. If
 * ContactsReader yields no usable contact, the user is sent to the YunShi screen and no request is
 * made. Otherwise getNewYunshi is called with the contact's name, formatted birth time, an
 * end-of-day string and sex. Its StringCallback then decrypts the reply into a NewYunshiBean for
 * showYunshi.
 */
package com.velviria.almanac.almanac.presenter

import com.google.gson.Gson
import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts
import com.velviria.almanac.util.DateFormatter
import com.lzy.okgo.model.Response as HttpResponse
import jj.CryptoUtil
import locale.widget.ContactsReader
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import org.json.JSONObject
import v4.YunshiView
import app.remind2.AlmanacNavigator
import com.lzy.okgo.callback.StringCallback
import java.util.Date

class YunshiPresenter : BaseSuperPresenter<YunshiView>() {

    fun requestYunshi() {
        doUILaunch {
            val localContacts = ContactsReader.read(mActivity)
            val localContact = YunshiContacts().toBean(localContacts)
            if (localContact == null) {
                AlmanacNavigator.openYunShi(mActivity)
                return@doUILaunch
            }
            ApiRequests.getNewYunshi(localContact.name,
                    DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss",
                            Date(localContact.birth * 1000)),
                    DateFormatter.formatEndOfDay("yyyy-MM-dd 23:59:59"),
                    if (localContact.sex) 1 else 0,
                    false,
                    object : StringCallback() {
                        override fun onSuccess(response: HttpResponse<String>) {
                            mView?.hideLoading()
                            try {
                                val resp = response.body()
                                // The payload is read from the data field of the JSON body and
                                // decrypted with CryptoUtil before Gson parses it.
                                val decrypt = CryptoUtil.decryptData(JSONObject(resp).getString("data"),
                                        "abcdefghijklmnop", "abcdefghijklmnop")
                                val bean = Gson().fromJson(decrypt, NewYunshiBean::class.java)
                                mView?.showYunshi(bean, localContact)
                            } catch (e: Exception) {
                                // Malformed JSON or a decryption failure is only logged, and since
                                // loading is already hidden, the view just gets no reading.
                                e.printStackTrace()
                            }
                        }

                        override fun onError(response: HttpResponse<String>) {
                            super.onError(response)
                            mView?.hideLoading()
                        }

                        override fun onCacheSuccess(response: HttpResponse<String>) {
                            super.onCacheSuccess(response)
                            // A cached response takes the same path as a network one, hiding
                            // loading and showing the reading.
                            onSuccess(response)
                        }
                    }
            )
        }
    }
}
