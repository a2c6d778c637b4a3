/*
 * Declares what a note module offers through fragment routing: an intent for a given note type,
 * the target class to open, and per-day note data loaded by calendar date or supplied as items.
 */
package almanac.note

import android.content.Context
import android.content.Intent
import app.router.fragment.FragmentService
import com.velviria.almanac.modelnterface.constant.CommonData
import java.io.Serializable
import java.util.Calendar

interface NoteNavigator : FragmentService {

    fun getNoteIntent(context: Context?, type: CommonData.YueLiEnum.NoteType?): Intent

    fun getTargetClass(): Class<*>

    fun <T : Serializable> loadDayData(context: Context?, calendar: Calendar?): T?

    fun parseKey(key: String?): Any?


    fun loadDayItems(context: Context?, calendar: Calendar?) : List<*>?

    fun setItems(items : List<Serializable>?)
}
