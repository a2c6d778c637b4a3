package com.velviria.almanac.main.vm

import app.ad.ModalRepository
import converter.StringConverter
import http.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.waitFor

/** The splash shows the image that the modal service holds for its timing, and waits it out when there is none. */
@RunWith(RobolectricTestRunner::class)
class SplashVmTest {

    @Test
    fun splashImageComesFromTheModalService() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val empty = SplashVm()
        var noData = false
        empty.showLunchPhoto { noData = true }
        waitFor { noData }
        assertTrue(noData)
        assertFalse(empty.liveIsShowAD.value!!)

        val posted = HttpClient.post<String>(ModalRepository.getModalUrl(false))
            .params("channel", "gm_laohuangli").params("timing", "gm_shunli_splash")
            .upJson("""{"img":"https://img.example/spring.png","contentType":"web","content":"https://www.example/spring"}""")
            .converter(StringConverter()).adapt().execute()
        // The post must succeed. Otherwise the second instance would find nothing and the wait
        // below would run out.
        assertTrue(posted.isSuccessful)

        val vm = SplashVm()
        vm.showLunchPhoto { noData = false }
        waitFor { vm.liveIsShowAD.value == true }
        assertEquals("https://img.example/spring.png", vm.liveADData.value!!.img)
        // noData is still true from the first run, and the second callback would set it to false.
        // It staying true proves the callback was not called.
        assertTrue(noData)
    }
}
