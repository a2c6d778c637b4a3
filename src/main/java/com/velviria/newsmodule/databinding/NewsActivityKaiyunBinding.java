/*
 * Binds the news_activity_kaiyun screen layout: a ConstraintLayout root holding a title bar and
 * two RecyclerViews. inflate builds the tree and passes its root to bind. bind checks actionbar,
 * rvList and rvType in that order and fails on the first one absent, so a caller that receives an
 * instance can use every field without null checks.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.newsmodule.R;

public final class NewsActivityKaiyunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvType;

  private NewsActivityKaiyunBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppThemeTitleBar actionbar, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvType) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.rvList = rvList;
    this.rvType = rvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsActivityKaiyunBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached tree, which the caller sets as content or adds to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityKaiyunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root only on request. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.news_activity_kaiyun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityKaiyunBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's descendants. The checks run in field order, so a
      // layout lacking two of these views reports only the first.
      id = R.id.actionbar;
      AppThemeTitleBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails at this cast.
      return new NewsActivityKaiyunBinding((ConstraintLayout) rootView, actionbar, rvList, rvType);
    }
    // getResourceName turns the stored int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
