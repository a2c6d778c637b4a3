/*
 * Holds typed references to the fourteen required views of the main_activity_yunshi_birth_picker
 * layout under a ConstraintLayout root. inflate builds the view tree from the layout and passes
 * its root to bind; bind can also be used on a view already inflated from the same layout. bind
 * resolves the ids one after another and throws a NullPointerException naming the first id it
 * cannot find, so every reference on a returned instance is non-null. The instance only stores
 * these references and has no behavior of its own.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.view.dailog.DatePickerView;
import com.velviria.almanac.main.R;
import com.velviria.almanac.main.view.ShengXiaoPanView;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class MainActivityYunshiBirthPickerBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot; it is the object handed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Also a ConstraintLayout, but found by id as a descendant, so it is a different view from the
   * one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clPicker;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final DatePickerView pickerView;

  @NonNull
  public final RadioButton rbLunar;

  @NonNull
  public final RadioButton rbSolar;

  @NonNull
  public final RadioGroup rgSolarLunar;

  @NonNull
  public final ShengXiaoPanView shengXiaoPanView;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvYear;

  /**
   * Private so that only bind, after checking every lookup, can create an instance; the references
   * are stored as given.
   */
  private MainActivityYunshiBirthPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPicker, @NonNull ProgressBar pbProgress,
      @NonNull DatePickerView pickerView, @NonNull RadioButton rbLunar,
      @NonNull RadioButton rbSolar, @NonNull RadioGroup rgSolarLunar,
      @NonNull ShengXiaoPanView shengXiaoPanView, @NonNull AppThemeTitleBar titleBar,
      @NonNull TextView tvDay, @NonNull TextView tvHour, @NonNull TextView tvMonth,
      @NonNull TextView tvNext, @NonNull TextView tvTips, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.clPicker = clPicker;
    this.pbProgress = pbProgress;
    this.pickerView = pickerView;
    this.rbLunar = rbLunar;
    this.rbSolar = rbSolar;
    this.rgSolarLunar = rgSolarLunar;
    this.shengXiaoPanView = shengXiaoPanView;
    this.titleBar = titleBar;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMonth = tvMonth;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent, so layout_ attributes on the layout's root element
   * produce no LayoutParams.
   */
  @NonNull
  public static MainActivityYunshiBirthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityYunshiBirthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams; attach stays
    // false here and addView does the attaching, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.main_activity_yunshi_birth_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all fourteen ids resolve under rootView. Example: with tvHour
   * absent, the lookups of clPicker through tvDay succeed, the tvHour check breaks out, and the
   * message names tvHour while tvMonth through tvYear are never searched.
   */
  @NonNull
  public static MainActivityYunshiBirthPickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.clPicker;
      ConstraintLayout clPicker = ViewBindings.findChildViewById(rootView, id);
      if (clPicker == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pickerView;
      // The lookup matches on id only; if the view with this id is not a DatePickerView, the
      // assignment throws ClassCastException rather than the missing-view exception, and the same
      // holds for every typed lookup here.
      DatePickerView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.rbLunar;
      RadioButton rbLunar = ViewBindings.findChildViewById(rootView, id);
      if (rbLunar == null) {
        break missingId;
      }

      // The radio buttons are found directly by id under the root rather than through
      // rgSolarLunar, so their lookup does not depend on how they are nested.
      id = R.id.rbSolar;
      RadioButton rbSolar = ViewBindings.findChildViewById(rootView, id);
      if (rbSolar == null) {
        break missingId;
      }

      id = R.id.rgSolarLunar;
      RadioGroup rgSolarLunar = ViewBindings.findChildViewById(rootView, id);
      if (rgSolarLunar == null) {
        break missingId;
      }

      id = R.id.shengXiaoPanView;
      ShengXiaoPanView shengXiaoPanView = ViewBindings.findChildViewById(rootView, id);
      if (shengXiaoPanView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here even though every child was found.
      return new MainActivityYunshiBirthPickerBinding((ConstraintLayout) rootView, clPicker,
          pbProgress, pickerView, rbLunar, rbSolar, rgSolarLunar, shengXiaoPanView, titleBar,
          tvDay, tvHour, tvMonth, tvNext, tvTips, tvYear);
    }
    // id is left at the value of the lookup that returned null, which getResourceName renders as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
