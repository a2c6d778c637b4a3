/*
 * Turns the alc_activity_settting layout into one object with a typed, final field for each view
 * it needs. inflate builds the view tree and hands its root to bind. bind looks up each of the 76
 * ids under that root, in the same order as the fields. Only when every lookup succeeds does it
 * call the private constructor, which just stores the views. A layout lacking any of these ids
 * makes bind throw a NullPointerException naming the first missing one, a root that is not a
 * ScrollView fails the cast, and instances add no behaviour or listeners of their own.
 */
package com.velviria.almanac.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.view.AlcSettingSwitchView;
import com.velviria.almanac.settings.R;

/**
 * Implements ViewBinding only through getRoot. Callers read the public fields directly and get
 * each view already cast to the type declared here, so they make no findViewById calls of their
 * own.
 */
public final class AlcActivitySetttingBinding implements ViewBinding {
  /**
   * The layout's top view. It is private, so it is reached only through getRoot, which returns it
   * as a ScrollView. bind sets it from the same View it searched, so every field below was found
   * under it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields follow the ASCII order of their layout id names, from setting_animation_layout first to
   * vTvRemoveAd last. The constructor parameters, the assignments and the lookups in bind keep
   * that same order, so a new view has one matching position in all four places.
   */
  @NonNull
  public final RelativeLayout settingAnimationLayout;

  /**
   * Found under id setting_animation_textview. Like every public field it is final and non-null
   * once an instance exists, because bind returns no object at all when a lookup fails.
   */
  @NonNull
  public final TextView settingAnimationTextview;

  /**
   * One of 24 AlcSettingSwitchView fields. Each is followed by a TextView whose name adds Tv, here
   * settingAutoUpdateCheckboxTv, and bind looks that label up right after the switch. They are
   * separate lookups, so either one missing fails binding on its own.
   */
  @NonNull
  public final AlcSettingSwitchView settingAutoUpdateCheckbox;

  @NonNull
  public final TextView settingAutoUpdateCheckboxTv;

  /**
   * Held as a RelativeLayout, one of four container fields alongside settingAnimationLayout,
   * settingBadWeatherWindowRoot and settingNotifyNotesWindowRoot. Only the id,
   * setting_auto_update_view, ties it to the switch and label above.
   */
  @NonNull
  public final RelativeLayout settingAutoUpdateView;

  @NonNull
  public final AlcSettingSwitchView settingBadWeatherWindow;

  /**
   * Belongs by name to settingBadWeatherWindow and settingBadWeatherWindowTv. bind looks the three
   * up one after another: the switch first, then this RelativeLayout, then the TextView.
   */
  @NonNull
  public final RelativeLayout settingBadWeatherWindowRoot;

  @NonNull
  public final TextView settingBadWeatherWindowTv;

  @NonNull
  public final TextView settingClearCacheText;

  @NonNull
  public final AlcSettingSwitchView settingDaoCheckbox;

  @NonNull
  public final TextView settingDaoCheckboxTv;

  /**
   * Despite the Layout suffix this is a TextView, as are settingLanguageLayout,
   * settingRegionLayout and settingWeacolorLayout. Without a cast, code using it has only TextView
   * members, and each of the four has a matching field ending in Textview.
   */
  @NonNull
  public final TextView settingFirstdayLayout;

  @NonNull
  public final TextView settingFirstdayTextview;

  @NonNull
  public final AlcSettingSwitchView settingFoCheckbox;

  @NonNull
  public final TextView settingFoCheckboxTv;

  @NonNull
  public final TextView settingHelpAboutText;

  @NonNull
  public final TextView settingHelpFeedbackText;

  @NonNull
  public final TextView settingHelpRateText;

  @NonNull
  public final AlcSettingSwitchView settingInternationalCheckbox;

  @NonNull
  public final TextView settingInternationalCheckboxTv;

  /**
   * settingJieqiCheckbox and settingJieqiEnable are two separate switches sharing the stem Jieqi,
   * each with its own Tv label. bind looks them up as checkbox, checkbox_tv, enable, enable_tv.
   */
  @NonNull
  public final AlcSettingSwitchView settingJieqiCheckbox;

  @NonNull
  public final TextView settingJieqiCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingJieqiEnable;

  @NonNull
  public final TextView settingJieqiEnableTv;

  @NonNull
  public final TextView settingLanguageLayout;

  @NonNull
  public final TextView settingLanguageTextview;

  @NonNull
  public final AlcSettingSwitchView settingLaunchYueliCheckbox;

