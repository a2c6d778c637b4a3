/*
 * Holds typed references to the views of the main_activity_notify_guide layout, whose root is a
 * ConstraintLayout. Callers get an instance from inflate, which builds the view tree and hands its
 * root to bind, or they call bind directly on a view already inflated from this layout. bind looks
 * up seventeen child ids in a fixed order and stops with a NullPointerException at the first one
 * it cannot find, so an instance exists only when every child was found. Instances share no state
 * and add no behavior beyond holding these references.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.main.R;
import com.velviria.almanac.widget.CornerImageView;

public final class MainActivityNotifyGuideBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; it is the same object that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, and bind calls the
   * constructor only after every lookup returned non-null, so none of them is null on a built
   * instance.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout clList;

  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final CornerImageView ivIcon;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwitchCompat scFestival;

  @NonNull
  public final SwitchCompat scGongFeng;

  @NonNull
  public final SwitchCompat scHuangli;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvGongFeng;

  @NonNull
  public final TextView tvHuangli;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances come only from bind, which guarantees the non-null state; the arguments
   * are stored in field order without further checks.
   */
  private MainActivityNotifyGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull LinearLayout clList, @NonNull LinearLayout clRoot,
      @NonNull View divider, @NonNull CornerImageView ivIcon, @NonNull ImageView ivTopBg,
      @NonNull LinearLayout llName, @NonNull RecyclerView rvList, @NonNull SwitchCompat scFestival,
      @NonNull SwitchCompat scGongFeng, @NonNull SwitchCompat scHuangli,
      @NonNull TextView tvAppName, @NonNull TextView tvChoose, @NonNull TextView tvFestival,
      @NonNull TextView tvGongFeng, @NonNull TextView tvHuangli, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clList = clList;
    this.clRoot = clRoot;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.ivTopBg = ivTopBg;
    this.llName = llName;
    this.rvList = rvList;
    this.scFestival = scFestival;
    this.scGongFeng = scGongFeng;
    this.scHuangli = scHuangli;
    this.tvAppName = tvAppName;
    this.tvChoose = tvChoose;
    this.tvFestival = tvFestival;
    this.tvGongFeng = tvGongFeng;
    this.tvHuangli = tvHuangli;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Returns the root held since construction, the same ConstraintLayout on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; because the inflater gets a null parent, layout_
   * attributes on the layout's root element are not turned into LayoutParams.
   */
  @NonNull
  public static MainActivityNotifyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityNotifyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that match the
    // parent's type while the view stays detached; attaching, if requested, happens next through
    // addView.
    View root = inflater.inflate(R.layout.main_activity_notify_guide, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only when every required child below rootView is found by id. Example: if
   * both btnConfirm and tvWelcome are absent, the first check already breaks out, so the exception
   * names btnConfirm and tvWelcome is never looked up.
   */
  @NonNull
  public static MainActivityNotifyGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; a successful
    // run returns from inside it.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clList;
      LinearLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.clRoot;
      LinearLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      // Typed as plain View, so any view carrying this id is accepted; the other lookups assign to
      // narrower types, and a view with the right id but another class fails there with
      // ClassCastException instead of the missing-view exception.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      CornerImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scFestival;
      SwitchCompat scFestival = ViewBindings.findChildViewById(rootView, id);
      if (scFestival == null) {
        break missingId;
      }

      id = R.id.scGongFeng;
      SwitchCompat scGongFeng = ViewBindings.findChildViewById(rootView, id);
      if (scGongFeng == null) {
        break missingId;
      }

      id = R.id.scHuangli;
      SwitchCompat scHuangli = ViewBindings.findChildViewById(rootView, id);
      if (scHuangli == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvFestival;
      TextView tvFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tvGongFeng;
      TextView tvGongFeng = ViewBindings.findChildViewById(rootView, id);
      if (tvGongFeng == null) {
        break missingId;
      }

      id = R.id.tvHuangli;
      TextView tvHuangli = ViewBindings.findChildViewById(rootView, id);
      if (tvHuangli == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; another root type
      // throws ClassCastException here, after all child lookups have already succeeded.
      return new MainActivityNotifyGuideBinding((ConstraintLayout) rootView, btnConfirm, clList,
          clRoot, divider, ivIcon, ivTopBg, llName, rvList, scFestival, scGongFeng, scHuangli,
          tvAppName, tvChoose, tvFestival, tvGongFeng, tvHuangli, tvWelcome);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
