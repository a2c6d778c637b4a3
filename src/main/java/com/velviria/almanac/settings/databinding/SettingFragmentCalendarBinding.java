/*
 * Gives the calendar settings layout a typed handle of 29 public final views. The generated
 * subclass finds them by id, and the protected constructor stores them in one fixed order. The
 * layout binds no variable, so the page code reads and fills these views itself. Instances come
 * from inflate or bind, which look up the concrete type for this layout through the default
 * binding component.
 */
package com.velviria.almanac.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

/** Data binding for setting_fragment_calendar: its views, which the page fills itself (the layout binds no variable). */
public abstract class SettingFragmentCalendarBinding extends ViewDataBinding {

    /**
     * Each field is filled from one slot of the subclass's bindings array, in constructor order.
     * This first one comes from slot 1.
     */
    @NonNull
    public final android.widget.LinearLayout btnWeekStart;

    /**
     * This TextView is slot 2, right after the LinearLayout in slot 1.
     */
    @NonNull
    public final android.widget.TextView tvWeekStart;

    @NonNull
    public final android.widget.LinearLayout btnDefault;

    @NonNull
    public final android.widget.TextView tvDefaultPage;

    @NonNull
    public final android.widget.LinearLayout btnBottomCard;

    @NonNull
    public final android.widget.LinearLayout btnFestivalSetting;

    @NonNull
    public final android.widget.LinearLayout btnWNLFestivalSetting;

    /**
     * Slots 8 and 9 are ImageViews, not LinearLayouts, even though their names start like the
     * fields around them.
     */
    @NonNull
    public final android.widget.ImageView btnFestivalImg;

    @NonNull
    public final android.widget.ImageView btnFestivalImg1;

    /**
     * Slots 10 to 13 are TextViews. Code expecting a container under these btn names must not cast
     * them to LinearLayout.
     */
    @NonNull
    public final android.widget.TextView btnGanZhi;

    @NonNull
    public final android.widget.TextView btnJianChu;

    @NonNull
    public final android.widget.TextView btnHuangDao;

    @NonNull
    public final android.widget.TextView btnNianBa;

    /**
     * Slots 14 to 17 are four LinearLayouts in a row.
     */
    @NonNull
    public final android.widget.LinearLayout btnAlmanacRemind;

    @NonNull
    public final android.widget.LinearLayout btnFestivalRemind;

    @NonNull
    public final android.widget.LinearLayout btnGongFengRemind;

    @NonNull
    public final android.widget.LinearLayout btnNotifySetting;

    /**
     * Slots 18 to 20 are ImageViews.
     */
    @NonNull
    public final android.widget.ImageView btnNotifyCalendar;

    @NonNull
    public final android.widget.ImageView btnNotifyWeather;

    @NonNull
    public final android.widget.ImageView btnNotifyMonth;

    /**
     * Slot 21 is the last LinearLayout before the pairs of a LinearLayout and a TextView that
     * start at slot 22.
     */
    @NonNull
    public final android.widget.LinearLayout btnSensor;

    /**
     * Slots 22 to 25 alternate: LinearLayout, TextView, LinearLayout, TextView.
     */
    @NonNull
    public final android.widget.LinearLayout settingLanguageLayout;

    @NonNull
    public final android.widget.TextView tvLang;

    @NonNull
    public final android.widget.LinearLayout settingRegionLayout;

    @NonNull
    public final android.widget.TextView tvRegion;

    /**
     * Slots 26 and 27 are another LinearLayout and TextView.
     */
    @NonNull
    public final android.widget.LinearLayout btnClearCache;

    @NonNull
    public final android.widget.TextView tvCache;

    /**
     * Slots 28 and 29 are the last two views and both are LinearLayouts.
     */
    @NonNull
    public final android.widget.LinearLayout btnRate;

    @NonNull
    public final android.widget.LinearLayout btnFeedback;

    /**
     * The parameter order is the contract with the subclass, which passes bindings[1] to
     * bindings[29] in this sequence. Reordering either side would put views of one type into
     * fields of another, or the casts would fail.
     */
    protected SettingFragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout btnWeekStart, android.widget.TextView tvWeekStart, android.widget.LinearLayout btnDefault, android.widget.TextView tvDefaultPage, android.widget.LinearLayout btnBottomCard, android.widget.LinearLayout btnFestivalSetting, android.widget.LinearLayout btnWNLFestivalSetting, android.widget.ImageView btnFestivalImg, android.widget.ImageView btnFestivalImg1, android.widget.TextView btnGanZhi, android.widget.TextView btnJianChu, android.widget.TextView btnHuangDao, android.widget.TextView btnNianBa, android.widget.LinearLayout btnAlmanacRemind, android.widget.LinearLayout btnFestivalRemind, android.widget.LinearLayout btnGongFengRemind, android.widget.LinearLayout btnNotifySetting, android.widget.ImageView btnNotifyCalendar, android.widget.ImageView btnNotifyWeather, android.widget.ImageView btnNotifyMonth, android.widget.LinearLayout btnSensor, android.widget.LinearLayout settingLanguageLayout, android.widget.TextView tvLang, android.widget.LinearLayout settingRegionLayout, android.widget.TextView tvRegion, android.widget.LinearLayout btnClearCache, android.widget.TextView tvCache, android.widget.LinearLayout btnRate, android.widget.LinearLayout btnFeedback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWeekStart = btnWeekStart;
        this.tvWeekStart = tvWeekStart;
        this.btnDefault = btnDefault;
        this.tvDefaultPage = tvDefaultPage;
        this.btnBottomCard = btnBottomCard;
        this.btnFestivalSetting = btnFestivalSetting;
        this.btnWNLFestivalSetting = btnWNLFestivalSetting;
        this.btnFestivalImg = btnFestivalImg;
        this.btnFestivalImg1 = btnFestivalImg1;
        this.btnGanZhi = btnGanZhi;
        this.btnJianChu = btnJianChu;
        this.btnHuangDao = btnHuangDao;
        this.btnNianBa = btnNianBa;
        this.btnAlmanacRemind = btnAlmanacRemind;
        this.btnFestivalRemind = btnFestivalRemind;
        this.btnGongFengRemind = btnGongFengRemind;
        this.btnNotifySetting = btnNotifySetting;
        this.btnNotifyCalendar = btnNotifyCalendar;
        this.btnNotifyWeather = btnNotifyWeather;
        this.btnNotifyMonth = btnNotifyMonth;
        this.btnSensor = btnSensor;
        this.settingLanguageLayout = settingLanguageLayout;
        this.tvLang = tvLang;
        this.settingRegionLayout = settingRegionLayout;
        this.tvRegion = tvRegion;
        this.btnClearCache = btnClearCache;
        this.tvCache = tvCache;
        this.btnRate = btnRate;
        this.btnFeedback = btnFeedback;
    }

    @NonNull
    public static SettingFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the whole settings tree and returns its binding. attachToRoot decides whether
        // the new root is added to root.
        return ViewDataBinding.<SettingFragmentCalendarBinding>inflateInternal(inflater, R.layout.setting_fragment_calendar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree without a parent. This fits a fragment that returns getRoot as its
        // view.
        return inflate(inflater, null, false);
    }

    public static SettingFragmentCalendarBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout. A view from any other layout fails the
        // cast.
        return (SettingFragmentCalendarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_fragment_calendar);
    }
}
