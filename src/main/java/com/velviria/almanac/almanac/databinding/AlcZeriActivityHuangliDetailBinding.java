/*
 * Inflates the detail screen layout and binds its title bar, tear image and page widget, together
 * with the root LinearLayout, into one holder. Both inflate overloads end in bind. bind looks the
 * views up by id in a fixed order and throws with the resource name of the first one not found.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.view.huangli.PageWidget;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class AlcZeriActivityHuangliDetailBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionbar;

  /**
   * Set from the root view itself in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout alcHomeLl;

  @NonNull
  public final ImageView ivTear;

  @NonNull
  public final PageWidget pageWidget;

  private AlcZeriActivityHuangliDetailBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppThemeTitleBar actionbar, @NonNull final LinearLayout alcHomeLl,
      @NonNull final ImageView ivTear, @NonNull final PageWidget pageWidget) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.alcHomeLl = alcHomeLl;
    this.ivTear = ivTear;
    this.pageWidget = pageWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcZeriActivityHuangliDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcZeriActivityHuangliDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind needs; attaching is
    // done separately below.
    final View root = inflater.inflate(R.layout.alc_zeri_activity_huangli_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcZeriActivityHuangliDetailBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Lookups run in the order actionbar, ivTear, pageWidget, and only the first missing one is
    // reported, since each break exits with id set to that view's id.
    missingId: {
      id = R.id.actionbar;
      final AppThemeTitleBar actionbar = ((AppThemeTitleBar) ViewBindings.findChildViewById(rootView, id));
      if (actionbar == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is this view, so it can never be the
      // missing one; the cast fails if the root is not a LinearLayout.
      final LinearLayout alcHomeLl = (LinearLayout) rootView;

      id = R.id.ivTear;
      final ImageView ivTear = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (ivTear == null) {
        break missingId;
      }

      id = R.id.pageWidget;
      final PageWidget pageWidget = ((PageWidget) ViewBindings.findChildViewById(rootView, id));
      if (pageWidget == null) {
        break missingId;
      }

      return new AlcZeriActivityHuangliDetailBinding((LinearLayout) rootView, actionbar, alcHomeLl,
          ivTear, pageWidget);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
