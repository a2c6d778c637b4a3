/*
 * Binds the alc_layout_weather_scrollview view tree to typed fields: its text, image and SVGA
 * views, two SelfLinearLayout containers, the refresh layout, toolbars, app bar and news frame.
 * Callers use these fields instead of making their own findViewById calls. Both inflate overloads
 * end in bind, which is the only place an instance is created. bind looks each child up by id in a
 * fixed sequence, wraps the 24-hour section in its own nested binding, and calls the private
 * constructor only after every lookup succeeds. On the first failed lookup it throws a
 * NullPointerException naming that id, so no field holding a looked-up view is null.
 */
package com.velviria.almanac.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velviria.almanac.base.view.ResizableImageView;
import com.velviria.almanac.base.view.pagerCard.view.PagerCardView;
import com.velviria.almanac.weather.R;
import com.velviria.almanac.weather.view.SelfLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per bound view. The fields are final and set only in the private
 * constructor, so a binding stays pointed at the views it was built from, even if those views are
 * later removed from the tree.
 */
public final class AlcLayoutWeatherScrollviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alcBodyFeelTv;

  @NonNull
  public final TextView alcCaishenTextTv;

  @NonNull
  public final LinearLayout alcCalshenBox;

  @NonNull
  public final View alcGuideLine;

  @NonNull
  public final SelfLinearLayout alcLayoutWeatherAdGdt;

  @NonNull
  public final LinearLayout alcMainContentLl;

  @NonNull
  public final TextView alcWealtherNameTv;

  /**
   * Not a view but a nested binding, built by AlcLayoutWeather24hoursBinding.bind from the view
   * found under alc_weather_24_contaier. Callers reach that section through this nested binding.
   */
  @NonNull
  public final AlcLayoutWeather24hoursBinding alcWeather24Contaier;

  @NonNull
  public final TextView alcWeatherAirQualityTv;

  @NonNull
  public final TextView alcWeatherAlertTv;

  @NonNull
  public final ResizableImageView alcWeatherBg;

  @NonNull
  public final SVGAImageView alcWeatherBgSvga;

  @NonNull
  public final SelfLinearLayout alcWeatherBottomAdContainer;

  @NonNull
  public final TextView alcWeatherHumidityTodayTv;

  @NonNull
  public final TextView alcWeatherHumidityTomorrowTv;

  @NonNull
  public final TextView alcWeatherKongqiText;

  @NonNull
  public final LinearLayout alcWeatherLayout;

  @NonNull
  public final View alcWeatherLine;

  /**
   * Holds the same object as rootView, typed as ConstraintLayout. bind fills it by casting the
   * root rather than searching for it, so getRoot() and this field return the same view.
   */
  @NonNull
  public final ConstraintLayout alcWeatherParent;

  @NonNull
  public final SmartRefreshLayout alcWeatherPullRefresh;

  @NonNull
  public final TextView alcWeatherStateText;

  @NonNull
  public final TextView alcWeatherTempText;

  @NonNull
  public final ImageView alcWeatherTodayImg;

  @NonNull
  public final TextView alcWeatherTodayNameTv;

  @NonNull
  public final TextView alcWeatherTodayTempTv;

  @NonNull
  public final ImageView alcWeatherTomorrowImg;

  @NonNull
  public final TextView alcWeatherTomorrowNameTv;

  @NonNull
  public final TextView alcWeatherTomorrowTempTv;

  @NonNull
  public final PagerCardView alcWeatherTools;

  @NonNull
  public final LinearLayout alcWeatherTopContainer;

  @NonNull
  public final TextView alcWeatherUpdateText;

  @NonNull
  public final LinearLayout alcWeatherinfoLl;

  @NonNull
  public final SVGAImageView alertWeatherCaishen;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout newsParent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout vLlContent;

  /**
   * Takes every view already resolved by bind and only stores them; it checks nothing itself. That
   * is why it is private and is reached only through bind, after all null checks have passed.
   */
  private AlcLayoutWeatherScrollviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alcBodyFeelTv, @NonNull TextView alcCaishenTextTv,
      @NonNull LinearLayout alcCalshenBox, @NonNull View alcGuideLine,
      @NonNull SelfLinearLayout alcLayoutWeatherAdGdt, @NonNull LinearLayout alcMainContentLl,
      @NonNull TextView alcWealtherNameTv,
      @NonNull AlcLayoutWeather24hoursBinding alcWeather24Contaier,
      @NonNull TextView alcWeatherAirQualityTv, @NonNull TextView alcWeatherAlertTv,
      @NonNull ResizableImageView alcWeatherBg, @NonNull SVGAImageView alcWeatherBgSvga,
      @NonNull SelfLinearLayout alcWeatherBottomAdContainer,
      @NonNull TextView alcWeatherHumidityTodayTv,
      @NonNull TextView alcWeatherHumidityTomorrowTv, @NonNull TextView alcWeatherKongqiText,
      @NonNull LinearLayout alcWeatherLayout, @NonNull View alcWeatherLine,
      @NonNull ConstraintLayout alcWeatherParent,
      @NonNull SmartRefreshLayout alcWeatherPullRefresh, @NonNull TextView alcWeatherStateText,
      @NonNull TextView alcWeatherTempText, @NonNull ImageView alcWeatherTodayImg,
      @NonNull TextView alcWeatherTodayNameTv, @NonNull TextView alcWeatherTodayTempTv,
      @NonNull ImageView alcWeatherTomorrowImg, @NonNull TextView alcWeatherTomorrowNameTv,
      @NonNull TextView alcWeatherTomorrowTempTv, @NonNull PagerCardView alcWeatherTools,
      @NonNull LinearLayout alcWeatherTopContainer, @NonNull TextView alcWeatherUpdateText,
      @NonNull LinearLayout alcWeatherinfoLl, @NonNull SVGAImageView alertWeatherCaishen,
      @NonNull Toolbar appToolbar, @NonNull AppBarLayout appbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout newsParent,
      @NonNull Toolbar toolbar, @NonNull LinearLayout vLlContent) {
    this.rootView = rootView;
    this.alcBodyFeelTv = alcBodyFeelTv;
    this.alcCaishenTextTv = alcCaishenTextTv;
    this.alcCalshenBox = alcCalshenBox;
    this.alcGuideLine = alcGuideLine;
    this.alcLayoutWeatherAdGdt = alcLayoutWeatherAdGdt;
    this.alcMainContentLl = alcMainContentLl;
    this.alcWealtherNameTv = alcWealtherNameTv;
    this.alcWeather24Contaier = alcWeather24Contaier;
    this.alcWeatherAirQualityTv = alcWeatherAirQualityTv;
    this.alcWeatherAlertTv = alcWeatherAlertTv;
    this.alcWeatherBg = alcWeatherBg;
    this.alcWeatherBgSvga = alcWeatherBgSvga;
    this.alcWeatherBottomAdContainer = alcWeatherBottomAdContainer;
    this.alcWeatherHumidityTodayTv = alcWeatherHumidityTodayTv;
    this.alcWeatherHumidityTomorrowTv = alcWeatherHumidityTomorrowTv;
    this.alcWeatherKongqiText = alcWeatherKongqiText;
    this.alcWeatherLayout = alcWeatherLayout;
    this.alcWeatherLine = alcWeatherLine;
    this.alcWeatherParent = alcWeatherParent;
    this.alcWeatherPullRefresh = alcWeatherPullRefresh;
    this.alcWeatherStateText = alcWeatherStateText;
    this.alcWeatherTempText = alcWeatherTempText;
    this.alcWeatherTodayImg = alcWeatherTodayImg;
    this.alcWeatherTodayNameTv = alcWeatherTodayNameTv;
    this.alcWeatherTodayTempTv = alcWeatherTodayTempTv;
    this.alcWeatherTomorrowImg = alcWeatherTomorrowImg;
    this.alcWeatherTomorrowNameTv = alcWeatherTomorrowNameTv;
    this.alcWeatherTomorrowTempTv = alcWeatherTomorrowTempTv;
    this.alcWeatherTools = alcWeatherTools;
    this.alcWeatherTopContainer = alcWeatherTopContainer;
    this.alcWeatherUpdateText = alcWeatherUpdateText;
    this.alcWeatherinfoLl = alcWeatherinfoLl;
    this.alertWeatherCaishen = alertWeatherCaishen;
    this.appToolbar = appToolbar;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.newsParent = newsParent;
    this.toolbar = toolbar;
    this.vLlContent = vLlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcLayoutWeatherScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent, the root's layout_ attributes are not turned
    // into LayoutParams, and the caller must add the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcLayoutWeatherScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater turn the root's layout_ attributes into LayoutParams for
    // that parent. attachToRoot false makes inflate return the new root rather than the parent.
    // The addView call below then attaches the root, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.alc_layout_weather_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, but the root must be a ConstraintLayout.
   * Another root type passes the lookups before alcWeatherParent and then fails there with
   * ClassCastException.
   */
  @NonNull
  public static AlcLayoutWeatherScrollviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Lookups stop at the first failure, so only that id is reported. For example, if both
    // alcWeatherAlertTv and toolbar are absent, the message names alcWeatherAlertTv because it is
    // looked up first, and toolbar is never searched.
    missingId: {
      id = R.ResourceIds.alcBodyFeelTv;
      TextView alcBodyFeelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcBodyFeelTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcCaishenTextTv;
      TextView alcCaishenTextTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcCaishenTextTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcCalshenBox;
      LinearLayout alcCalshenBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcCalshenBox == null) {
        break missingId;
      }

      id = R.ResourceIds.alcGuideLine;
      // Kept as a plain View, so no cast is done and a view of any type with this id is accepted;
      // the same holds for alc_weather_line below.
      View alcGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (alcGuideLine == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_layout_weather_ad_gdt;
      // A view with this id that is not a SelfLinearLayout fails at the cast with
      // ClassCastException rather than breaking out to the missing-id message. The same applies to
      // every typed lookup in this block.
      SelfLinearLayout alcLayoutWeatherAdGdt = (SelfLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcLayoutWeatherAdGdt == null) {
        break missingId;
      }

      id = R.ResourceIds.alcMainContentLl;
      LinearLayout alcMainContentLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcMainContentLl == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWealtherNameTv;
      TextView alcWealtherNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWealtherNameTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_24_contaier;
      View alcWeather24Contaier = ViewBindings.findChildViewById(rootView, id);
      if (alcWeather24Contaier == null) {
        break missingId;
      }
      // Only the presence of the view is checked above. The found view is then passed to the
      // nested binding's own bind, and any exception from that call propagates out of this method
      // rather than reaching the missing-id path below.
      AlcLayoutWeather24hoursBinding binding_alcWeather24Contaier = AlcLayoutWeather24hoursBinding.bind(alcWeather24Contaier);

      id = R.ResourceIds.alcWeatherAirQualityTv;
      TextView alcWeatherAirQualityTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherAirQualityTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherAlertTv;
      TextView alcWeatherAlertTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherAlertTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherBg;
      ResizableImageView alcWeatherBg = (ResizableImageView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherBg == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherBgSvga;
      SVGAImageView alcWeatherBgSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherBgSvga == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_bottom_ad_container;
      SelfLinearLayout alcWeatherBottomAdContainer = (SelfLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherBottomAdContainer == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherHumidityTodayTv;
      TextView alcWeatherHumidityTodayTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherHumidityTodayTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherHumidityTomorrowTv;
      TextView alcWeatherHumidityTomorrowTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherHumidityTomorrowTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_kongqiText;
      TextView alcWeatherKongqiText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherKongqiText == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_layout;
      LinearLayout alcWeatherLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherLayout == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_line;
      View alcWeatherLine = ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherLine == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only the root's descendants and never matches
      // the root itself, so the root is cast and reused. If rootView is not a ConstraintLayout,
      // this cast throws ClassCastException here, after the earlier lookups have already
      // succeeded.
      ConstraintLayout alcWeatherParent = (ConstraintLayout) rootView;

      id = R.ResourceIds.alcWeatherPullRefresh;
      SmartRefreshLayout alcWeatherPullRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherPullRefresh == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_stateText;
      TextView alcWeatherStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherStateText == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_tempText;
      TextView alcWeatherTempText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTempText == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTodayImg;
      ImageView alcWeatherTodayImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTodayImg == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTodayNameTv;
      TextView alcWeatherTodayNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTodayNameTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTodayTempTv;
      TextView alcWeatherTodayTempTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTodayTempTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTomorrowImg;
      ImageView alcWeatherTomorrowImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTomorrowImg == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTomorrowNameTv;
      TextView alcWeatherTomorrowNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTomorrowNameTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTomorrowTempTv;
      TextView alcWeatherTomorrowTempTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTomorrowTempTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherTools;
      PagerCardView alcWeatherTools = (PagerCardView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTools == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_top_container;
      LinearLayout alcWeatherTopContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherTopContainer == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_weather_updateText;
      TextView alcWeatherUpdateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherUpdateText == null) {
        break missingId;
      }

      id = R.ResourceIds.alcWeatherinfoLl;
      LinearLayout alcWeatherinfoLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alcWeatherinfoLl == null) {
        break missingId;
      }

      id = R.ResourceIds.alertWeatherCaishen;
      SVGAImageView alertWeatherCaishen = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertWeatherCaishen == null) {
        break missingId;
      }

      id = R.ResourceIds.appToolbar;
      Toolbar appToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.ResourceIds.appbarLayout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // Each lookup searches every descendant of the same root, so these containers may sit at any
      // depth in the layout as long as their id appears somewhere below the root.
      id = R.ResourceIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.ResourceIds.newsParent;
      FrameLayout newsParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsParent == null) {
        break missingId;
      }

      id = R.ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ResourceIds.vLlContent;
      LinearLayout vLlContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vLlContent == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many parameters share
      // a type such as TextView or LinearLayout, so swapping two would still compile but bind
      // fields to the wrong views. The root cast here cannot fail, because the same cast already
      // succeeded for alcWeatherParent.
      return new AlcLayoutWeatherScrollviewBinding((ConstraintLayout) rootView, alcBodyFeelTv,
          alcCaishenTextTv, alcCalshenBox, alcGuideLine, alcLayoutWeatherAdGdt, alcMainContentLl,
          alcWealtherNameTv, binding_alcWeather24Contaier, alcWeatherAirQualityTv,
          alcWeatherAlertTv, alcWeatherBg, alcWeatherBgSvga, alcWeatherBottomAdContainer,
          alcWeatherHumidityTodayTv, alcWeatherHumidityTomorrowTv, alcWeatherKongqiText,
          alcWeatherLayout, alcWeatherLine, alcWeatherParent, alcWeatherPullRefresh,
          alcWeatherStateText, alcWeatherTempText, alcWeatherTodayImg, alcWeatherTodayNameTv,
          alcWeatherTodayTempTv, alcWeatherTomorrowImg, alcWeatherTomorrowNameTv,
          alcWeatherTomorrowTempTv, alcWeatherTools, alcWeatherTopContainer, alcWeatherUpdateText,
          alcWeatherinfoLl, alertWeatherCaishen, appToolbar, appbarLayout, coordinatorLayout,
          newsParent, toolbar, vLlContent);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name for the message, and would itself throw Resources.NotFoundException
    // if the id were not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers of bind and inflate never receive a
    // partial binding; a missing view ends that call with an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
