/*
 * View binding for the fate_activity_month layout, with no data variables: a LinearLayout root, a
 * title bar, seven radio buttons and their radio group, and a ViewPager2. inflate always inflates
 * without attaching and then adds the view to the parent by hand, so the view it gets back is
 * always the layout root that bind expects. bind looks up each required child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.fate.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class FateActivityMonthBinding implements ViewBinding {

  /**
   * Private, but exposed through getRoot, which is typed as LinearLayout instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final RadioButton vRbFive;

  @NonNull
  public final RadioButton vRbFour;

  @NonNull
  public final RadioButton vRbOne;

  @NonNull
  public final RadioButton vRbSeven;

  @NonNull
  public final RadioButton vRbSix;

  @NonNull
  public final RadioButton vRbThree;

  @NonNull
  public final RadioButton vRbTwo;

  @NonNull
  public final RadioGroup vRgTab;

  @NonNull
  public final ViewPager2 vVp2Content;

  private FateActivityMonthBinding(@NonNull LinearLayout rootView, @NonNull AppThemeTitleBar titleBar,
      @NonNull RadioButton vRbFive, @NonNull RadioButton vRbFour, @NonNull RadioButton vRbOne,
      @NonNull RadioButton vRbSeven, @NonNull RadioButton vRbSix, @NonNull RadioButton vRbThree,
      @NonNull RadioButton vRbTwo, @NonNull RadioGroup vRgTab, @NonNull ViewPager2 vVp2Content) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.vRbFive = vRbFive;
    this.vRbFour = vRbFour;
    this.vRbOne = vRbOne;
    this.vRbSeven = vRbSeven;
    this.vRbSix = vRbSix;
    this.vRbThree = vRbThree;
    this.vRbTwo = vRbTwo;
    this.vRgTab = vRgTab;
    this.vVp2Content = vVp2Content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateActivityMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FateActivityMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflate returns the layout's own root and not the parent; attaching
    // happens just below.
    View root = inflater.inflate(R.layout.fate_activity_month, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateActivityMonthBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so on failure the error path can name exactly which
    // view was missing.
    int id;
    // Any break out of this labelled block skips the constructor call and falls through to the
    // exception below.
    missingId: {
      id = R.id.titleBar;
      // The lookup searches rootView's descendants; a null result means the layout has no view
      // with this id.
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vRbFive;
      RadioButton vRbFive = ViewBindings.findChildViewById(rootView, id);
      if (vRbFive == null) {
        break missingId;
      }

      id = R.id.vRbFour;
      RadioButton vRbFour = ViewBindings.findChildViewById(rootView, id);
      if (vRbFour == null) {
        break missingId;
      }

      id = R.id.vRbOne;
      RadioButton vRbOne = ViewBindings.findChildViewById(rootView, id);
      if (vRbOne == null) {
        break missingId;
      }

      id = R.id.vRbSeven;
      RadioButton vRbSeven = ViewBindings.findChildViewById(rootView, id);
      if (vRbSeven == null) {
        break missingId;
      }

      id = R.id.vRbSix;
      RadioButton vRbSix = ViewBindings.findChildViewById(rootView, id);
      if (vRbSix == null) {
        break missingId;
      }

      id = R.id.vRbThree;
      RadioButton vRbThree = ViewBindings.findChildViewById(rootView, id);
      if (vRbThree == null) {
        break missingId;
      }

      id = R.id.vRbTwo;
      RadioButton vRbTwo = ViewBindings.findChildViewById(rootView, id);
      if (vRbTwo == null) {
        break missingId;
      }

      id = R.id.vRgTab;
      RadioGroup vRgTab = ViewBindings.findChildViewById(rootView, id);
      if (vRgTab == null) {
        break missingId;
      }

      id = R.id.vVp2Content;
      ViewPager2 vVp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vVp2Content == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type would throw
      // ClassCastException here.
      return new FateActivityMonthBinding((LinearLayout) rootView, titleBar, vRbFive, vRbFour,
          vRbOne, vRbSeven, vRbSix, vRbThree, vRbTwo, vRgTab, vVp2Content);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
