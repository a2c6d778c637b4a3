/*
 * Binds the remind_activity_dialog layout, rooted at a RelativeLayout, to five typed fields: a
 * Banner, a Button, an AppCompatImageView, a TextView and a DrawableTextView. inflate builds the
 * view tree and passes its root to bind. bind finds each view by ID and either returns a filled
 * binding or throws on the first one that is absent. No other state is kept.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.DrawableTextView;
import com.youth.banner.Banner;

import oms.mmc.almanac.gm.remind.R;

public final class RemindActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final DrawableTextView tvMore;

  /**
   * Only bind calls this, after confirming that each of the five views exists.
   */
  private RemindActivityDialogBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull Button btnClose, @NonNull AppCompatImageView ivClose, @NonNull TextView tvLater,
      @NonNull DrawableTextView tvMore) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
    this.ivClose = ivClose;
    this.tvLater = tvLater;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so the value handed
    // to bind is always the dialog's own RelativeLayout root.
    View root = inflater.inflate(R.layout.remind_activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Each failed lookup leaves id set to that view's ID. If banner is missing, the message
      // names banner even when later views are missing too, because they are never looked up.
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

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new RemindActivityDialogBinding((RelativeLayout) rootView, banner, btnClose, ivClose,
          tvLater, tvMore);
    }
    // Reached only through a break, with id set by the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
