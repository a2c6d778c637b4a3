/*
 * Wraps the remind_activity_config_s4 layout in a holder of typed view references, with the same
 * flow as the S2 binding but with four numbered sets of item views instead of two. inflate creates
 * the tree and hands it to bind, bind looks up each required child by id and either passes all of
 * them to the private constructor or throws naming the first absent one, and the constructor only
 * stores them. Every reference is final and set once, so the holder stays tied to the tree it was
 * bound to, and each new inflation needs a new holder.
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
 * Exposes the root ConstraintLayout through getRoot and 32 child views as public final fields;
 * after bind returns, none of them is null, so callers can use them without checks.
 */
public final class RemindActivityConfigS4Binding implements ViewBinding {
  /**
   * Private and reached through getRoot, which satisfies ViewBinding with the more specific
   * ConstraintLayout return type; it is the view given to bind, not a copy.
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
  public final RelativeLayout clItem3;

  @NonNull
  public final RelativeLayout clItem4;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivBg4;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * No adapter is attached to this RecyclerView here; it shows no items until the caller sets one.
   */
  @NonNull
  public final RecyclerView rvType;

  /**
   * Declared with the app's own title bar view class, so bind's lookup casts to that class and
   * fails with ClassCastException if the layout places a different view type under this id.
   */
  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvLeftTime1;

  @NonNull
  public final TextView tvLeftTime2;

  @NonNull
  public final TextView tvLeftTime3;

  @NonNull
  public final TextView tvLeftTime4;

  /**
   * The only EditText among the fields, although its name starts with tv like the plain TextViews,
   * so it is the field whose text the user can type into.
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
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime4;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  /**
   * Only bind calls this, after confirming all 33 arguments are present; the constructor itself
   * just copies them into the fields, in the same order as the parameters.
   */
  private RemindActivityConfigS4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull RelativeLayout clItem1, @NonNull RelativeLayout clItem2,
      @NonNull RelativeLayout clItem3, @NonNull RelativeLayout clItem4, @NonNull ImageView ivBg1,
      @NonNull ImageView ivBg2, @NonNull ImageView ivBg3, @NonNull ImageView ivBg4,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull ImageView ivIcon4, @NonNull LinearLayout llName, @NonNull LinearLayout llPreview,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvType,
      @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvLeftTime1,
      @NonNull TextView tvLeftTime2, @NonNull TextView tvLeftTime3, @NonNull TextView tvLeftTime4,
      @NonNull EditText tvName, @NonNull TextView tvSound, @NonNull TextView tvTime1,
      @NonNull TextView tvTime2, @NonNull TextView tvTime3, @NonNull TextView tvTime4,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clItem1 = clItem1;
    this.clItem2 = clItem2;
    this.clItem3 = clItem3;
    this.clItem4 = clItem4;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.llName = llName;
    this.llPreview = llPreview;
    this.rlBottom = rlBottom;
    this.rvType = rvType;
    this.titleBar = titleBar;
    this.tvLeftTime1 = tvLeftTime1;
    this.tvLeftTime2 = tvLeftTime2;
    this.tvLeftTime3 = tvLeftTime3;
    this.tvLeftTime4 = tvLeftTime4;
    this.tvName = tvName;
    this.tvSound = tvSound;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityConfigS4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no LayoutParams from
    // the XML root's layout_* attributes until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityConfigS4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive LayoutParams from parent
    // but keeps the return value as the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.remind_activity_config_s4, parent, false);
    // parent is annotated nullable, but when attachToParent is true it must not be null, since
    // addView is called on it and would throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a layout missing a required view has already
    // been added to parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static RemindActivityConfigS4Binding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last; because each step assigns it before searching, the
    // value left after a break is exactly the id that was not found, for example R.id.ivBg3 if
    // ivBg1 and ivBg2 exist but ivBg3 does not.
    int id;
    missingId: {
      id = R.id.btnSave;
      // The generic return of findChildViewById is cast to the declared type at this assignment,
      // so a matching id on a view of another class throws ClassCastException instead of being
      // treated as missing.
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

      id = R.id.clItem3;
      RelativeLayout clItem3 = ViewBindings.findChildViewById(rootView, id);
      if (clItem3 == null) {
        break missingId;
      }

      id = R.id.clItem4;
      RelativeLayout clItem4 = ViewBindings.findChildViewById(rootView, id);
      if (clItem4 == null) {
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

      id = R.id.ivBg3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.ivBg4;
      ImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg4 == null) {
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

      id = R.id.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ivIcon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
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

      id = R.id.tvLeftTime3;
      TextView tvLeftTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime3 == null) {
        break missingId;
      }

      id = R.id.tvLeftTime4;
      TextView tvLeftTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime4 == null) {
        break missingId;
      }

      id = R.id.tvName;
      // Assigned to EditText, so the view under this id must be an EditText or a subclass of it,
      // not a plain TextView, or the cast on assignment fails.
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

      id = R.id.tvTime3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tvTime4;
      TextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4 == null) {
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

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      // Only reached when all 32 lookups succeed; the unchecked cast to ConstraintLayout throws
      // ClassCastException if bind is given a root of another type.
      return new RemindActivityConfigS4Binding((ConstraintLayout) rootView, btnSave, clItem1,
          clItem2, clItem3, clItem4, ivBg1, ivBg2, ivBg3, ivBg4, ivIcon1, ivIcon2, ivIcon3, ivIcon4,
          llName, llPreview, rlBottom, rvType, titleBar, tvLeftTime1, tvLeftTime2, tvLeftTime3,
          tvLeftTime4, tvName, tvSound, tvTime1, tvTime2, tvTime3, tvTime4, tvTitle1, tvTitle2,
          tvTitle3, tvTitle4);
    }
    // Runs only after a break; getResourceName converts the stored int into the package:type/entry
    // form, so the message names the absent view, and it throws Resources.NotFoundException if the
    // id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with a NullPointerException carrying that name, so callers that want
    // to handle a layout without one of these views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
