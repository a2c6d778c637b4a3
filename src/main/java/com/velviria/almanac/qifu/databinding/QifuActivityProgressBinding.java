/*
 * Binds the layout R.layout.qifu_activity_progress to a LinearLayout root with a FrameLayout
 * container and the title bar. inflate feeds its new root to bind. bind checks both ids and
 * returns a binding only when both views are found, otherwise it throws a NullPointerException
 * naming the missing one.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class QifuActivityProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout qifuContainPraywishFt;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  private QifuActivityProgressBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout qifuContainPraywishFt, @NonNull AppThemeTitleBar vBaseTopView) {
    this.rootView = rootView;
    this.qifuContainPraywishFt = qifuContainPraywishFt;
    this.vBaseTopView = vBaseTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QifuActivityProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QifuActivityProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that inflate returns the new root for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.qifu_activity_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QifuActivityProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its own id.
    int id;
    // The container is checked first. If both views are absent, the message names
    // qifu_contain_praywish_ft, not vBaseTopView.
    missingId: {
      id = R.ViewIds.qifu_contain_praywish_ft;
      // The search starts below rootView, so neither view may be the root itself.
      FrameLayout qifuContainPraywishFt = ViewBindings.findChildViewById(rootView, id);
      if (qifuContainPraywishFt == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed.
      return new QifuActivityProgressBinding((LinearLayout) rootView, qifuContainPraywishFt,
          vBaseTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
