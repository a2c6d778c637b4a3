package com.velviria.almanac.note

import com.velviria.almanac.modelnterface.constant.CommonData
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.note.util.JishiDBUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** Repeating notes whose alert has passed move on to their next alert when a day's notes are loaded. */
@RunWith(RobolectricTestRunner::class)
class NoteServiceImplTest {

    /** The notes' table is kept for the whole process (NoteHelper holds it): the test starts and ends with it empty. */
    @Before
    @After
    fun noNotes() = JishiDBUtils.getInstance(RuntimeEnvironment.getApplication()).run { allJishi.forEach { deleteByCId(it.cId) } }

    private fun note(content: String, repeat: CommonData.YueLiEnum.RepeatType, alert: Calendar) = JishiMap().apply {
        type = CommonData.YueLiEnum.NoteType.RICHENG.ordinal
        this.content = content
        repeatType = repeat.ordinal
        startTime = alert.timeInMillis / 1000
        alertTime = startTime
        createTime = startTime
    }

    /** A daily note from yesterday, due later today, rings today; a yearly one from last year, due tomorrow, rings tomorrow. */
    @Test
    fun overdueNotesRingAtTheirNextTimeStillToCome() {
        val app = RuntimeEnvironment.getApplication()
        val laterToday = Calendar.getInstance().apply { set(Calendar.MILLISECOND, 0); add(Calendar.MINUTE, 2) }
        val tomorrow = (laterToday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        val db = JishiDBUtils.getInstance(app)
        db.insert(note("吃药", CommonData.YueLiEnum.RepeatType.DAY, (laterToday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }))
        db.insert(note("生日", CommonData.YueLiEnum.RepeatType.YEAR, (tomorrow.clone() as Calendar).apply { add(Calendar.YEAR, -1) }))

        val items = NoteServiceImpl().loadDayItems(app, Calendar.getInstance()).map { it as JishiMap }
        assertEquals(laterToday.timeInMillis / 1000, items.single { it.content == "吃药" }.alertTime)
        assertEquals(tomorrow.timeInMillis / 1000, items.single { it.content == "生日" }.alertTime)
    }
}
