/*
 * Binds the news_binder_hot_recommend layout: a ConstraintLayout with a divider, a RecyclerView
 * list, a tvMore TextView and a DrawableTextView title. inflate creates the tree and passes it to
 * bind, which checks divider, rvList, tvMore and tvTitle in that order. A missing view ends the
 * lookup and raises a NullPointerException with that view's resource name. A returned instance
 * therefore holds four non-null children plus the root.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.DrawableTextView;
import com.velviria.newsmodule.R;

public final class NewsBinderHotRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMore;

  /**
   * If the view with this id is not a DrawableTextView in the layout, bind fails with
   * ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final DrawableTextView tvTitle;

  private NewsBinderHotRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView rvList, @NonNull TextView tvMore, @NonNull DrawableTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvList = rvList;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBinderHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBinderHotRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to parent only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.news_binder_hot_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBinderHotRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the failing view's id, so the error reports the
    // first missing child in check order.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      DrawableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. tvMore and tvTitle are passed in constructor
      // order.
      return new NewsBinderHotRecommendBinding((ConstraintLayout) rootView, divider, rvList, tvMore,
          tvTitle);
    }
    // Converts the int id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
