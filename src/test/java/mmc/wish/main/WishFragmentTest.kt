/*
 * Adds WishFragment to a bare FragmentActivity and reads its views. The blocks come from the
 * content page stored through the AdPages rule, and the merit line comes from the signed-in user's
 * accepted offerings. findList and collect both walk the view tree depth-first, and collect
 * gathers the text of each visible, non-empty TextView in tree order.
 */
package mmc.wish.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import converter.StringConverter
import http.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.AdPages
import testsupport.signIn
import testsupport.waitFor
import user.UserManager
import almanac.api.WishApiClient
import androidx.test.core.app.ApplicationProvider

/** The wish tab (nothing hosts it): the blocks of its content page (220) as the content-block service keeps them, and the user's merit. */
@RunWith(RobolectricTestRunner::class)
class WishFragmentTest {

    @get:Rule
    val adPages = AdPages()

    @Test
    fun theTabListsItsPagesBlocks() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Two blocks are stored and the second has enableType false, so the list must show only
        // one.
        adPages.put(WishViewModel.PAGE_ID, """[{"title":"許願樹","adList":[{"title":"求姻緣"}]},{"title":"Hidden","enableType":false}]""")

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WishFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = findList(page.requireView())!!
        // Waits until the single shown block is in the adapter.
        waitFor { list.adapter?.itemCount == 1 }
        // The width is exact and the height at most 1920, so the list takes the height of its
        // content before it is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val texts = mutableListOf<String>()
        collect(list, texts)
        // Only the shown block's title and its one entry appear, in order; the hidden block adds
        // nothing.
        assertEquals(listOf("許願樹", "求姻緣"), texts)
        // signed out: no merit
        val all = mutableListOf<String>()
        // While signed out, the page's text includes a merit of 0.
        collect(page.requireView(), all)
        assertTrue(all.toString(), all.contains("功德值 0"))
    }

    @Test
    fun theTabShowsTheSignedInUsersMerit() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val manager = signIn(ApplicationProvider.getApplicationContext(), "13900000424", "secret424")
        val userId = UserManager.getInstance().getUserId()
        // two offerings accepted by the prayer server earn two merit
        repeat(2) {
            // Each POST to offering_expend.api for this user's id earns one merit.
            HttpClient.post<String>(WishApiClient.url("/almanac/offering_expend.api")).params("userid", userId)
                .params("usergodid", "7").params("godid", "3").params("offerid", "1").params("type", "1")
                .converter(StringConverter()).adapt().execute()
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WishFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits until the page's text shows the merit of 2.
        waitFor { mutableListOf<String>().also { collect(page.requireView(), it) }.contains("功德值 2") }
        // Signs out again so that later tests start signed out.
        manager.logout(host)
    }

    /**
     * Returns the first RecyclerView met in a depth-first walk, or null if there is none.
     */
    private fun findList(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Hidden TextViews and empty ones are left out.
     */
    private fun collect(v: View, into: MutableList<String>) {
        if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) into += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), into)
    }
}
