package record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.talvavan.pay.ContactHelper
import com.velviria.almanac.utils.Utils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper

/** The records' contacts and the news of their paid services. */
object RecordDataManager {

    /** Tells its observers of each payment the pay screens broadcast (PAY_SUCCESS_BROADCAST) while they watch. */
    private class PaidLiveData : LiveData<Intent>() {
        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                value = intent
            }
        }

        override fun onActive() {
            ContextCompat.registerReceiver(
                Utils.getContext(), receiver, IntentFilter("PAY_SUCCESS_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        override fun onInactive() {
            Utils.getContext().unregisterReceiver(receiver)
        }
    }

    private val paid: LiveData<Intent> = PaidLiveData()

    private val orderStatus: LiveData<Intent> = PaidLiveData()

    /** A service was paid. */
    @JvmStatic
    fun servicePaid(): LiveData<Intent> = paid

    /** An order of a record changed its state (it was paid), so the record's data may be unlocked. */
    @JvmStatic
    fun orderStatusChanged(): LiveData<Intent> = orderStatus

    /** The contact kept for the record of the id; null when none is kept. */
    @JvmStatic
    fun findContact(id: String?): ContactWrapper? = ContactHelper.findContact(Utils.getContext(), id, false)
}
