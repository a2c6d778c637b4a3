/*
 * Reads the calendar's display switches through ServiceLocator's almanacConfig and checks they
 * follow stored values and the VIP record. Defaults are checked first, then two stored switches,
 * then a VIP record saved for the same user. One config object is read throughout, so its getters
 * must reflect current state rather than a snapshot.
 */
package setting

import account.VipManager
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

/** The calendar's display switches, as the settings module's service gives them through the registry. */
@RunWith(RobolectricTestRunner::class)
class AlmanacConfigTest {

    @Test
    fun storedSwitchesShowAndVipBlocksOpenOnlyForVip() {
        // The store must be initialised before any switch is read or written.
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        // Records for u1 are loaded before any are saved here, so the VIP-only switches start
        // closed.
        VipManager.loadRecords("u1", null)
        val config = ServiceLocator.getInstance().almanacConfig!!
        assertTrue(config.isShowHour && config.isShowGanzhi)
        assertFalse(config.isShowHuangDao)

        KvStore.putValue("SETTING_CALENDAR_HOUR", false)
        // Stored as true, yet huangdao stays off without VIP.
        KvStore.putValue("SETTING_CALENDAR_HUANGDAO", true)
        assertFalse(config.isShowHour)
        assertFalse(config.isShowHuangDao || config.isShowXingYao || config.isChartYearEnabled)

        VipManager.saveRecords("u1", null, ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply {
                id = "r1"
                entityName = "user"
                services = ResultModel<ServiceModel>().apply {
                    // expiredAt is in seconds: now in milliseconds divided by 1000, plus 3600, is
                    // one hour ahead, so vip_lhl is still active.
                    list = listOf(ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 })
                }
            })
        })
        assertTrue(config.isShowHuangDao && config.isShowXingYao && config.isChartYearEnabled)
    }
}
