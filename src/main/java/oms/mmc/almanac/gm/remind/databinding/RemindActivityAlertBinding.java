/*
 * Binds the views of the remind_activity_alert layout to typed final fields, so callers can reach
 * them without repeated lookups. Both inflate methods build the view tree and pass its root to
 * bind; callers can also call bind directly on a root they already have. bind looks up seven
 * required children by id in a fixed order and takes clContent from the root itself. It stops at
 * the first child it cannot find, so any returned instance has every field set.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.DrawableTextView;
import com.youth.banner.Banner;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.fastlist.view.StatusBarHeightView;

public final class RemindActivityAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final StatusBarHeightView statusView;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final DrawableTextView tvMore;

  private RemindActivityAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull Button btnClose, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivVoice,
      @NonNull StatusBarHeightView statusView, @NonNull TextView tvLater,
      @NonNull DrawableTextView tvMore) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.ivVoice = ivVoice;
    this.statusView = statusView;
    this.tvLater = tvLater;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching false lets the inflater build layout params for that parent
    // while still returning the inflated root; attaching here would return the parent, which bind
    // cannot use as the layout root.
    View root = inflater.inflate(R.layout.remind_activity_alert, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is dereferenced here, so a non-null
      // parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before it searches, so a break carries the id of the view that was not
    // found; checks run in this order, so if both banner and tvMore are absent, banner is
    // reported.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this check runs only
      // after banner and btnClose are found.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusBarHeightView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvMore;
      DrawableTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new RemindActivityAlertBinding((ConstraintLayout) rootView, banner, btnClose,
          clContent, ivClose, ivVoice, statusView, tvLater, tvMore);
    }
    // getResourceName turns the int id into its full resource name, in package:id/name form, so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
