/*
 * Holds typed references to the views of the remind_activity_detail layout, rooted at a
 * ConstraintLayout, so callers can use them without doing their own lookups. A caller either calls
 * inflate, which inflates the layout and hands the root to bind, or calls bind directly on a view
 * tree it has already inflated. bind looks up each of the fifteen required child views by ID. It
 * builds the object only when all of them are present; otherwise it throws, naming the first ID it
 * could not find. Every field is final and set once in the private constructor.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.DrawableTextView;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.almanac.gm.remind.view.RemindCardView;

public final class RemindActivityDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemindCardView cardView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottom2;

  @NonNull
  public final DrawableTextView tvAddCalendar;

  @NonNull
  public final DrawableTextView tvAddWidget;

  @NonNull
  public final DrawableTextView tvDelete;

  @NonNull
  public final DrawableTextView tvEdit;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final DrawableTextView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path that creates an instance, and every view passed here has
   * already been checked for null.
   */
  private RemindActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemindCardView cardView, @NonNull ConstraintLayout clCard,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull ImageView ivTop,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llBottom2,
      @NonNull DrawableTextView tvAddCalendar, @NonNull DrawableTextView tvAddWidget,
      @NonNull DrawableTextView tvDelete, @NonNull DrawableTextView tvEdit,
      @NonNull TextView tvLeftTime, @NonNull DrawableTextView tvShare, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clCard = clCard;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivTop = ivTop;
    this.llBottom = llBottom;
    this.llBottom2 = llBottom2;
    this.tvAddCalendar = tvAddCalendar;
    this.tvAddWidget = tvAddWidget;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvLeftTime = tvLeftTime;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attaching on it returns the parent
    // instead of the layout's root, and bind needs the root. The parent is still passed so that
    // the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.remind_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached above, root is the layout's own top view, which is what bind
    // expects.
    return bind(root);
  }

  @NonNull
  public static RemindActivityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field-name order, so when several views are missing the message names the
      // earliest one. For example, with ivClose and tvEdit both absent, id stops at R.id.ivClose
      // and tvEdit is never looked up.
      id = R.id.cardView;
      RemindCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clCard;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llBottom2;
      LinearLayout llBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (llBottom2 == null) {
        break missingId;
      }

      id = R.id.tvAddCalendar;
      DrawableTextView tvAddCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCalendar == null) {
        break missingId;
      }

      id = R.id.tvAddWidget;
      DrawableTextView tvAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWidget == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      DrawableTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      DrawableTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvLeftTime;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvShare;
      DrawableTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even when every child was found.
      return new RemindActivityDetailBinding((ConstraintLayout) rootView, cardView, clCard, ivClose,
          ivIcon, ivTop, llBottom, llBottom2, tvAddCalendar, tvAddWidget, tvDelete, tvEdit,
          tvLeftTime, tvShare, tvTime, tvTitle);
    }
    // Turns the numeric ID into its full resource name (package, type and entry) so the error
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
