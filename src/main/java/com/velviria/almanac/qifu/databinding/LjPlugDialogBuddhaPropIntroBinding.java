/*
 * Inflates the prop-intro dialog layout and finds its indicator, content text, go button and
 * ViewPager2 by id, throwing as soon as one is absent. inflate always inflates detached, adds the
 * root to the parent itself when asked, and then hands the root to bind, which returns a holder of
 * the found views.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.widget.IndicatorView;

public final class LjPlugDialogBuddhaPropIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorView vIndicatorView;

  @NonNull
  public final TextView vTvContent;

  @NonNull
  public final TextView vTvGo;

  @NonNull
  public final ViewPager2 vVp2;

  private LjPlugDialogBuddhaPropIntroBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorView vIndicatorView, @NonNull TextView vTvContent, @NonNull TextView vTvGo,
      @NonNull ViewPager2 vVp2) {
    this.rootView = rootView;
    this.vIndicatorView = vIndicatorView;
    this.vTvContent = vTvContent;
    this.vTvGo = vTvGo;
    this.vVp2 = vVp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LjPlugDialogBuddhaPropIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LjPlugDialogBuddhaPropIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind always receives the layout's own root rather
    // than the parent; an attachToParent of true then requires a non-null parent.
    View root = inflater.inflate(R.layout.lj_plug_dialog_buddha_prop_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LjPlugDialogBuddhaPropIntroBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the first missing view.
    missingId: {
      id = R.ViewIds.vIndicatorView;
      IndicatorView vIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (vIndicatorView == null) {
        break missingId;
      }

      id = R.ViewIds.vTvContent;
      TextView vTvContent = ViewBindings.findChildViewById(rootView, id);
      if (vTvContent == null) {
        break missingId;
      }

      id = R.ViewIds.vTvGo;
      TextView vTvGo = ViewBindings.findChildViewById(rootView, id);
      if (vTvGo == null) {
        break missingId;
      }

      id = R.ViewIds.vVp2;
      ViewPager2 vVp2 = ViewBindings.findChildViewById(rootView, id);
      if (vVp2 == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LjPlugDialogBuddhaPropIntroBinding((LinearLayout) rootView, vIndicatorView,
          vTvContent, vTvGo, vVp2);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
