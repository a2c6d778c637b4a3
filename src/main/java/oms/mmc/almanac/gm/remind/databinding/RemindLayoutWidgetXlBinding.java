/*
 * Holds direct references to the views of the remind_layout_widget_xl layout, so callers can fill
 * them without looking them up again. Either inflate overload inflates that layout and hands the
 * root to bind. bind finds every child by ID and passes them to the private constructor, and it
 * can also be called on a root inflated elsewhere. The children form four parallel groups numbered
 * 1 to 4, each with a RelativeLayout, background and icon ImageViews, and title, time and
 * left-time TextViews. Every field is final and set once in the constructor, so an instance never
 * changes after bind returns it.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;

public final class RemindLayoutWidgetXlBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * LinearLayout to fill this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout clItem1;

  @NonNull
  public final RelativeLayout clItem2;

  @NonNull
  public final RelativeLayout clItem3;

  @NonNull
  public final RelativeLayout clItem4;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivBg4;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  /**
   * Not a separate child: bind assigns the root view itself here, so this is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvLeftTime1;

  @NonNull
  public final TextView tvLeftTime2;

  @NonNull
  public final TextView tvLeftTime3;

  @NonNull
  public final TextView tvLeftTime4;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime4;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  /**
   * Called only from bind, after every lookup has succeeded, so all arguments are non-null when it
   * runs.
   */
  private RemindLayoutWidgetXlBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clItem1, @NonNull RelativeLayout clItem2,
      @NonNull RelativeLayout clItem3, @NonNull RelativeLayout clItem4, @NonNull ImageView ivBg1,
      @NonNull ImageView ivBg2, @NonNull ImageView ivBg3, @NonNull ImageView ivBg4,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull ImageView ivIcon4, @NonNull LinearLayout llContent, @NonNull TextView tvLeftTime1,
      @NonNull TextView tvLeftTime2, @NonNull TextView tvLeftTime3, @NonNull TextView tvLeftTime4,
      @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvTime3,
      @NonNull TextView tvTime4, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView tvTitle4) {
    this.rootView = rootView;
    this.clItem1 = clItem1;
    this.clItem2 = clItem2;
    this.clItem3 = clItem3;
    this.clItem4 = clItem4;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.llContent = llContent;
    this.tvLeftTime1 = tvLeftTime1;
    this.tvLeftTime2 = tvLeftTime2;
    this.tvLeftTime3 = tvLeftTime3;
    this.tvLeftTime4 = tvLeftTime4;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater gets no container to
   * build the root's layout params from.
   */
  @NonNull
  public static RemindLayoutWidgetXlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindLayoutWidgetXlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches afterwards with addView, while still
    // passing parent so the inflater can build layout params from it; a true flag therefore needs
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.remind_layout_widget_xl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order they appear below and stops at the first ID not found, so only
   * one missing view is ever reported. For example, if tvTime2 is absent, id still holds
   * R.id.tvTime2 when the break leaves the block, and the exception names that resource.
   */
  @NonNull
  public static RemindLayoutWidgetXlBinding bind(@NonNull View rootView) {
    // Looks up every required child; on a miss, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.clItem1;
      RelativeLayout clItem1 = ViewBindings.findChildViewById(rootView, id);
      if (clItem1 == null) {
        break missingId;
      }

      id = R.id.clItem2;
      RelativeLayout clItem2 = ViewBindings.findChildViewById(rootView, id);
      if (clItem2 == null) {
        break missingId;
      }

      id = R.id.clItem3;
      RelativeLayout clItem3 = ViewBindings.findChildViewById(rootView, id);
      if (clItem3 == null) {
        break missingId;
      }

      id = R.id.clItem4;
      RelativeLayout clItem4 = ViewBindings.findChildViewById(rootView, id);
      if (clItem4 == null) {
        break missingId;
      }

      id = R.id.ivBg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.ivBg3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.ivBg4;
      ImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg4 == null) {
        break missingId;
      }

      id = R.id.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ivIcon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view exception below.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tvLeftTime1;
      TextView tvLeftTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime1 == null) {
        break missingId;
      }

      id = R.id.tvLeftTime2;
      TextView tvLeftTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime2 == null) {
        break missingId;
      }

      id = R.id.tvLeftTime3;
      TextView tvLeftTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime3 == null) {
        break missingId;
      }

      id = R.id.tvLeftTime4;
      TextView tvLeftTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime4 == null) {
        break missingId;
      }

      id = R.id.tvTime1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tvTime3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tvTime4;
      TextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view; the root is cast again for the rootView
      // field, so rootView and llContent hold the same object.
      return new RemindLayoutWidgetXlBinding((LinearLayout) rootView, clItem1, clItem2, clItem3,
          clItem4, ivBg1, ivBg2, ivBg3, ivBg4, ivIcon1, ivIcon2, ivIcon3, ivIcon4, llContent,
          tvLeftTime1, tvLeftTime2, tvLeftTime3, tvLeftTime4, tvTime1, tvTime2, tvTime3, tvTime4,
          tvTitle1, tvTitle2, tvTitle3, tvTitle4);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
