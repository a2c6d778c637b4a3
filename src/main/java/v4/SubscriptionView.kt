package v4

import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.base.basemvp.LoadingView
import java.util.Calendar

/** The "my subscriptions" page as its presenter sees it: the next page of festivals, up to the day the presenter reached. */
interface SubscriptionView : LoadingView {
    fun requestSubscriptionSuccess(subscription: List<SubscribedFestivalBean>, calendar: Calendar)
}
