/*
 * Backs the splash screen with two independent flows that both run inside doUILaunch coroutines.
 * One fetches the first page of the user's records and always publishes a list to archivesList,
 * empty on failure. The other requests modal content keyed to the current user ID. It then either
 * posts the first returned item to liveADData and flips liveIsShowAD, or calls the caller's
 * noDataCallback.
 */
package com.velviria.almanac.main.vm

import androidx.lifecycle.MutableLiveData

import app.ad.ModalRepository
import app.seltetor.SelteTorConfig

import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel

import kotlinx.coroutines.delay

import oms.mmc.repository.dto.model.BCData

import user.UserManager

class SplashVm : LoadingViewModel() {
    val liveIsShowAD = MutableLiveData(false)
    val liveADData = MutableLiveData<BCData?>()

    private val maxShowLaunchTime = 8000L
    private val showLaunchTime = 4000L

    val archivesList = MutableLiveData<List<RecordModel>>()

    /**
     * Waits the full maxShowLaunchTime (8000 ms) in a coroutine before invoking finishCallback.
     */
    private fun startToEnd(finishCallback: () -> Unit) {
        doUILaunch {
            delay(maxShowLaunchTime)
            finishCallback()
        }
    }

    /**
     * 获取档案数据
     */
    fun loadRecordList() {
        doUILaunch {
            val pageResult = doIOResult {
                val loadPage = getLoadPage(true)
                ApiClient.getRecordModelList(loadPage, 2)
            }
            pageResult.onCheckSuccess {
                // A null list is replaced by an empty one, so observers never receive null.
                if (null == it.list) {
                    archivesList.value = ArrayList()
                } else {
                    archivesList.value = it.list
                }
            }.onCheckError {
                archivesList.value = ArrayList()
            }
        }
    }

    fun showLunchPhoto(noDataCallback: () -> Unit) {
        val config = SelteTorConfig().apply {
            // Stored as a lambda, so the user ID is read only when invoke() runs in the
            // requestModal call below.
            titleSource = {
                UserManager.getInstance().userId
            }
            message = "gm_shunli_splash"
        }
        config.cancelable = false
        ModalRepository.requestModal(
            SelteTorConfig.showing,
            config.type,
            config.message,
            config.titleSource?.invoke(),
            config.isCancelable,
            config.cacheMode
        ) { model ->
            doUILaunch {
                val list = model?.data?.list
                // A null model, null data or empty list all take the no-data path.
                if (list.isNullOrEmpty()) {
                    noDataCallback()
                } else {
                    // The item is set before the flag, so an observer reacting to liveIsShowAD
                    // already sees the data.
                    liveADData.value = list[0]
                    liveIsShowAD.value = true
                }
            }
        }
    }
}
