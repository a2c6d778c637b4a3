/*
 * Binds a layout whose LinearLayout root holds a content frame and a title bar, and exposes both
 * as final fields. Every inflate path ends in bind, which looks the two views up by id in a fixed
 * order and either returns a complete binding or throws, so callers never get a binding with a
 * null view.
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

public final class GongdebangOneFoRankingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout oneFoRankContentFrame;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  private GongdebangOneFoRankingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout oneFoRankContentFrame, @NonNull AppThemeTitleBar vBaseTopView) {
    this.rootView = rootView;
    this.oneFoRankContentFrame = oneFoRankContentFrame;
    this.vBaseTopView = vBaseTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GongdebangOneFoRankingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GongdebangOneFoRankingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching,
    // when asked for, goes through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.gongdebang_one_fo_ranking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GongdebangOneFoRankingActivityBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.one_fo_rank_contentFrame;
      FrameLayout oneFoRankContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (oneFoRankContentFrame == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new GongdebangOneFoRankingActivityBinding((LinearLayout) rootView,
          oneFoRankContentFrame, vBaseTopView);
    }
    // For example, if the frame is found but the title bar is missing, id still holds
    // vBaseTopView's id, so that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
