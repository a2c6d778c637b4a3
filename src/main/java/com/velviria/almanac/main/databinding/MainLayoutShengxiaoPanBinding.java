/*
 * Binds the main_layout_shengxiao_pan layout, whose root is a FrameLayout holding six ImageViews,
 * to one object with a final field per view. inflate inflates the layout without attaching it,
 * optionally adds it to the given parent, and then calls bind. bind finds each ImageView by id in
 * field order and builds the instance only when all six are present, otherwise it throws naming
 * the first missing id.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.main.R;

public final class MainLayoutShengxiaoPanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivPan;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final ImageView ivRing2;

  @NonNull
  public final ImageView ivZhi;

  /**
   * Only bind calls this, after all six lookups succeeded.
   */
  private MainLayoutShengxiaoPanBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCircle,
      @NonNull ImageView ivDot, @NonNull ImageView ivPan, @NonNull ImageView ivRing,
      @NonNull ImageView ivRing2, @NonNull ImageView ivZhi) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivDot = ivDot;
    this.ivPan = ivPan;
    this.ivRing = ivRing;
    this.ivRing2 = ivRing2;
    this.ivZhi = ivZhi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutShengxiaoPanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutShengxiaoPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.main_layout_shengxiao_pan, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutShengxiaoPanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the exception can name the missing one.
    int id;
    // A miss breaks to the throw after the block; a full set of views reaches the return.
    missingId: {
      id = R.id.ivCircle;
      // If, say, ivPan is missing, the loop stops there with id equal to R.id.ivPan and the later
      // ids are never looked up.
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivPan;
      ImageView ivPan = ViewBindings.findChildViewById(rootView, id);
      if (ivPan == null) {
        break missingId;
      }

      id = R.id.ivRing;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.ivRing2;
      ImageView ivRing2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRing2 == null) {
        break missingId;
      }

      id = R.id.ivZhi;
      ImageView ivZhi = ViewBindings.findChildViewById(rootView, id);
      if (ivZhi == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new MainLayoutShengxiaoPanBinding((FrameLayout) rootView, ivCircle, ivDot, ivPan,
          ivRing, ivRing2, ivZhi);
    }
    // Turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
