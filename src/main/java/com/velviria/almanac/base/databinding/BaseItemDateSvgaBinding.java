/*
 * Binds the base_item_date_svga layout, whose FrameLayout root also serves as the flContent field,
 * to its image view and its day label. inflate creates the tree and delegates to bind, which
 * resolves the two children by id and throws, naming the missing one, if either is absent.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.SvgaFixImageView;

public final class BaseItemDateSvgaBinding implements ViewBinding {
  /**
   * The same object as flContent, since both are the root view cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final SvgaFixImageView ivSvga;

  @NonNull
  public final TextView tvDay;

  private BaseItemDateSvgaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull SvgaFixImageView ivSvga, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivSvga = ivSvga;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemDateSvgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemDateSvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; parent still supplies LayoutParams for
    // it.
    View root = inflater.inflate(R.layout.base_item_date_svga, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemDateSvgaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // flContent is the root itself, so it needs no lookup and cannot be missing; a root that is
      // not a FrameLayout throws ClassCastException here, before any id check.
      FrameLayout flContent = (FrameLayout) rootView;

      // ivSvga is checked before tvDay, so the message names ivSvga when both are absent.
      id = R.ViewIds.ivSvga;
      SvgaFixImageView ivSvga = ViewBindings.findChildViewById(rootView, id);
      if (ivSvga == null) {
        break missingId;
      }

      id = R.ViewIds.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new BaseItemDateSvgaBinding((FrameLayout) rootView, flContent, ivSvga, tvDay);
    }
    // Every break follows an assignment to id, so id is always set on this path and names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
