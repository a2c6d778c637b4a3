/*
 * View contract that receives subscribed festivals with a success flag and supplies the festival
 * assistant view model; it also extends LoadingHelper.
 */
package festival.assistant

import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.mvp.base.LoadingHelper
import com.velviria.almanac.note.mvvm.FestivalAssistantViewModel

interface SubscribedFestivalView : LoadingHelper {
    fun showSubscribedFestivals(success: Boolean, list: List<SubscribedFestivalBean>)
    fun getViewModel():FestivalAssistantViewModel
}
