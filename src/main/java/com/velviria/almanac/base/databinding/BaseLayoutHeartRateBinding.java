/*
 * Binds the base_layout_heart_rate layout, a LinearLayout holding five image views, to the fields
 * ivHeart1 through ivHeart5. inflate builds the tree and passes it to bind, which looks up the
 * five children in numeric order and builds the binding only when all of them exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

public final class BaseLayoutHeartRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeart1;

  @NonNull
  public final ImageView ivHeart2;

  @NonNull
  public final ImageView ivHeart3;

  @NonNull
  public final ImageView ivHeart4;

  @NonNull
  public final ImageView ivHeart5;

  /**
   * Reached only from bind, once all five lookups have returned non-null views.
   */
  private BaseLayoutHeartRateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeart1,
      @NonNull ImageView ivHeart2, @NonNull ImageView ivHeart3, @NonNull ImageView ivHeart4,
      @NonNull ImageView ivHeart5) {
    this.rootView = rootView;
    this.ivHeart1 = ivHeart1;
    this.ivHeart2 = ivHeart2;
    this.ivHeart3 = ivHeart3;
    this.ivHeart4 = ivHeart4;
    this.ivHeart5 = ivHeart5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to generate LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind needs, while
    // parent, when given, still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.base_layout_heart_rate, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutHeartRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Example: if only ivHeart3 and ivHeart5 are missing, the block breaks at ivHeart3 with id
      // set to R.ViewIds.ivHeart3, and ivHeart5 is never looked up.
      id = R.ViewIds.ivHeart1;
      ImageView ivHeart1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart1 == null) {
        break missingId;
      }

      id = R.ViewIds.ivHeart2;
      ImageView ivHeart2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart2 == null) {
        break missingId;
      }

      id = R.ViewIds.ivHeart3;
      ImageView ivHeart3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart3 == null) {
        break missingId;
      }

      id = R.ViewIds.ivHeart4;
      ImageView ivHeart4 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart4 == null) {
        break missingId;
      }

      id = R.ViewIds.ivHeart5;
      ImageView ivHeart5 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart5 == null) {
        break missingId;
      }

      return new BaseLayoutHeartRateBinding((LinearLayout) rootView, ivHeart1, ivHeart2, ivHeart3,
          ivHeart4, ivHeart5);
    }
    // getResourceName turns the failed integer id into its full resource name, so the message
    // identifies which of the five views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
