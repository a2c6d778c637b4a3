/*
 * Wraps the alc_life_dialog view tree so callers get its two text views, its image view and the
 * image container as typed fields. Callers can inflate the layout, which builds the tree and hands
 * it to bind, or they can pass an existing tree straight to bind. bind looks up each child by id
 * in a fixed order and builds an instance only when all four are found; otherwise it throws,
 * naming the first id it could not find.
 */
package com.velviria.almanac.weather.databinding;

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

import com.velviria.almanac.weather.R;

public final class AlcLifeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alcLifeDialogDescTv;

  @NonNull
  public final ImageView alcLifeDialogImg;

  @NonNull
  public final TextView alcLifeDialogTitleTv;

  @NonNull
  public final LinearLayout imgBox;

  private AlcLifeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alcLifeDialogDescTv, @NonNull ImageView alcLifeDialogImg,
      @NonNull TextView alcLifeDialogTitleTv, @NonNull LinearLayout imgBox) {
    this.rootView = rootView;
    this.alcLifeDialogDescTv = alcLifeDialogDescTv;
    this.alcLifeDialogImg = alcLifeDialogImg;
    this.alcLifeDialogTitleTv = alcLifeDialogTitleTv;
    this.imgBox = imgBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcLifeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcLifeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot stays
    // false so that inflate returns the new root itself. Attaching is then done by hand, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alc_life_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcLifeDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the constructor
    // runs only when every view was found. A view that is found but has the wrong type fails at
    // its cast with ClassCastException instead of reaching the missing-id message.
    missingId: {
      id = R.ResourceIds.alcLifeDialogDescTv;
      TextView alcLifeDialogDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcLifeDialogDescTv == null) {
        break missingId;
      }

      id = R.ResourceIds.alcLifeDialogImg;
      ImageView alcLifeDialogImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alcLifeDialogImg == null) {
        break missingId;
      }

      id = R.ResourceIds.alcLifeDialogTitleTv;
      TextView alcLifeDialogTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alcLifeDialogTitleTv == null) {
        break missingId;
      }

      id = R.ResourceIds.imgBox;
      LinearLayout imgBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgBox == null) {
        break missingId;
      }

      return new AlcLifeDialogBinding((ConstraintLayout) rootView, alcLifeDialogDescTv,
          alcLifeDialogImg, alcLifeDialogTitleTv, imgBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
