/*
 * Holds typed references to the ten required views of the main_activity_yunshi_gender layout,
 * whose root is a ConstraintLayout. inflate creates the view tree and passes the root to bind,
 * which can also be called on an existing view of this layout. bind checks each id in turn and
 * throws a NullPointerException naming the first one not found, so a returned instance never has a
 * null reference.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.main.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class MainActivityYunshiGenderBinding implements ViewBinding {
  /**
   * Top-level view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvFemaleEn;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvMaleEn;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTips;

  /**
   * Private so that instances are created only by bind once every lookup has succeeded; the
   * arguments are stored in field order.
   */
  private MainActivityYunshiGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull ProgressBar pbProgress,
      @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvFemale, @NonNull TextView tvFemaleEn,
      @NonNull TextView tvMale, @NonNull TextView tvMaleEn, @NonNull TextView tvNext,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.pbProgress = pbProgress;
    this.titleBar = titleBar;
    this.tvFemale = tvFemale;
    this.tvFemaleEn = tvFemaleEn;
    this.tvMale = tvMale;
    this.tvMaleEn = tvMaleEn;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so layout_ attributes on the layout's root
   * element are not applied as LayoutParams.
   */
  @NonNull
  public static MainActivityYunshiGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityYunshiGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the LayoutParams here; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_yunshi_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if all ten ids are found under rootView. Example: if ivMale is absent,
   * ivFemale is found, the ivMale check breaks out, and the exception names ivMale without looking
   * up pbProgress or any later id.
   */
  @NonNull
  public static MainActivityYunshiGenderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivFemale;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      // Matching is by id only; a view with this id that is not an AppThemeTitleBar makes the
      // assignment throw ClassCastException instead of the missing-view exception.
      id = R.id.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvFemaleEn;
      TextView tvFemaleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvFemaleEn == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tvMaleEn;
      TextView tvMaleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvMaleEn == null) {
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

      // The root passed to bind must be a ConstraintLayout, or this cast throws ClassCastException
      // after all lookups have succeeded.
      return new MainActivityYunshiGenderBinding((ConstraintLayout) rootView, ivFemale, ivMale,
          pbProgress, titleBar, tvFemale, tvFemaleEn, tvMale, tvMaleEn, tvNext, tvTips);
    }
    // id still holds the failed lookup's value, resolved to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
