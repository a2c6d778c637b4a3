package com.velviria.almanac.qifu

import android.app.Activity
import android.widget.TextView
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dialog.GodIntroduceDialog
import com.velviria.almanac.qifu.util.QifuDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A god's introduction, as the god list opens it: the add button invites only a god not yet on the altar. */
@RunWith(RobolectricTestRunner::class)
class GodIntroduceDialogTest {

    @Test
    fun addButtonInvitesOnlyGodsNotOnTheAltar() {
        QifuDatabase.clearUserGods()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val god = God().apply { id = 23; name = "Caishen"; type = "God of wealth"; introduce = "Brings wealth." }

        var invited = -1
        val add = show(activity, god).apply { setAddListener { invited = it } }.add()
        assertEquals("Caishen", show(activity, god).findViewById<TextView>(R.id.qifu_intro_name_tv)!!.text)
        assertEquals(activity.getString(R.string.qifu_introduce_add), add.text)
        add.performClick()
        assertEquals(23, invited)

        // gods 7, 23 and 25 count as one: with 7 on the altar, 23 shows as invited and its button does nothing
        QifuDatabase.saveUserGod(UserGod().apply { id = 1L; godid = 7 })
        val added = show(activity, god).add()
        assertEquals(activity.getString(R.string.qifu_introduce_added), added.text)
        assertFalse(added.hasOnClickListeners())
    }

    private fun show(activity: Activity, god: God) = GodIntroduceDialog(activity).apply { show(); bindGod(god) }

    private fun GodIntroduceDialog.add() = findViewById<TextView>(R.id.qifu_intro_add_tv)!!
}
