/*
 * Checks the notes' home end to end against the real notes' table, starting from an empty table.
 * One schedule note a day ahead and one three days past are inserted into the table. The home
 * fragment is opened in a bare FragmentActivity and turned to its schedule page, and the contents
 * that page's list lays out are read. Top bar clicks 2 and 3 are then checked by the activity each
 * one starts. The history activity is built from the started intent and only the past note must
 * appear in its list.
 */
package com.velviria.almanac.note

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velviria.almanac.modelnterface.constant.CommonData
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.note.activity.RiChengHistroyActivity
import com.velviria.almanac.note.activity.RichengActivity
import com.velviria.almanac.note.util.JishiDBUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.laidOut

/** The notes' home: the schedule notes to come listed from the notes' table, a new one on the note page, and the past ones in the history. */
@RunWith(RobolectricTestRunner::class)
class NotesHomeTest {

    /**
     * Times are in seconds, as the callers pass them. Alert and create time copy startTime, and
     * repeatType is left at its default.
     */
    private fun note(content: String, startTime: Long) = JishiMap().apply {
        type = CommonData.YueLiEnum.NoteType.RICHENG.ordinal
        this.content = content
        this.startTime = startTime
        alertTime = startTime
        createTime = startTime
    }

    /**
     * Reads each laid-out child's content TextView in child order, so only the rows the list
     * actually shows count.
     */
    private fun texts(list: RecyclerView) = list.laidOut().let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(R.id.alc_note_item_content).text.toString() } }

    /** The notes' table is kept for the whole process (NoteHelper holds it): the test starts and ends with it empty. */
    @Before
    @After
    fun noNotes() = JishiDBUtils.getInstance(RuntimeEnvironment.getApplication()).run { allJishi.forEach { deleteByCId(it.cId) } }

    @Test
    fun aNoteIsListedAndThePastOnesInTheHistory() {
        // Seconds, the unit the note builder stores. 86400 is a day in seconds, so the first note
        // starts a day ahead and the second starts three days back.
        val now = System.currentTimeMillis() / 1000
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        JishiDBUtils.getInstance(host).insert(note("看牙医", now + 86400))
        JishiDBUtils.getInstance(host).insert(note("交房租", now - 3 * 86400))

        val home = NotesMainFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.requireView().findViewById<ViewPager>(R.id.alc_yueli_notes_viewpager).currentItem = 1
        // Idling lets the pager create its page fragments and lets the schedule page load from the
        // table before the list is read.
        ShadowLooper.idleMainLooper()
        // single() fails if the pager created no RiChengFragment or more than one.
        val schedule = home.childFragmentManager.fragments.filterIsInstance<com.velviria.almanac.note.fragment.RiChengFragment>().single()
        assertEquals(listOf("看牙医"), texts(schedule.requireView().findViewById(R.id.alc_note_list)))

        home.onNotesTopBarClick(2)
        // nextStartedActivity removes the intent it returns, so the call after the next click sees
        // only that click's intent.
        assertEquals(RichengActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        home.onNotesTopBarClick(3)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RiChengHistroyActivity::class.java.name, intent.component?.className)
        // The activity is built from the very intent the home started, so any extras the home put
        // on it reach the history page.
        val history = Robolectric.buildActivity(RiChengHistroyActivity::class.java, intent).setup().get()
        assertEquals(listOf("交房租"), texts(history.findViewById(R.id.alc_note_list)))
    }
}
