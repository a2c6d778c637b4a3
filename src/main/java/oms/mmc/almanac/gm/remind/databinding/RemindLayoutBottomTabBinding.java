/*
 * Holds typed references to the remind_layout_bottom_tab layout: a RelativeLayout root, a
 * LinearLayout clTab, three image views, a plain View ivHolder and four tab ImageViews. The
 * inflate overloads inflate detached, optionally add the root to a parent, then call bind. bind
 * searches for each of the eight children in declaration order. It returns a holder only when all
 * are present, otherwise it throws a NullPointerException naming the first missing id.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;

public final class RemindLayoutBottomTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clTab;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivHeart;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View ivHolder;

  /**
   * Declared as ImageView, as are tvTab2 to tvTab4, so each view with these ids must be an
   * ImageView or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTab1;

  @NonNull
  public final ImageView tvTab2;

  @NonNull
  public final ImageView tvTab3;

  @NonNull
  public final ImageView tvTab4;

  private RemindLayoutBottomTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clTab, @NonNull ImageView ivCenter, @NonNull ImageView ivHeart,
      @NonNull View ivHolder, @NonNull ImageView tvTab1, @NonNull ImageView tvTab2,
      @NonNull ImageView tvTab3, @NonNull ImageView tvTab4) {
    this.rootView = rootView;
    this.clTab = clTab;
    this.ivCenter = ivCenter;
    this.ivHeart = ivHeart;
    this.ivHolder = ivHolder;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindLayoutBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindLayoutBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned binding always wraps the layout's
    // RelativeLayout; parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.remind_layout_bottom_tab, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindLayoutBottomTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null. For example, if clTab and ivCenter are found but ivHeart is
    // not, id is left at R.id.ivHeart, the four tab lookups are skipped, and the message names
    // ivHeart.
    missingId: {
      id = R.id.clTab;
      LinearLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.ivHolder;
      View ivHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      ImageView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      ImageView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tvTab3;
      ImageView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tvTab4;
      ImageView tvTab4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab4 == null) {
        break missingId;
      }

      // The root cast is unchecked until here; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new RemindLayoutBottomTabBinding((RelativeLayout) rootView, clTab, ivCenter, ivHeart,
          ivHolder, tvTab1, tvTab2, tvTab3, tvTab4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
