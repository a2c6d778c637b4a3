/*
 * Wraps the base_dialog_rate layout so callers reach its sixteen child views through typed final
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind. bind looks up every required child by id, stops at the first one that is absent, and
 * calls the private constructor only when all sixteen are found. The resulting object holds only
 * the references it was built with, so views from another inflation need a new binding.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;
import com.velviria.almanac.widget.DrawableTextView;
import com.velviria.almanac.widget.HeartRateView;

public final class BaseDialogRateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, whose covariant return
   * type gives callers a ConstraintLayout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnService;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLamp1;

  @NonNull
  public final ImageView ivLamp2;

  @NonNull
  public final ImageView ivLamp3;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final HeartRateView rateView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final DrawableTextView tvCopy;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes every argument only
   * after its null check has passed.
   */
  private BaseDialogRateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnComment,
      @NonNull TextView btnNext, @NonNull TextView btnService, @NonNull ImageView divider,
      @NonNull ImageView ivBg, @NonNull ImageView ivLamp1, @NonNull ImageView ivLamp2,
      @NonNull ImageView ivLamp3, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull HeartRateView rateView, @NonNull TextView tvComment, @NonNull DrawableTextView tvCopy,
      @NonNull TextView tvMsg, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnNext = btnNext;
    this.btnService = btnService;
    this.divider = divider;
    this.ivBg = ivBg;
    this.ivLamp1 = ivLamp1;
    this.ivLamp2 = ivLamp2;
    this.ivLamp3 = ivLamp3;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rateView = rateView;
    this.tvComment = tvComment;
    this.tvCopy = tvCopy;
    this.tvMsg = tvMsg;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to generate LayoutParams from
   * and are dropped; the three-argument overload keeps them when the container is known.
   */
  @NonNull
  public static BaseDialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the root's
    // layout attributes while still returning the layout root itself rather than the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.base_dialog_rate, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only one inflated here. rootView must itself be
   * a ConstraintLayout; otherwise the cast in the return statement throws ClassCastException, but
   * only after all lookups have succeeded.
   */
  @NonNull
  public static BaseDialogRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block gives every failed lookup one shared error path: the success path returns
    // from inside the block, so the code after it runs only after a break.
    missingId: {
      // Lookups run in declaration order, so when several views are missing, only the first in
      // this order is named in the exception; btnComment is reported before btnNext, and so on.
      id = R.ViewIds.btnComment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.ViewIds.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.ViewIds.btnService;
      TextView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.ivLamp1;
      ImageView ivLamp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLamp1 == null) {
        break missingId;
      }

      id = R.ViewIds.ivLamp2;
      ImageView ivLamp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLamp2 == null) {
        break missingId;
      }

      id = R.ViewIds.ivLamp3;
      ImageView ivLamp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLamp3 == null) {
        break missingId;
      }

      id = R.ViewIds.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.ViewIds.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.ViewIds.rateView;
      // A view with this id but of another class fails the implicit cast on assignment with
      // ClassCastException instead of reaching the null check; the same holds for tvCopy below.
      HeartRateView rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.ViewIds.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.ViewIds.tvCopy;
      DrawableTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.ViewIds.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BaseDialogRateBinding((ConstraintLayout) rootView, btnComment, btnNext, btnService,
          divider, ivBg, ivLamp1, ivLamp2, ivLamp3, ivLeft, ivRight, rateView, tvComment, tvCopy,
          tvMsg, tvTips, tvTitle);
    }
    // Reached only through a break, so id holds the id whose lookup failed; getResourceName turns
    // it back into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
