/*
 * View contract that receives newly fetched festivals with a success flag and supplies the
 * festival assistant view model.
 */
package festival.assistant

import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.mvp.base.LoadingHelper
import com.velviria.almanac.note.mvvm.FestivalAssistantViewModel

interface NewFestivalView : LoadingHelper {

    fun showNewFestivals(success: Boolean, list: List<NewFeast>)

    fun getViewModel():FestivalAssistantViewModel
}
