/*
 * Wraps the remind_activity_config_s2 layout so callers get typed references to its views without
 * repeated lookups. Control runs from inflate to bind to the private constructor: inflate builds
 * the view tree, bind resolves each required child by id and either builds the holder or throws,
 * and the constructor only stores what bind found. All references are final and fixed when bind
 * succeeds, so one holder always belongs to one inflated tree, and inflating again yields a new
 * holder.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.almanac.gm.remind.R;

/**
 * Holds the root ConstraintLayout plus 20 child views, each public, final and non-null once bind
 * returns, so callers read them directly as fields with no getters and no null checks.
 */
public final class RemindActivityConfigS2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the typed root;
   * it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout clItem1;

  @NonNull
  public final RelativeLayout clItem2;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Nothing in this class sets an adapter on the RecyclerView, so the code that uses this binding
   * must attach one before it shows any items.
   */
  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvLeftTime1;

  @NonNull
  public final TextView tvLeftTime2;

  /**
   * Typed as EditText, unlike the other fields starting with tv, which are plain TextViews, so its
   * text can be edited by the user and read back by callers.
   */
  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvSound;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; no checks are repeated here.
   */
  private RemindActivityConfigS2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull RelativeLayout clItem1, @NonNull RelativeLayout clItem2, @NonNull ImageView ivBg1,
      @NonNull ImageView ivBg2, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull LinearLayout llName, @NonNull LinearLayout llPreview,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvType,
      @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvLeftTime1,
      @NonNull TextView tvLeftTime2, @NonNull EditText tvName, @NonNull TextView tvSound,
      @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clItem1 = clItem1;
    this.clItem2 = clItem2;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.llName = llName;
    this.llPreview = llPreview;
    this.rlBottom = rlBottom;
    this.rvType = rvType;
    this.titleBar = titleBar;
    this.tvLeftTime1 = tvLeftTime1;
    this.tvLeftTime2 = tvLeftTime2;
    this.tvName = tvName;
    this.tvSound = tvSound;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityConfigS2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so layout_* attributes
    // on the XML root are dropped until the view is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityConfigS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done below by hand, so the inflater
    // returns the layout root itself rather than parent, while still using parent, when given, to
    // build the root's LayoutParams.
    View root = inflater.inflate(R.layout.remind_activity_config_s2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static RemindActivityConfigS2Binding bind(@NonNull View rootView) {
    // Declared outside the block and overwritten before each lookup, so after a break it still
    // holds the id that failed; for example, if btnSave is found but clItem1 is not, id equals
    // R.id.clItem1 when the throw is reached.
    int id;
    missingId: {
      id = R.id.btnSave;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view with
      // this id but a different class throws ClassCastException here rather than reaching the null
      // check.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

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

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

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

      id = R.id.tvName;
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSound;
      TextView tvSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSound == null) {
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

      // rootView is cast to ConstraintLayout without a check, so a root of another type throws
      // ClassCastException here, only after all 20 child lookups have passed.
      return new RemindActivityConfigS2Binding((ConstraintLayout) rootView, btnSave, clItem1,
          clItem2, ivBg1, ivBg2, ivIcon1, ivIcon2, llName, llPreview, rlBottom, rvType, titleBar,
          tvLeftTime1, tvLeftTime2, tvName, tvSound, tvTime1, tvTime2, tvTitle1, tvTitle2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so code that
    // wants to catch a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
