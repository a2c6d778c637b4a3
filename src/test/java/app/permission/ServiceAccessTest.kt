/*
 * Checks the year, month and life-service answers of ServiceAccess against the record held in
 * RecordModelCache and the records given to VipManager. The Before step starts the key-value store
 * and loads records for the id "nobody". The test then holds the sample record, then a record that
 * bought one year and two months, then a live subscription, and checks what each opens. service
 * builds a ServiceModel whose params hold a single key.
 */
package app.permission

import account.RecordModelCache
import account.VipManager
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.google.gson.JsonObject
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The fortune readings open for the sample record, for a live subscription, or for the year or month bought for the record. */
@RunWith(RobolectricTestRunner::class)
class ServiceAccessTest {

    @Before
    fun openStores() {
        // Runs before each test, and the store is started before VipManager is touched.
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        VipManager.loadRecords("nobody", null)
    }

    private fun service(name: String, key: String, value: String) = ServiceModel().apply {
        this.name = name
        params = JsonObject().apply { addProperty(key, value) }
    }

    /**
     * Day 15 of the given month; Calendar months count from 0, so month 2 becomes index 1.
     */
    private fun month(year: Int, month: Int) = Calendar.getInstance().apply { set(year, month - 1, 15) }

    @Test
    fun readingsOpenOnlyForWhatWasBought() {
        // With the sample record held, a year with nothing bought still opens.
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord(), save = false)
        assertTrue(ServiceAccess.hasYearAccess(2031))

        RecordModelCache.saveRecord(RecordModel().apply {
            id = "r7"
            services = ResultModel<ServiceModel>().apply {
                // The bought months go in one param as a comma-separated list of yyyyMM values:
                // month(2027, 2) matches 202702, while month(2027, 3) matches neither.
                list = listOf(service("elrevan_year", "year", "2027"), service("elrevan_month", "month", "202701,202702"))
            }
        }, save = false)
        assertTrue(ServiceAccess.hasYearAccess(2027))
        assertFalse(ServiceAccess.hasYearAccess(2028))
        assertTrue(ServiceAccess.hasMonthAccess(month(2027, 2)))
        assertFalse(ServiceAccess.hasMonthAccess(month(2027, 3)))
        assertFalse(ServiceAccess.hasLifeServiceAccess())

        // expiredAt is in seconds, one hour ahead, so the subscription is live; it then opens
        // 2028, which no record bought, and the life service.
        val subscription = ServiceModel().apply { name = "shunli_elrevan_subscribe"; expiredAt = System.currentTimeMillis() / 1000 + 3600 }
        VipManager.applyRecords(ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply { id = "u"; services = ResultModel<ServiceModel>().apply { list = listOf(subscription) } })
        })
        assertTrue(ServiceAccess.hasYearAccess(2028))
        assertTrue(ServiceAccess.hasLifeServiceAccess())
    }
}
