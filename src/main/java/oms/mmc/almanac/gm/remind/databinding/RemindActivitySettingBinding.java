/*
 * Binds the settings screen layout to typed, non-null view references in one pass. A caller can
 * use one of the inflate methods, which create the layout and hand its root to bind, or pass an
 * already inflated root straight to bind. bind looks up each of the 22 required child views by id
 * in a fixed order. It builds an instance only once every one is found, and otherwise throws
 * naming the first absent id. After construction the public fields are plain handles, with no
 * further lookups or state.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.almanac.gm.remind.R;

public final class RemindActivitySettingBinding implements ViewBinding {
  /**
   * Same object that bind received, kept so getRoot can return it. Its ConstraintLayout type means
   * a layout with another root class fails the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a lookup in bind. bind throws
   * before construction if a view is absent, so no field is ever null on a built instance.
   */
  @NonNull
  public final AppThemeTitleBar actionBar;

  @NonNull
  public final ConstraintLayout clAge;

  @NonNull
  public final ConstraintLayout clImport;

  @NonNull
  public final ConstraintLayout clThemeClock;

  @NonNull
  public final ConstraintLayout clThemeList;

  @NonNull
  public final ConstraintLayout clWeekFirst;

  /**
   * The three dividers are typed as plain View, so any view class under those ids is accepted.
   * Typed fields such as the ImageView ones instead fail with a ClassCastException in bind when
   * the view under that id is of an unrelated class.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final LinearLayout llTheme;

  @NonNull
  public final SwitchCompat swGuide;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final TextView tvRemindGuide;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvUseClock;

  @NonNull
  public final TextView tvUseList;

  @NonNull
  public final TextView tvWeekFirst;

  /**
   * Private, so bind is the only way to build an instance, and every instance carries views that
   * were all found under the same root.
   */
  private RemindActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppThemeTitleBar actionBar, @NonNull ConstraintLayout clAge,
      @NonNull ConstraintLayout clImport, @NonNull ConstraintLayout clThemeClock,
      @NonNull ConstraintLayout clThemeList, @NonNull ConstraintLayout clWeekFirst,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull ImageView ivClock, @NonNull ImageView ivList, @NonNull ImageView ivRight1,
      @NonNull ImageView ivRight2, @NonNull LinearLayout llTheme, @NonNull SwitchCompat swGuide,
      @NonNull TextView tvAge, @NonNull TextView tvImport, @NonNull TextView tvRemindGuide,
      @NonNull TextView tvTheme, @NonNull TextView tvUseClock, @NonNull TextView tvUseList,
      @NonNull TextView tvWeekFirst) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clAge = clAge;
    this.clImport = clImport;
    this.clThemeClock = clThemeClock;
    this.clThemeList = clThemeList;
    this.clWeekFirst = clWeekFirst;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.ivClock = ivClock;
    this.ivList = ivList;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.llTheme = llTheme;
    this.swGuide = swGuide;
    this.tvAge = tvAge;
    this.tvImport = tvImport;
    this.tvRemindGuide = tvRemindGuide;
    this.tvTheme = tvTheme;
    this.tvUseClock = tvUseClock;
    this.tvUseList = tvUseList;
    this.tvWeekFirst = tvWeekFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no layout params from a container and is
   * left unattached; the caller places getRoot() itself.
   */
  @NonNull
  public static RemindActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // attachToRoot stays false because with true LayoutInflater.inflate returns the parent instead
    // of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.remind_activity_setting, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which needs a non-null parent whenever
      // attachToParent is true; a null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses rootView as the search scope for every required id and never modifies it. Each missing id
   * ends the method with an exception instead of a partial binding.
   */
  @NonNull
  public static RemindActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both clAge and tvAge were absent, id still
      // holds R.id.clAge when the block is left, so the message names clAge and tvAge is never
      // looked up.
      id = R.id.actionBar;
      AppThemeTitleBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.clAge;
      ConstraintLayout clAge = ViewBindings.findChildViewById(rootView, id);
      if (clAge == null) {
        break missingId;
      }

      id = R.id.clImport;
      ConstraintLayout clImport = ViewBindings.findChildViewById(rootView, id);
      if (clImport == null) {
        break missingId;
      }

      id = R.id.clThemeClock;
      ConstraintLayout clThemeClock = ViewBindings.findChildViewById(rootView, id);
      if (clThemeClock == null) {
        break missingId;
      }

      id = R.id.clThemeList;
      ConstraintLayout clThemeList = ViewBindings.findChildViewById(rootView, id);
      if (clThemeList == null) {
        break missingId;
      }

      id = R.id.clWeekFirst;
      ConstraintLayout clWeekFirst = ViewBindings.findChildViewById(rootView, id);
      if (clWeekFirst == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivList;
      ImageView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.ivRight1;
      ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.ivRight2;
      ImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.llTheme;
      LinearLayout llTheme = ViewBindings.findChildViewById(rootView, id);
      if (llTheme == null) {
        break missingId;
      }

      id = R.id.swGuide;
      SwitchCompat swGuide = ViewBindings.findChildViewById(rootView, id);
      if (swGuide == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tvRemindGuide;
      TextView tvRemindGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindGuide == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvUseClock;
      TextView tvUseClock = ViewBindings.findChildViewById(rootView, id);
      if (tvUseClock == null) {
        break missingId;
      }

      id = R.id.tvUseList;
      TextView tvUseList = ViewBindings.findChildViewById(rootView, id);
      if (tvUseList == null) {
        break missingId;
      }

      id = R.id.tvWeekFirst;
      TextView tvWeekFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekFirst == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned a view; rootView itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new RemindActivitySettingBinding((ConstraintLayout) rootView, actionBar, clAge,
          clImport, clThemeClock, clThemeList, clWeekFirst, divider1, divider2, divider3, ivClock,
          ivList, ivRight1, ivRight2, llTheme, swGuide, tvAge, tvImport, tvRemindGuide, tvTheme,
          tvUseClock, tvUseList, tvWeekFirst);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in
    // package:type/entry form, so the error shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers handling
    // failures of bind must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
