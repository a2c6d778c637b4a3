/*
 * Holds typed references to every child of the calendar_block_lunar_day layout so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each required child by id and builds an instance only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find. The layout root must be a
 * ConstraintLayout because bind casts it. Every field is final and set only by the private
 * constructor, so a binding never changes after it is built.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.view.SvgaFixImageView;
import com.velviria.almanac.perpetualcalendar.R;

public final class CalendarBlockLunarDayBinding implements ViewBinding {
  /**
   * The layout's root view. It is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockDirection;

  @NonNull
  public final LinearLayout blockFoDao;

  @NonNull
  public final LinearLayout blockInfo;

  @NonNull
  public final ConstraintLayout blockWeather;

  @NonNull
  public final ConstraintLayout blockYiJi;

  @NonNull
  public final View divider;

  @NonNull
  public final SvgaFixImageView ivAdvert;

  @NonNull
  public final ImageView ivFoDao;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout llFestival;

  @NonNull
  public final RecyclerView rvLabels;

  @NonNull
  public final AppCompatTextView tvData1;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final AppCompatTextView tvFoDaoYear;

  @NonNull
  public final AppCompatTextView tvJi;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final AppCompatTextView tvTemperatureRange;

  @NonNull
  public final AppCompatTextView tvWeather;

  @NonNull
  public final AppCompatTextView tvYi;

  @NonNull
  public final View vLine;

  /**
   * Private so that instances can only come from bind, which has already checked every argument
   * for null. It only stores the references and does no lookups.
   */
  private CalendarBlockLunarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockDirection, @NonNull LinearLayout blockFoDao,
      @NonNull LinearLayout blockInfo, @NonNull ConstraintLayout blockWeather,
      @NonNull ConstraintLayout blockYiJi, @NonNull View divider, @NonNull SvgaFixImageView ivAdvert,
      @NonNull ImageView ivFoDao, @NonNull ImageView ivLogo,
      @NonNull AppCompatImageView ivWeatherIcon, @NonNull LinearLayout llFestival,
      @NonNull RecyclerView rvLabels, @NonNull AppCompatTextView tvData1,
      @NonNull AppCompatTextView tvDate, @NonNull TextView tvFestival,
      @NonNull AppCompatTextView tvFoDaoYear, @NonNull AppCompatTextView tvJi,
      @NonNull TextView tvLunarDate, @NonNull AppCompatTextView tvTemperatureRange,
      @NonNull AppCompatTextView tvWeather, @NonNull AppCompatTextView tvYi, @NonNull View vLine) {
    this.rootView = rootView;
    this.blockDirection = blockDirection;
    this.blockFoDao = blockFoDao;
    this.blockInfo = blockInfo;
    this.blockWeather = blockWeather;
    this.blockYiJi = blockYiJi;
    this.divider = divider;
    this.ivAdvert = ivAdvert;
    this.ivFoDao = ivFoDao;
    this.ivLogo = ivLogo;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llFestival = llFestival;
    this.rvLabels = rvLabels;
    this.tvData1 = tvData1;
    this.tvDate = tvDate;
    this.tvFestival = tvFestival;
    this.tvFoDaoYear = tvFoDaoYear;
    this.tvJi = tvJi;
    this.tvLunarDate = tvLunarDate;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvWeather = tvWeather;
    this.tvYi = tvYi;
    this.vLine = vLine;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which matches the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to anything and gets no layout params
   * from a container; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static CalendarBlockLunarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBlockLunarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be created for the root. attach is false
    // because inflating with attach true would return the parent instead of the layout root, and
    // bind needs the layout root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.calendar_block_lunar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the 22 child views in the order they are declared. If any lookup fails, a break jumps
   * to the error path. For example, if blockWeather is absent, the lookups for blockDirection,
   * blockFoDao and blockInfo succeed first, and the exception names blockWeather.
   */
  @NonNull
  public static CalendarBlockLunarDayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id that failed.
    int id;
    missingId: {
      id = R.ViewIds.blockDirection;
      // findChildViewById returns null when no descendant has the id, which the null checks rely
      // on. The generic result is cast to the declared type, so a view of another class throws
      // ClassCastException instead of counting as missing.
      ConstraintLayout blockDirection = ViewBindings.findChildViewById(rootView, id);
      if (blockDirection == null) {
        break missingId;
      }

      id = R.ViewIds.blockFoDao;
      LinearLayout blockFoDao = ViewBindings.findChildViewById(rootView, id);
      if (blockFoDao == null) {
        break missingId;
      }

      id = R.ViewIds.blockInfo;
      LinearLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.ViewIds.blockWeather;
      ConstraintLayout blockWeather = ViewBindings.findChildViewById(rootView, id);
      if (blockWeather == null) {
        break missingId;
      }

      id = R.ViewIds.blockYiJi;
      ConstraintLayout blockYiJi = ViewBindings.findChildViewById(rootView, id);
      if (blockYiJi == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.ivAdvert;
      SvgaFixImageView ivAdvert = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvert == null) {
        break missingId;
      }

      id = R.ViewIds.ivFoDao;
      ImageView ivFoDao = ViewBindings.findChildViewById(rootView, id);
      if (ivFoDao == null) {
        break missingId;
      }

      id = R.ViewIds.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.ViewIds.ivWeatherIcon;
      AppCompatImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.ViewIds.llFestival;
      LinearLayout llFestival = ViewBindings.findChildViewById(rootView, id);
      if (llFestival == null) {
        break missingId;
      }

      id = R.ViewIds.rvLabels;
      RecyclerView rvLabels = ViewBindings.findChildViewById(rootView, id);
      if (rvLabels == null) {
        break missingId;
      }

      id = R.ViewIds.tvData1;
      AppCompatTextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.ViewIds.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvFestival;
      TextView tvFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.ViewIds.tvFoDaoYear;
      AppCompatTextView tvFoDaoYear = ViewBindings.findChildViewById(rootView, id);
      if (tvFoDaoYear == null) {
        break missingId;
      }

      id = R.ViewIds.tvJi;
      AppCompatTextView tvJi = ViewBindings.findChildViewById(rootView, id);
      if (tvJi == null) {
        break missingId;
      }

      id = R.ViewIds.tvLunarDate;
      TextView tvLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvTemperatureRange;
      AppCompatTextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      id = R.ViewIds.tvWeather;
      AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.ViewIds.tvYi;
      AppCompatTextView tvYi = ViewBindings.findChildViewById(rootView, id);
      if (tvYi == null) {
        break missingId;
      }

      id = R.ViewIds.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. If the layout root is not a ConstraintLayout,
      // the cast throws here rather than reporting a missing id.
      return new CalendarBlockLunarDayBinding((ConstraintLayout) rootView, blockDirection,
          blockFoDao, blockInfo, blockWeather, blockYiJi, divider, ivAdvert, ivFoDao, ivLogo,
          ivWeatherIcon, llFestival, rvLabels, tvData1, tvDate, tvFestival, tvFoDaoYear, tvJi,
          tvLunarDate, tvTemperatureRange, tvWeather, tvYi, vLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a partially bound instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