  @NonNull
  public final TextView settingLaunchYueliCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingLocalHolidayCheckbox;

  @NonNull
  public final TextView settingLocalHolidayCheckboxTv;

  /**
   * A separate switch from settingLocalHolidayCheckbox above, with its own id
   * setting_local_holiday_window and its own label field. Neither depends on the other when
   * binding.
   */
  @NonNull
  public final AlcSettingSwitchView settingLocalHolidayWindow;

  @NonNull
  public final TextView settingLocalHolidayWindowTv;

  /**
   * Name comes from id setting_local_notify_1_15_checkbox. Underscores are dropped and each
   * following segment is capitalized, so 1_15 collapses to 115 and the digits no longer show where
   * the split was.
   */
  @NonNull
  public final AlcSettingSwitchView settingLocalNotify115Checkbox;

  @NonNull
  public final TextView settingLocalNotify115CheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingLocalNotifyCheckbox;

  @NonNull
  public final TextView settingLocalNotifyCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingLocalNotifyMonthCheckbox;

  @NonNull
  public final TextView settingLocalNotifyMonthCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingLocalNotifyWethCheckbox;

  @NonNull
  public final TextView settingLocalNotifyWethCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingNativeCheckbox;

  @NonNull
  public final TextView settingNativeCheckboxTv;

  /**
   * Like settingBadWeatherWindow, this switch has both a RelativeLayout field ending in Root and a
   * Tv label. Those two are the only switches here with a Root field.
   */
  @NonNull
  public final AlcSettingSwitchView settingNotifyNotesWindow;

  @NonNull
  public final RelativeLayout settingNotifyNotesWindowRoot;

  @NonNull
  public final TextView settingNotifyNotesWindowTv;

  @NonNull
  public final AlcSettingSwitchView settingOpenShakeCheckbox;

  @NonNull
  public final TextView settingOpenShakeCheckboxTv;

  /**
   * A TextView ending in Tv with no AlcSettingSwitchView of the same stem. It is looked up on its
   * own between settingOpenShakeCheckboxTv and settingQianqiuEnable.
   */
  @NonNull
  public final TextView settingPushInfoEnableTv;

  @NonNull
  public final AlcSettingSwitchView settingQianqiuEnable;

  @NonNull
  public final TextView settingQianqiuEnableTv;

  @NonNull
  public final TextView settingRegionLayout;

  @NonNull
  public final TextView settingRegionTextview;

  @NonNull
  public final AlcSettingSwitchView settingShakeVoiceCheckbox;

  @NonNull
  public final TextView settingShakeVoiceCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingShowGanzhiCheckbox;

  @NonNull
  public final TextView settingShowGanzhiCheckboxTv;

  /**
   * A TextView found under id setting_token. The binding only holds the view and never reads or
   * sets its text.
   */
  @NonNull
  public final TextView settingToken;

  /**
   * settingTraditionEnable and settingTraditionalCheckbox differ by a few letters in their stems
   * and are separate views. Their ids, setting_tradition_enable and setting_traditional_checkbox,
   * sort in that order because '_' comes before 'a' in ASCII.
   */
  @NonNull
  public final AlcSettingSwitchView settingTraditionEnable;

  @NonNull
  public final TextView settingTraditionEnableTv;

  @NonNull
  public final AlcSettingSwitchView settingTraditionalCheckbox;

  @NonNull
  public final TextView settingTraditionalCheckboxTv;

  @NonNull
  public final AlcSettingSwitchView settingUserLiteCheckbox;

  @NonNull
  public final TextView settingUserLiteCheckboxTv;

  /**
   * settingUserOrderText and settingUserRichengText end in Text rather than Tv. Like
   * settingClearCacheText and the three settingHelp fields ending in Text, they have no paired
   * switch.
   */
  @NonNull
  public final TextView settingUserOrderText;

  @NonNull
  public final TextView settingUserRichengText;

  /**
   * The one ProgressBar in the binding, looked up just before settingVersionUpdateText. Binding
   * leaves its visibility and progress as the layout declares them.
   */
  @NonNull
  public final ProgressBar settingVersionUpdateProgress;

  @NonNull
  public final TextView settingVersionUpdateText;

  /**
   * A separate switch from settingShakeVoiceCheckbox. Only the id decides which view each field
   * gets, since both are AlcSettingSwitchView.
   */
  @NonNull
  public final AlcSettingSwitchView settingVoiceEnable;

  @NonNull
  public final TextView settingVoiceEnableTv;

  @NonNull
  public final TextView settingWeacolorLayout;

