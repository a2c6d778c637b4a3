/*
 * Inflates the item layout that holds an image and a text view, and binds those two views into
 * final fields of one holder object. Both inflate overloads end in bind. bind looks each view up
 * by id inside the root and throws with the missing id's resource name when a lookup fails.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.almanac.R;

public final class AlcItemLuckPictureBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vImgLuckImg;

  @NonNull
  public final TextView vTvName;

  private AlcItemLuckPictureBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView vImgLuckImg, @NonNull final TextView vTvName) {
    this.rootView = rootView;
    this.vImgLuckImg = vImgLuckImg;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcItemLuckPictureBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcItemLuckPictureBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the new root itself rather than
    // parent, which bind needs; parent still supplies the layout params.
    final View root = inflater.inflate(R.layout.alc_item_luck_picture, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcItemLuckPictureBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each break leaves this block with id still naming the view that was not found; for example,
    // if vTvName is absent, id is R.id.vTvName and the message reports that resource name.
    missingId: {
      id = R.id.vImgLuckImg;
      final ImageView vImgLuckImg = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (vImgLuckImg == null) {
        break missingId;
      }

      id = R.id.vTvName;
      final TextView vTvName = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (vTvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another view type fails
      // here with a ClassCastException.
      return new AlcItemLuckPictureBinding((ConstraintLayout) rootView, vImgLuckImg, vTvName);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
