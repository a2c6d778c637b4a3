/*
 * Holds typed references to the two required views of the main_activity_yunshi_guide layout under
 * a ConstraintLayout root. inflate builds the layout and passes its root to bind, which throws a
 * NullPointerException naming the first missing id, so both references are non-null on any
 * returned instance.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.main.R;
import com.velviria.almanac.widget.GradientTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class MainActivityYunshiGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView ivSVGA;

  @NonNull
  public final GradientTextView tvTitle;

  /**
   * Private so that only bind creates instances, after both lookups have succeeded.
   */
  private MainActivityYunshiGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView ivSVGA, @NonNull GradientTextView tvTitle) {
    this.rootView = rootView;
    this.ivSVGA = ivSVGA;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout_ attributes on the layout's root element produce no
   * LayoutParams.
   */
  @NonNull
  public static MainActivityYunshiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityYunshiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call below; the parent passed
    // here only shapes LayoutParams.
    View root = inflater.inflate(R.layout.main_activity_yunshi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ivSVGA then tvTitle; if ivSVGA is absent, tvTitle is never searched and the message
   * names ivSVGA.
   */
  @NonNull
  public static MainActivityYunshiGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivSVGA;
      SVGAImageView ivSVGA = ViewBindings.findChildViewById(rootView, id);
      if (ivSVGA == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new MainActivityYunshiGuideBinding((ConstraintLayout) rootView, ivSVGA, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