  @NonNull
  public final TextView settingWeacolorTextview;

  @NonNull
  public final TextView settingWeixinTv;

  /**
   * Named textView because its id is textView. Ids without the setting_ prefix keep their own
   * spelling, and ids already in camelCase, such as vEdtWebUrl, pass through unchanged.
   */
  @NonNull
  public final TextView textView;

  /**
   * Comes from id tv_remind_setting, converted the same way as the setting_ ids: underscores
   * removed and each later word capitalized.
   */
  @NonNull
  public final TextView tvRemindSetting;

  /**
   * The only EditText. Binding does not touch its content, so any text in it comes from the layout
   * or from callers.
   */
  @NonNull
  public final EditText vEdtWebUrl;

  /**
   * Last in the order and looked up last in bind. A layout missing only this id still runs all 75
   * earlier lookups before failing.
   */
  @NonNull
  public final TextView vTvRemoveAd;

  private AlcActivitySetttingBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout settingAnimationLayout, @NonNull TextView settingAnimationTextview,
      @NonNull AlcSettingSwitchView settingAutoUpdateCheckbox,
      @NonNull TextView settingAutoUpdateCheckboxTv, @NonNull RelativeLayout settingAutoUpdateView,
      @NonNull AlcSettingSwitchView settingBadWeatherWindow,
      @NonNull RelativeLayout settingBadWeatherWindowRoot,
      @NonNull TextView settingBadWeatherWindowTv, @NonNull TextView settingClearCacheText,
      @NonNull AlcSettingSwitchView settingDaoCheckbox, @NonNull TextView settingDaoCheckboxTv,
      @NonNull TextView settingFirstdayLayout, @NonNull TextView settingFirstdayTextview,
      @NonNull AlcSettingSwitchView settingFoCheckbox, @NonNull TextView settingFoCheckboxTv,
      @NonNull TextView settingHelpAboutText, @NonNull TextView settingHelpFeedbackText,
      @NonNull TextView settingHelpRateText,
      @NonNull AlcSettingSwitchView settingInternationalCheckbox,
      @NonNull TextView settingInternationalCheckboxTv,
      @NonNull AlcSettingSwitchView settingJieqiCheckbox,
      @NonNull TextView settingJieqiCheckboxTv,
      @NonNull AlcSettingSwitchView settingJieqiEnable, @NonNull TextView settingJieqiEnableTv,
      @NonNull TextView settingLanguageLayout, @NonNull TextView settingLanguageTextview,
      @NonNull AlcSettingSwitchView settingLaunchYueliCheckbox,
      @NonNull TextView settingLaunchYueliCheckboxTv,
      @NonNull AlcSettingSwitchView settingLocalHolidayCheckbox,
      @NonNull TextView settingLocalHolidayCheckboxTv,
      @NonNull AlcSettingSwitchView settingLocalHolidayWindow,
      @NonNull TextView settingLocalHolidayWindowTv,
      @NonNull AlcSettingSwitchView settingLocalNotify115Checkbox,
      @NonNull TextView settingLocalNotify115CheckboxTv,
      @NonNull AlcSettingSwitchView settingLocalNotifyCheckbox,
      @NonNull TextView settingLocalNotifyCheckboxTv,
      @NonNull AlcSettingSwitchView settingLocalNotifyMonthCheckbox,
      @NonNull TextView settingLocalNotifyMonthCheckboxTv,
      @NonNull AlcSettingSwitchView settingLocalNotifyWethCheckbox,
      @NonNull TextView settingLocalNotifyWethCheckboxTv,
      @NonNull AlcSettingSwitchView settingNativeCheckbox,
      @NonNull TextView settingNativeCheckboxTv,
      @NonNull AlcSettingSwitchView settingNotifyNotesWindow,
      @NonNull RelativeLayout settingNotifyNotesWindowRoot,
      @NonNull TextView settingNotifyNotesWindowTv,
      @NonNull AlcSettingSwitchView settingOpenShakeCheckbox,
      @NonNull TextView settingOpenShakeCheckboxTv, @NonNull TextView settingPushInfoEnableTv,
      @NonNull AlcSettingSwitchView settingQianqiuEnable,
      @NonNull TextView settingQianqiuEnableTv, @NonNull TextView settingRegionLayout,
      @NonNull TextView settingRegionTextview,
      @NonNull AlcSettingSwitchView settingShakeVoiceCheckbox,
      @NonNull TextView settingShakeVoiceCheckboxTv,
      @NonNull AlcSettingSwitchView settingShowGanzhiCheckbox,
      @NonNull TextView settingShowGanzhiCheckboxTv, @NonNull TextView settingToken,
      @NonNull AlcSettingSwitchView settingTraditionEnable,
      @NonNull TextView settingTraditionEnableTv,
      @NonNull AlcSettingSwitchView settingTraditionalCheckbox,
      @NonNull TextView settingTraditionalCheckboxTv,
      @NonNull AlcSettingSwitchView settingUserLiteCheckbox,
      @NonNull TextView settingUserLiteCheckboxTv, @NonNull TextView settingUserOrderText,
      @NonNull TextView settingUserRichengText,
      @NonNull ProgressBar settingVersionUpdateProgress,
      @NonNull TextView settingVersionUpdateText,
      @NonNull AlcSettingSwitchView settingVoiceEnable, @NonNull TextView settingVoiceEnableTv,
      @NonNull TextView settingWeacolorLayout, @NonNull TextView settingWeacolorTextview,
      @NonNull TextView settingWeixinTv, @NonNull TextView textView,
      @NonNull TextView tvRemindSetting, @NonNull EditText vEdtWebUrl,
      @NonNull TextView vTvRemoveAd) {
    // Each line is a plain store into a final field, which Java requires to be assigned exactly
    // once here. Their order has no effect on behaviour.
    this.rootView = rootView;
    this.settingAnimationLayout = settingAnimationLayout;
    this.settingAnimationTextview = settingAnimationTextview;
    this.settingAutoUpdateCheckbox = settingAutoUpdateCheckbox;
    this.settingAutoUpdateCheckboxTv = settingAutoUpdateCheckboxTv;
    this.settingAutoUpdateView = settingAutoUpdateView;
    this.settingBadWeatherWindow = settingBadWeatherWindow;
    this.settingBadWeatherWindowRoot = settingBadWeatherWindowRoot;
    this.settingBadWeatherWindowTv = settingBadWeatherWindowTv;
    this.settingClearCacheText = settingClearCacheText;
    this.settingDaoCheckbox = settingDaoCheckbox;
    this.settingDaoCheckboxTv = settingDaoCheckboxTv;
    this.settingFirstdayLayout = settingFirstdayLayout;
    this.settingFirstdayTextview = settingFirstdayTextview;
    this.settingFoCheckbox = settingFoCheckbox;
    this.settingFoCheckboxTv = settingFoCheckboxTv;
    this.settingHelpAboutText = settingHelpAboutText;
    this.settingHelpFeedbackText = settingHelpFeedbackText;
    this.settingHelpRateText = settingHelpRateText;
    this.settingInternationalCheckbox = settingInternationalCheckbox;
    this.settingInternationalCheckboxTv = settingInternationalCheckboxTv;
    this.settingJieqiCheckbox = settingJieqiCheckbox;
    this.settingJieqiCheckboxTv = settingJieqiCheckboxTv;
    this.settingJieqiEnable = settingJieqiEnable;
    this.settingJieqiEnableTv = settingJieqiEnableTv;
    this.settingLanguageLayout = settingLanguageLayout;
    this.settingLanguageTextview = settingLanguageTextview;
    this.settingLaunchYueliCheckbox = settingLaunchYueliCheckbox;
    this.settingLaunchYueliCheckboxTv = settingLaunchYueliCheckboxTv;
    this.settingLocalHolidayCheckbox = settingLocalHolidayCheckbox;
    this.settingLocalHolidayCheckboxTv = settingLocalHolidayCheckboxTv;
    this.settingLocalHolidayWindow = settingLocalHolidayWindow;
    this.settingLocalHolidayWindowTv = settingLocalHolidayWindowTv;
    this.settingLocalNotify115Checkbox = settingLocalNotify115Checkbox;
    this.settingLocalNotify115CheckboxTv = settingLocalNotify115CheckboxTv;
    this.settingLocalNotifyCheckbox = settingLocalNotifyCheckbox;
    this.settingLocalNotifyCheckboxTv = settingLocalNotifyCheckboxTv;
    this.settingLocalNotifyMonthCheckbox = settingLocalNotifyMonthCheckbox;
    this.settingLocalNotifyMonthCheckboxTv = settingLocalNotifyMonthCheckboxTv;
    this.settingLocalNotifyWethCheckbox = settingLocalNotifyWethCheckbox;
    this.settingLocalNotifyWethCheckboxTv = settingLocalNotifyWethCheckboxTv;
    this.settingNativeCheckbox = settingNativeCheckbox;
    this.settingNativeCheckboxTv = settingNativeCheckboxTv;
    this.settingNotifyNotesWindow = settingNotifyNotesWindow;
    this.settingNotifyNotesWindowRoot = settingNotifyNotesWindowRoot;
    this.settingNotifyNotesWindowTv = settingNotifyNotesWindowTv;
    this.settingOpenShakeCheckbox = settingOpenShakeCheckbox;
    this.settingOpenShakeCheckboxTv = settingOpenShakeCheckboxTv;
    this.settingPushInfoEnableTv = settingPushInfoEnableTv;
    this.settingQianqiuEnable = settingQianqiuEnable;
    this.settingQianqiuEnableTv = settingQianqiuEnableTv;
    this.settingRegionLayout = settingRegionLayout;
    this.settingRegionTextview = settingRegionTextview;
    this.settingShakeVoiceCheckbox = settingShakeVoiceCheckbox;
    this.settingShakeVoiceCheckboxTv = settingShakeVoiceCheckboxTv;
    this.settingShowGanzhiCheckbox = settingShowGanzhiCheckbox;
    this.settingShowGanzhiCheckboxTv = settingShowGanzhiCheckboxTv;
    this.settingToken = settingToken;
    this.settingTraditionEnable = settingTraditionEnable;
    this.settingTraditionEnableTv = settingTraditionEnableTv;
    this.settingTraditionalCheckbox = settingTraditionalCheckbox;
    this.settingTraditionalCheckboxTv = settingTraditionalCheckboxTv;
    this.settingUserLiteCheckbox = settingUserLiteCheckbox;
    this.settingUserLiteCheckboxTv = settingUserLiteCheckboxTv;
    this.settingUserOrderText = settingUserOrderText;
    this.settingUserRichengText = settingUserRichengText;
    this.settingVersionUpdateProgress = settingVersionUpdateProgress;
    this.settingVersionUpdateText = settingVersionUpdateText;
    this.settingVoiceEnable = settingVoiceEnable;
    this.settingVoiceEnableTv = settingVoiceEnableTv;
    this.settingWeacolorLayout = settingWeacolorLayout;
    this.settingWeacolorTextview = settingWeacolorTextview;
    this.settingWeixinTv = settingWeixinTv;
    this.textView = textView;
    this.tvRemindSetting = tvRemindSetting;
    this.vEdtWebUrl = vEdtWebUrl;
    this.vTvRemoveAd = vTvRemoveAd;
  }

  /**
   * Returns the stored ScrollView, the same object that was passed to bind. The covariant return
   * type lets callers use ScrollView methods without casting the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent the root is not attached
   * anywhere, so the caller places getRoot() into a window or view itself.
   */
  @NonNull
  public static AlcActivitySetttingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   * When it is false, parent may be null and only goes to the inflater.
   */
  @NonNull
  public static AlcActivitySetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. LayoutInflater then
    // returns the layout's own root instead of parent, and that root is what bind must cast to
    // ScrollView. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.alc_activity_settting, parent, false);
    // Attaching happens by hand after inflation, so the same root object is both added to parent
    // and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required id is missing. When attachToParent was true, the root has
    // already been added to parent by then, so a failure leaves it attached.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView containing all 76 ids, whether it was
   * inflated here or elsewhere. It does not inflate, attach or modify anything.
   */
  @NonNull
  public static AlcActivitySetttingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one that is missing.
    int id;
    // A labeled block used as a forward jump. Every failed lookup runs break missingId, which
    // skips past the return to the exception code, and the only normal way out of the block is
    // that return.
    missingId: {
      // id is set before each lookup, not after, so it already names the view being searched for
      // when a null result breaks out.
      id = R.id.setting_animation_layout;
      // findChildViewById is generic, so the declared local type decides the cast. A view found
      // under this id but of another class fails here with ClassCastException, not with the
      // NullPointerException at the end.
      RelativeLayout settingAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id lies under rootView. The check stops binding at
      // once, so no later lookup runs.
      if (settingAnimationLayout == null) {
        break missingId;
      }

      id = R.id.setting_animation_textview;
      TextView settingAnimationTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingAnimationTextview == null) {
        break missingId;
      }

      id = R.id.setting_auto_update_checkbox;
      AlcSettingSwitchView settingAutoUpdateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoUpdateCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_auto_update_checkbox_tv;
      TextView settingAutoUpdateCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoUpdateCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_auto_update_view;
      RelativeLayout settingAutoUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoUpdateView == null) {
        break missingId;
      }

      id = R.id.setting_bad_weather_window;
      AlcSettingSwitchView settingBadWeatherWindow = ViewBindings.findChildViewById(rootView, id);
      if (settingBadWeatherWindow == null) {
        break missingId;
      }

      id = R.id.setting_bad_weather_window_root;
      RelativeLayout settingBadWeatherWindowRoot = ViewBindings.findChildViewById(rootView, id);
      if (settingBadWeatherWindowRoot == null) {
        break missingId;
      }

      id = R.id.setting_bad_weather_window_tv;
      TextView settingBadWeatherWindowTv = ViewBindings.findChildViewById(rootView, id);
      if (settingBadWeatherWindowTv == null) {
        break missingId;
      }

      id = R.id.setting_clear_cache_text;
      TextView settingClearCacheText = ViewBindings.findChildViewById(rootView, id);
      if (settingClearCacheText == null) {
        break missingId;
      }

      id = R.id.setting_dao_checkbox;
      AlcSettingSwitchView settingDaoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingDaoCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_dao_checkbox_tv;
      TextView settingDaoCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingDaoCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_firstday_layout;
      TextView settingFirstdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingFirstdayLayout == null) {
        break missingId;
      }

      id = R.id.setting_firstday_textview;
      TextView settingFirstdayTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingFirstdayTextview == null) {
        break missingId;
      }

      id = R.id.setting_fo_checkbox;
      AlcSettingSwitchView settingFoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingFoCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_fo_checkbox_tv;
      TextView settingFoCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingFoCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_help_about_text;
      TextView settingHelpAboutText = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpAboutText == null) {
        break missingId;
      }

      id = R.id.setting_help_feedback_text;
      TextView settingHelpFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpFeedbackText == null) {
        break missingId;
      }

      id = R.id.setting_help_rate_text;
      TextView settingHelpRateText = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpRateText == null) {
        break missingId;
      }

      id = R.id.setting_international_checkbox;
      AlcSettingSwitchView settingInternationalCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingInternationalCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_international_checkbox_tv;
      TextView settingInternationalCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingInternationalCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_jieqi_checkbox;
      AlcSettingSwitchView settingJieqiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingJieqiCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_jieqi_checkbox_tv;
      TextView settingJieqiCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingJieqiCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_jieqi_enable;
      AlcSettingSwitchView settingJieqiEnable = ViewBindings.findChildViewById(rootView, id);
      if (settingJieqiEnable == null) {
        break missingId;
      }

      id = R.id.setting_jieqi_enable_tv;
      TextView settingJieqiEnableTv = ViewBindings.findChildViewById(rootView, id);
      if (settingJieqiEnableTv == null) {
        break missingId;
      }

      id = R.id.setting_language_layout;
      TextView settingLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageLayout == null) {
        break missingId;
      }

      id = R.id.setting_language_textview;
      TextView settingLanguageTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageTextview == null) {
        break missingId;
      }

      id = R.id.setting_launch_yueli_checkbox;
      AlcSettingSwitchView settingLaunchYueliCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingLaunchYueliCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_launch_yueli_checkbox_tv;
      TextView settingLaunchYueliCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLaunchYueliCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_local_holiday_checkbox;
      AlcSettingSwitchView settingLocalHolidayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalHolidayCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_local_holiday_checkbox_tv;
      TextView settingLocalHolidayCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalHolidayCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_local_holiday_window;
      AlcSettingSwitchView settingLocalHolidayWindow = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalHolidayWindow == null) {
        break missingId;
      }

      id = R.id.setting_local_holiday_window_tv;
      TextView settingLocalHolidayWindowTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalHolidayWindowTv == null) {
        break missingId;
      }

      // The id keeps an underscore inside 1_15 that the field and local names drop, so a text
      // search for settingLocalNotify115Checkbox will not find this id in the layout.
      id = R.id.setting_local_notify_1_15_checkbox;
      AlcSettingSwitchView settingLocalNotify115Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotify115Checkbox == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_1_15_checkbox_tv;
      TextView settingLocalNotify115CheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotify115CheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_checkbox;
      AlcSettingSwitchView settingLocalNotifyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotifyCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_checkbox_tv;
      TextView settingLocalNotifyCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotifyCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_month_checkbox;
      AlcSettingSwitchView settingLocalNotifyMonthCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotifyMonthCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_month_checkbox_tv;
      TextView settingLocalNotifyMonthCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotifyMonthCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_weth_checkbox;
      AlcSettingSwitchView settingLocalNotifyWethCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotifyWethCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_local_notify_weth_checkbox_tv;
      TextView settingLocalNotifyWethCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLocalNotifyWethCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_native_checkbox;
      AlcSettingSwitchView settingNativeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingNativeCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_native_checkbox_tv;
      TextView settingNativeCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingNativeCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_notify_notes_window;
      AlcSettingSwitchView settingNotifyNotesWindow = ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyNotesWindow == null) {
        break missingId;
      }

      id = R.id.setting_notify_notes_window_root;
      RelativeLayout settingNotifyNotesWindowRoot = ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyNotesWindowRoot == null) {
        break missingId;
      }

      id = R.id.setting_notify_notes_window_tv;
      TextView settingNotifyNotesWindowTv = ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyNotesWindowTv == null) {
        break missingId;
      }

      id = R.id.setting_open_shake_checkbox;
      AlcSettingSwitchView settingOpenShakeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingOpenShakeCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_open_shake_checkbox_tv;
      TextView settingOpenShakeCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingOpenShakeCheckboxTv == null) {
        break missingId;
      }

      // Not preceded by a switch lookup, unlike the Tv views around it. A layout missing only this
      // view fails with a name ending in id/setting_push_info_enable_tv.
      id = R.id.setting_push_info_enable_tv;
      TextView settingPushInfoEnableTv = ViewBindings.findChildViewById(rootView, id);
      if (settingPushInfoEnableTv == null) {
        break missingId;
      }

      id = R.id.setting_qianqiu_enable;
      AlcSettingSwitchView settingQianqiuEnable = ViewBindings.findChildViewById(rootView, id);
      if (settingQianqiuEnable == null) {
        break missingId;
      }

      id = R.id.setting_qianqiu_enable_tv;
      TextView settingQianqiuEnableTv = ViewBindings.findChildViewById(rootView, id);
      if (settingQianqiuEnableTv == null) {
        break missingId;
      }

      id = R.id.setting_region_layout;
      TextView settingRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingRegionLayout == null) {
        break missingId;
      }

      id = R.id.setting_region_textview;
      TextView settingRegionTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingRegionTextview == null) {
        break missingId;
      }

      id = R.id.setting_shake_voice_checkbox;
      AlcSettingSwitchView settingShakeVoiceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingShakeVoiceCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_shake_voice_checkbox_tv;
      TextView settingShakeVoiceCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingShakeVoiceCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_show_ganzhi_checkbox;
      AlcSettingSwitchView settingShowGanzhiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingShowGanzhiCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_show_ganzhi_checkbox_tv;
      TextView settingShowGanzhiCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingShowGanzhiCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_token;
      TextView settingToken = ViewBindings.findChildViewById(rootView, id);
      if (settingToken == null) {
        break missingId;
      }

      id = R.id.setting_tradition_enable;
      AlcSettingSwitchView settingTraditionEnable = ViewBindings.findChildViewById(rootView, id);
      if (settingTraditionEnable == null) {
        break missingId;
      }

      id = R.id.setting_tradition_enable_tv;
      TextView settingTraditionEnableTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTraditionEnableTv == null) {
        break missingId;
      }

      id = R.id.setting_traditional_checkbox;
      AlcSettingSwitchView settingTraditionalCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingTraditionalCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_traditional_checkbox_tv;
      TextView settingTraditionalCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTraditionalCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_user_lite_checkbox;
      AlcSettingSwitchView settingUserLiteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingUserLiteCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_user_lite_checkbox_tv;
      TextView settingUserLiteCheckboxTv = ViewBindings.findChildViewById(rootView, id);
      if (settingUserLiteCheckboxTv == null) {
        break missingId;
      }

      id = R.id.setting_user_order_text;
      TextView settingUserOrderText = ViewBindings.findChildViewById(rootView, id);
      if (settingUserOrderText == null) {
        break missingId;
      }

      id = R.id.setting_user_richeng_text;
      TextView settingUserRichengText = ViewBindings.findChildViewById(rootView, id);
      if (settingUserRichengText == null) {
        break missingId;
      }

      // If the layout puts this id on a plain View, the lookup returns non-null and the null check
      // would pass. Storing it in this ProgressBar local throws ClassCastException first, so the
      // missing-id message is never built.
      id = R.id.setting_version_update_progress;
      ProgressBar settingVersionUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionUpdateProgress == null) {
        break missingId;
      }

      id = R.id.setting_version_update_text;
      TextView settingVersionUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionUpdateText == null) {
        break missingId;
      }

      id = R.id.setting_voice_enable;
      AlcSettingSwitchView settingVoiceEnable = ViewBindings.findChildViewById(rootView, id);
      if (settingVoiceEnable == null) {
        break missingId;
      }

      id = R.id.setting_voice_enable_tv;
      TextView settingVoiceEnableTv = ViewBindings.findChildViewById(rootView, id);
      if (settingVoiceEnableTv == null) {
        break missingId;
      }

      id = R.id.setting_weacolor_layout;
      TextView settingWeacolorLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingWeacolorLayout == null) {
        break missingId;
      }

      id = R.id.setting_weacolor_textview;
      TextView settingWeacolorTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingWeacolorTextview == null) {
        break missingId;
      }

      id = R.id.setting_weixin_tv;
      TextView settingWeixinTv = ViewBindings.findChildViewById(rootView, id);
      if (settingWeixinTv == null) {
        break missingId;
      }

      // The first id looked up outside the setting_ names. It follows them because the order is by
      // id name and 's' sorts before 't'.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_remind_setting;
      TextView tvRemindSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindSetting == null) {
        break missingId;
      }

      // Ids starting with v come after tv_remind_setting because 'v' sorts after 't'. Between the
      // two v ids, 'E' sorts before 'T', so vEdtWebUrl is checked first.
      id = R.id.vEdtWebUrl;
      EditText vEdtWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (vEdtWebUrl == null) {
        break missingId;
      }

      // The last check. Getting past it means all 76 views exist, so control falls through to the
      // constructor call.
      id = R.id.vTvRemoveAd;
      TextView vTvRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (vTvRemoveAd == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after every lookup has passed. If the layout root is
      // another class, the ClassCastException comes here, and getRoot's ScrollView return type
      // depends on this cast. Arguments must match the constructor's parameter order exactly: most
      // share a type, so two swapped arguments of the same type still compile.
      return new AlcActivitySetttingBinding((ScrollView) rootView, settingAnimationLayout,
          settingAnimationTextview, settingAutoUpdateCheckbox, settingAutoUpdateCheckboxTv,
          settingAutoUpdateView, settingBadWeatherWindow, settingBadWeatherWindowRoot,
          settingBadWeatherWindowTv, settingClearCacheText, settingDaoCheckbox, settingDaoCheckboxTv,
          settingFirstdayLayout, settingFirstdayTextview, settingFoCheckbox, settingFoCheckboxTv,
          settingHelpAboutText, settingHelpFeedbackText, settingHelpRateText,
          settingInternationalCheckbox, settingInternationalCheckboxTv, settingJieqiCheckbox,
          settingJieqiCheckboxTv, settingJieqiEnable, settingJieqiEnableTv, settingLanguageLayout,
          settingLanguageTextview, settingLaunchYueliCheckbox, settingLaunchYueliCheckboxTv,
          settingLocalHolidayCheckbox, settingLocalHolidayCheckboxTv, settingLocalHolidayWindow,
          settingLocalHolidayWindowTv, settingLocalNotify115Checkbox,
          settingLocalNotify115CheckboxTv, settingLocalNotifyCheckbox,
          settingLocalNotifyCheckboxTv, settingLocalNotifyMonthCheckbox,
          settingLocalNotifyMonthCheckboxTv, settingLocalNotifyWethCheckbox,
          settingLocalNotifyWethCheckboxTv, settingNativeCheckbox, settingNativeCheckboxTv,
          settingNotifyNotesWindow, settingNotifyNotesWindowRoot, settingNotifyNotesWindowTv,
          settingOpenShakeCheckbox, settingOpenShakeCheckboxTv, settingPushInfoEnableTv,
          settingQianqiuEnable, settingQianqiuEnableTv, settingRegionLayout, settingRegionTextview,
          settingShakeVoiceCheckbox, settingShakeVoiceCheckboxTv, settingShowGanzhiCheckbox,
          settingShowGanzhiCheckboxTv, settingToken, settingTraditionEnable, settingTraditionEnableTv,
          settingTraditionalCheckbox, settingTraditionalCheckboxTv, settingUserLiteCheckbox,
          settingUserLiteCheckboxTv, settingUserOrderText, settingUserRichengText,
          settingVersionUpdateProgress, settingVersionUpdateText, settingVoiceEnable,
          settingVoiceEnableTv, settingWeacolorLayout, settingWeacolorTextview, settingWeixinTv,
          textView, tvRemindSetting, vEdtWebUrl, vTvRemoveAd);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // turns it into package:type/entry form, for example a name ending in id/setting_token when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of inflate and bind need no throws clause.
    // concat appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
