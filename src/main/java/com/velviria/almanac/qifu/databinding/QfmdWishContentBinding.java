/*
 * Binds the wish-entry form in qfmd_wish_content: name, birthday and content edit texts with
 * status images and a length label, an open/close radio pair in a group, three tip texts, an OK
 * button, two guidelines, a status-bar-height view and an included title bar. inflate builds the
 * tree and passes its root to bind, which looks up eighteen child ids in declaration order and
 * wraps the actionBar view in its own title binding. Any missing id ends the search and raises a
 * NullPointerException that names that id; only when every lookup succeeds does the private
 * constructor build the instance.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.databinding.QfmdLayoutTitleBinding;

import oms.mmc.fastlist.view.StatusBarHeightView;

public final class QfmdWishContentBinding implements ViewBinding {

    /**
     * The root is the ConstraintLayout that bind gets by casting the view it is given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Exposed as the included title layout's binding, not a View, so its inner views are reached
     * through that object.
     */
    @NonNull
    public final QfmdLayoutTitleBinding actionBar;

    @NonNull
    public final EditText qfmdWishBirthday;

    @NonNull
    public final ImageView qfmdWishBirthdayStatus;

    @NonNull
    public final RadioButton qfmdWishCloseWish;

    @NonNull
    public final EditText qfmdWishContent;

    @NonNull
    public final TextView qfmdWishContentLength;

    @NonNull
    public final TextView qfmdWishEventText;

    /**
     * The guidelines hold no content but are still required by bind, so a layout without one of
     * them makes binding throw.
     */
    @NonNull
    public final Guideline qfmdWishLineLeft;

    @NonNull
    public final Guideline qfmdWishLineRight;

    @NonNull
    public final EditText qfmdWishName;

    @NonNull
    public final ImageView qfmdWishNameStatus;

    @NonNull
    public final Button qfmdWishOk;

    @NonNull
    public final RadioGroup qfmdWishOpenGroup;

    @NonNull
    public final RadioButton qfmdWishOpenWish;

    @NonNull
    public final TextView qfmdWishTip1;

    @NonNull
    public final TextView qfmdWishTip2;

    @NonNull
    public final TextView qfmdWishTip3;

    @NonNull
    public final StatusBarHeightView statusBar;

    /**
     * Private, so the only way in is bind, which passes a non-null view for every parameter.
     */
    private QfmdWishContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull QfmdLayoutTitleBinding actionBar, @NonNull EditText qfmdWishBirthday,
            @NonNull ImageView qfmdWishBirthdayStatus, @NonNull RadioButton qfmdWishCloseWish,
            @NonNull EditText qfmdWishContent, @NonNull TextView qfmdWishContentLength,
            @NonNull TextView qfmdWishEventText, @NonNull Guideline qfmdWishLineLeft,
            @NonNull Guideline qfmdWishLineRight, @NonNull EditText qfmdWishName,
            @NonNull ImageView qfmdWishNameStatus, @NonNull Button qfmdWishOk,
            @NonNull RadioGroup qfmdWishOpenGroup, @NonNull RadioButton qfmdWishOpenWish,
            @NonNull TextView qfmdWishTip1, @NonNull TextView qfmdWishTip2,
            @NonNull TextView qfmdWishTip3, @NonNull StatusBarHeightView statusBar) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.qfmdWishBirthday = qfmdWishBirthday;
        this.qfmdWishBirthdayStatus = qfmdWishBirthdayStatus;
        this.qfmdWishCloseWish = qfmdWishCloseWish;
        this.qfmdWishContent = qfmdWishContent;
        this.qfmdWishContentLength = qfmdWishContentLength;
        this.qfmdWishEventText = qfmdWishEventText;
        this.qfmdWishLineLeft = qfmdWishLineLeft;
        this.qfmdWishLineRight = qfmdWishLineRight;
        this.qfmdWishName = qfmdWishName;
        this.qfmdWishNameStatus = qfmdWishNameStatus;
        this.qfmdWishOk = qfmdWishOk;
        this.qfmdWishOpenGroup = qfmdWishOpenGroup;
        this.qfmdWishOpenWish = qfmdWishOpenWish;
        this.qfmdWishTip1 = qfmdWishTip1;
        this.qfmdWishTip2 = qfmdWishTip2;
        this.qfmdWishTip3 = qfmdWishTip3;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QfmdWishContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QfmdWishContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens below through addView, so a true
        // attachToParent with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.qfmd_wish_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QfmdWishContentBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before the search, so a break leaves the id of the first missing view
        // for the message after the block.
        missingId: {
            id = R.ViewIds.actionBar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // The nested bind runs at once, so a title layout lacking one of its own children
            // fails here, before any of the form's own views are checked.
            QfmdLayoutTitleBinding binding_actionBar = QfmdLayoutTitleBinding.bind(actionBar);

            id = R.ViewIds.qfmdWishBirthday;
            EditText qfmdWishBirthday = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishBirthday == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishBirthdayStatus;
            ImageView qfmdWishBirthdayStatus = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishBirthdayStatus == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishCloseWish;
            RadioButton qfmdWishCloseWish = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishCloseWish == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishContent;
            EditText qfmdWishContent = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishContent == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishContentLength;
            TextView qfmdWishContentLength = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishContentLength == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishEventText;
            TextView qfmdWishEventText = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishEventText == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishLineLeft;
            // A Guideline is an ordinary child view in the hierarchy, so the same id search finds
            // it like any other widget.
            Guideline qfmdWishLineLeft = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishLineLeft == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishLineRight;
            Guideline qfmdWishLineRight = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishLineRight == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishName;
            EditText qfmdWishName = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishName == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishNameStatus;
            ImageView qfmdWishNameStatus = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishNameStatus == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishOk;
            Button qfmdWishOk = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishOk == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishOpenGroup;
            // The group and both radio buttons are looked up separately, so the buttons are
            // reached directly and not through the group.
            RadioGroup qfmdWishOpenGroup = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishOpenGroup == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishOpenWish;
            RadioButton qfmdWishOpenWish = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishOpenWish == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishTip1;
            TextView qfmdWishTip1 = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishTip1 == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishTip2;
            TextView qfmdWishTip2 = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishTip2 == null) {
                break missingId;
            }

            id = R.ViewIds.qfmdWishTip3;
            TextView qfmdWishTip3 = ViewBindings.findChildViewById(rootView, id);
            if (qfmdWishTip3 == null) {
                break missingId;
            }

            // Checked last: a layout lacking only statusBar passes seventeen lookups, then breaks
            // with id set to statusBar, and the message names that id.
            id = R.ViewIds.statusBar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException; the
            // arguments follow the constructor's parameter order, which matches the field order.
            return new QfmdWishContentBinding((ConstraintLayout) rootView, binding_actionBar,
                    qfmdWishBirthday, qfmdWishBirthdayStatus, qfmdWishCloseWish, qfmdWishContent,
                    qfmdWishContentLength, qfmdWishEventText, qfmdWishLineLeft, qfmdWishLineRight,
                    qfmdWishName, qfmdWishNameStatus, qfmdWishOk, qfmdWishOpenGroup,
                    qfmdWishOpenWish, qfmdWishTip1, qfmdWishTip2, qfmdWishTip3, statusBar);
        }
        // Reached only through a break; getResourceName turns the stored numeric id into its
        // resource name so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
