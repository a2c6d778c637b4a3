package com.velviria.almanac.main

import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home shows its bottom bar; a tap on a tab or selectTab(key) selects that tab, and hiddenBottomBar hides the bar. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    @Test
    fun theBottomBarSelectsTabs() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        val bar = home.findViewById<View>(R.id.bottomTab)
        assertEquals(View.VISIBLE, bar.visibility)
        val tab1 = home.findViewById<ImageView>(R.id.ivTab1)
        val tab2 = home.findViewById<ImageView>(R.id.ivTab2)
        assertTrue(tab1.isSelected)

        home.findViewById<View>(R.id.llTab2).performClick()
        assertTrue(tab2.isSelected)
        assertFalse(tab1.isSelected)

        home.selectTab("key_almanac_fragment")
        assertTrue(tab1.isSelected)

        home.hiddenBottomBar(true)
        assertEquals(View.GONE, bar.visibility)
    }
}
