package com.velviria.almanac.almanac

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velviria.almanac.almanac.card.holder.LuopanCardBinder
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import com.velviria.almanac.base.bean.HuangLiPicture
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.repository.dto.model.AdBlockModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

/** The almanac feed's rules: the order of cards and page blocks, and which festival picture a day shows. */
@RunWith(RobolectricTestRunner::class)
class HuangLiFeedRulesTest {

    @Test
    fun aBlockGoesBeforeTheCardOfItsSortAndOtherItemsLast() {
        val card = LuopanCardBinder.LuopanCardItem(null, 4f)
        val block = Gson().fromJson("{\"sort\":4}", AdBlockModel::class.java)
        val items = mutableListOf<Any>("other", card, block)
        items.sortWith(HuangLiViewModel.SortComparator())
        assertEquals(listOf<Any>(block, card, "other"), items)
    }

    @Test
    fun aDayShowsOnlyThePictureOfThatDayAndOnlyWithFestivalPicturesOn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val data = AlmanacData().apply {
            solar = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5) }
        }
        // noon of that day in UTC+8, in seconds, as the server dates its pictures
        val noon = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply { clear(); set(2024, Calendar.MARCH, 5, 12, 0) }
        val thatDay = HuangLiPicture(image_url = "b", time = (noon.timeInMillis / 1000).toString())
        val vm = HuangLiViewModel()
        vm.pictureData.value = listOf(HuangLiPicture(image_url = "a", time = "0", map_id = "999"), thatDay)

        AlmanacPrefs.setHlFestivalImgEnabled(context, false)
        assertNull(vm.getHuangLiPicture(data))
        AlmanacPrefs.setHlFestivalImgEnabled(context, true)
        assertEquals(thatDay, vm.getHuangLiPicture(data))
        data.solar.add(Calendar.DATE, 1)
        assertNull(vm.getHuangLiPicture(data))
    }
}
