/*
 * Binds the alc_activity_feixingdetails layout, whose root is a ScrollView holding an included
 * card and two TextViews. Unlike the plain lookups, the card is not stored as a view. Its root is
 * passed to AlcCardFeixingXingBinding.bind and kept as that nested binding, so its children are
 * reached through alcCardFeixingXingLayout. Both inflate overloads funnel into bind, and the
 * private constructor only stores what bind found.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.almanac.R;

public final class AlcActivityFeixingdetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding, not a view: the included card's root is reached through its getRoot and its
   * children through its own fields.
   */
  @NonNull
  public final AlcCardFeixingXingBinding alcCardFeixingXingLayout;

  @NonNull
  public final TextView alcFeixingAnalysisText;

  @NonNull
  public final TextView alcFeixingGuaText;

  private AlcActivityFeixingdetailsBinding(@NonNull ScrollView rootView,
      @NonNull AlcCardFeixingXingBinding alcCardFeixingXingLayout,
      @NonNull TextView alcFeixingAnalysisText, @NonNull TextView alcFeixingGuaText) {
    this.rootView = rootView;
    this.alcCardFeixingXingLayout = alcCardFeixingXingLayout;
    this.alcFeixingAnalysisText = alcFeixingAnalysisText;
    this.alcFeixingGuaText = alcFeixingGuaText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcActivityFeixingdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcActivityFeixingdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so that the value returned is the inflated
    // ScrollView and not the parent. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.alc_activity_feixingdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcActivityFeixingdetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ResourceIds.alc_card_feixing_xing_layout;
      // Held as a plain View because only its presence is checked here; the nested bind below
      // resolves the card's own children.
      View alcCardFeixingXingLayout = ViewBindings.findChildViewById(rootView, id);
      if (alcCardFeixingXingLayout == null) {
        break missingId;
      }
      // Runs before the two text views are looked up, so any exception thrown while binding the
      // card propagates out of this method first, and the missing-id message below is not produced
      // for it.
      AlcCardFeixingXingBinding binding_alcCardFeixingXingLayout = AlcCardFeixingXingBinding.bind(alcCardFeixingXingLayout);

      id = R.ResourceIds.alc_feixing_analysis_text;
      TextView alcFeixingAnalysisText = ViewBindings.findChildViewById(rootView, id);
      if (alcFeixingAnalysisText == null) {
        break missingId;
      }

      id = R.ResourceIds.alc_feixing_gua_text;
      TextView alcFeixingGuaText = ViewBindings.findChildViewById(rootView, id);
      if (alcFeixingGuaText == null) {
        break missingId;
      }

      // The root must be a ScrollView; another root type throws ClassCastException at this cast.
      return new AlcActivityFeixingdetailsBinding((ScrollView) rootView,
          binding_alcCardFeixingXingLayout, alcFeixingAnalysisText, alcFeixingGuaText);
    }
    // id is the id of the first lookup that returned null, in the order card, analysis text, gua
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
