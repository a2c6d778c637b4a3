package v4;

import com.velviria.almanac.base.basemvp.LoadingView;
import com.velviria.almanac.base.bean.NewFeast;

import java.util.List;

/** A festival list page as its presenter sees it: the feasts of its kind, and a subscription turned on or off. */
public interface FestivalView extends LoadingView {
    void requestFestivalSuccess(int type, List<NewFeast> list);

    void requestCancelOrSubscribeSuccess(boolean isSubscribe, int position);
}
