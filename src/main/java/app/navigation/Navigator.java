package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.router.fragment.FragmentService;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Contract for opening screens and naming Activity classes. As a FragmentService, an
 * implementation also serves fragments.
 */
public interface Navigator extends FragmentService {
    void openHome(Context context);

    void openTab(Context context, int index);

    void openDetail(Context context, long id);

    String[] getPermissions();

    void openSettings(Context context);

    void openAbout(Context context);

    void openGuide(Context context, Integer startCityId);

    void openMode(Context context, Integer startCityId);

    void openCity(Context context, long startCityId);

    void showCalendar(Fragment fragment, Calendar initialDate);

    Fragment createFragment();

    boolean isFragmentShown(Fragment fragment);

    void openLogin(Context context);

    void openSearch(Context context);

    /**
     * channelText may be null, so implementations must open the article from id and channel alone.
     */
    void openArticle(Context context, long id, int channel, @Nullable String channelText);

    void openWeb(Context context, String title, long id);

    Serializable getRangeValue(int startYear, int endYear);

    Class<? extends Activity> getMainActivity();

    Class<? extends Activity> getDetailActivity();

    Class<? extends Activity> getSettingsActivity();

    Class<? extends Activity> getCalendarActivity();

    void openNotification(Context context, int id);

    void openRemind(Context context, int id);

    /** The Buddhist (type 0) or Taoist (type 1) festival list, as the calendar's day card opens it. */
    default void launchFoDao(Context context, int type) { openRemind(context, type); }

    /** The festival helper page, as the calendar's day card opens it. */
    default void launchFestival(Context context, int index) { openGuide(context, index); }

    /** The almanac tab at a page, as the Dao almanac's festival line opens it. */
    default void openHuangLiTab(Context context, int index) { openTab(context, index); }

    void openSchedule(Context context, int id);

    /**
     * link may be null, so sharing must work with only the title and time.
     */
    void shareContent(Context context, String title, long timeInMillis, @Nullable String link);

    int[] getPeriodDays(int type);

    /** The seasonal health advice of the solar term the day falls in, as JSON ({"datas":[{id, name, items}]}). */
    @Nullable
    String getHealthDataJson(Context context, Calendar calendar);

    /** Opens a health category's advice (its name and items) for the solar term mapId, at the time given. */
    void openHealthDetail(Context context, @Nullable String name, @Nullable String items, @Nullable String mapId, long time);

    /** Scrolls a page's news list (a RecyclerView, or any scrolling view) back to its top, as the weather page's back key asks. */
    default void backToTop(@Nullable View view) {
        if (view instanceof RecyclerView) ((RecyclerView) view).scrollToPosition(0);
        else if (view != null) view.scrollTo(0, 0);
    }
}
