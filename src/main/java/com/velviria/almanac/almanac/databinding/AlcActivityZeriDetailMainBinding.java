/*
 * Binds the alc_activity_zeri_detail_main layout: a LinearLayout root with an AppThemeTitleBar
 * field named actionbar, a FrameLayout named home and an ImageView named ivShare. The inflate
 * overloads inflate the layout and pass its root to bind. Bind finds each child by id and builds
 * the binding, or throws naming the first child it could not find.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class AlcActivityZeriDetailMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionbar;

  /**
   * Bound only as a FrameLayout; what goes into it is decided by whoever holds the binding.
   */
  @NonNull
  public final FrameLayout home;

  @NonNull
  public final ImageView ivShare;

  private AlcActivityZeriDetailMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar actionbar, @NonNull FrameLayout home, @NonNull ImageView ivShare) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.home = home;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcActivityZeriDetailMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcActivityZeriDetailMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root instead of the parent; a given parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.alc_activity_zeri_detail_main, parent, false);
    // With true and a null parent, addView throws a NullPointerException, so this path needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcActivityZeriDetailMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ResourceIds.actionbar;
      AppThemeTitleBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      // Lookups go in the order actionbar, home, ivShare, and the first null one is the one
      // reported.
      id = R.ResourceIds.home;
      FrameLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.ResourceIds.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new AlcActivityZeriDetailMainBinding((LinearLayout) rootView, actionbar, home,
          ivShare);
    }
    // Reached only through a break, with id left at the failed lookup; its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
