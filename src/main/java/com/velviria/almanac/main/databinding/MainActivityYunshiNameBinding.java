/*
 * Binds the views of the main_activity_yunshi_name layout to one object with a typed final field
 * per view. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only when asked, then hand the root to bind. bind looks up each required child by id in a fixed
 * order and builds the instance only when every lookup succeeds; otherwise it throws and names the
 * first id it could not find. The root is cast to ConstraintLayout, so the layout's root element
 * must be one.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.main.R;
import com.velviria.almanac.main.view.YunShiGenerateView;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.opensource.svgaplayer.SVGAImageView;

public final class MainActivityYunshiNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final YunShiGenerateView ivGenerateAnim;

  @NonNull
  public final SVGAImageView ivGenerateOk;

  @NonNull
  public final ImageView ivGenerateOk2;

  @NonNull
  public final ConstraintLayout llAnim;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvLoadingTips;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  /**
   * Private, so instances only come from bind, which calls this only after every lookup returned a
   * view; no argument is ever null here.
   */
  private MainActivityYunshiNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etName, @NonNull ImageView ivGender,
      @NonNull YunShiGenerateView ivGenerateAnim, @NonNull SVGAImageView ivGenerateOk,
      @NonNull ImageView ivGenerateOk2, @NonNull ConstraintLayout llAnim,
      @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbProgress,
      @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvLoadingTips, @NonNull TextView tvNext,
      @NonNull TextView tvTips, @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivGender = ivGender;
    this.ivGenerateAnim = ivGenerateAnim;
    this.ivGenerateOk = ivGenerateOk;
    this.ivGenerateOk2 = ivGenerateOk2;
    this.llAnim = llAnim;
    this.pbLoading = pbLoading;
    this.pbProgress = pbProgress;
    this.titleBar = titleBar;
    this.tvLoadingTips = tvLoadingTips;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view passed to bind, typed as ConstraintLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static MainActivityYunshiNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityYunshiNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: passing true would make inflate return the parent instead
    // of the inflated root, and bind needs the root. The parent, when present, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.main_activity_yunshi_name, parent, false);
    // attachToParent set to true needs a non-null parent, since parent.addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityYunshiNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the exception can name the missing one.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the only way to leave it
    // normally is the return at its end.
    missingId: {
      id = R.id.etName;
      // Lookups run in field order and stop at the first miss: if etName is found but ivGender is
      // not, id stays at R.id.ivGender and the message names that view.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivGenerateAnim;
      YunShiGenerateView ivGenerateAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivGenerateAnim == null) {
        break missingId;
      }

      id = R.id.ivGenerateOk;
      SVGAImageView ivGenerateOk = ViewBindings.findChildViewById(rootView, id);
      if (ivGenerateOk == null) {
        break missingId;
      }

      id = R.id.ivGenerateOk2;
      ImageView ivGenerateOk2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGenerateOk2 == null) {
        break missingId;
      }

      id = R.id.llAnim;
      ConstraintLayout llAnim = ViewBindings.findChildViewById(rootView, id);
      if (llAnim == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLoadingTips;
      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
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

      id = R.id.tvTips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when all
      // children were found.
      return new MainActivityYunshiNameBinding((ConstraintLayout) rootView, etName, ivGender,
          ivGenerateAnim, ivGenerateOk, ivGenerateOk2, llAnim, pbLoading, pbProgress, titleBar,
          tvLoadingTips, tvNext, tvTips, tvTips2);
    }
    // getResourceName yields the full "package:type/entry" name, which is clearer than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
