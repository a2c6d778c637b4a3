package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import almanac.api.AlmanacApi
import app.util3.KvStore
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.util.parseResponse

/**
 * The user's stock of offering props as the prayer server hands it out: the welcome gift (one
 * incense, prop [GIFT_PROP_ID]) is claimed from the server once and added to the local stock.
 */
class BuddhaPropRepository private constructor(private val context: Context) {

    interface OnReceiveListener {
        fun onReceive(isSuccess: Boolean, msg: String?)
    }

    fun receiveGift(userId: String?, listener: OnReceiveListener) {
        AlmanacApi.claimOffer(GIFT_PROP_ID, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val result = response?.body().parseResponse()
                if (!result.isSuccess) {
                    listener.onReceive(false, result.message)
                    return
                }
                KvStore.putValue(BuddhaGiftChecker.key(), true)
                BuddhaDataManage.runInBackground(context, AddUserGiftNumToDBAction(GIFT_PROP_ID, 1)) {
                    listener.onReceive(true, null)
                }
            }

            override fun onError(response: Response<String>?) {
                listener.onReceive(false, null)
            }
        })
    }

    companion object {
        const val GIFT_PROP_ID = 182

        fun getInstance(context: Context) = BuddhaPropRepository(context.applicationContext)
    }
}
