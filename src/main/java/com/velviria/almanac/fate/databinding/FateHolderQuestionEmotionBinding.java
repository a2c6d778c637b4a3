/*
 * Wraps the views of fate_holder_question_emotion as typed fields: two LinearLayouts, five
 * TextViews and one RecyclerView. Instances come from inflate, which inflates the layout fresh, or
 * from bind, which wraps a view already inflated from it. Either way, the library resolves the
 * concrete subclass from the layout id.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_question_emotion: a question's score and reading. */
public abstract class FateHolderQuestionEmotionBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final LinearLayout llScore;
    @NonNull public final TextView tvScore;
    @NonNull public final TextView tvSubTitle;
    @NonNull public final LinearLayout llContent;
    @NonNull public final TextView tvContentTitle;
    @NonNull public final TextView tvContent;
    @NonNull public final RecyclerView vRvContentList;

    /**
     * The eight views arrive in the order the subclass reads them from its bindings array;
     * _localFieldCount is the number of observable fields the binding watches.
     */
    protected FateHolderQuestionEmotionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, LinearLayout llScore, TextView tvScore, TextView tvSubTitle, LinearLayout llContent, TextView tvContentTitle, TextView tvContent, RecyclerView vRvContentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.llScore = llScore;
        this.tvScore = tvScore;
        this.tvSubTitle = tvSubTitle;
        this.llContent = llContent;
        this.tvContentTitle = tvContentTitle;
        this.tvContent = tvContent;
        this.vRvContentList = vRvContentList;
    }

    @NonNull
    public static FateHolderQuestionEmotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderQuestionEmotionBinding>inflateInternal(inflater, R.layout.fate_holder_question_emotion, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderQuestionEmotionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not applied and the view
        // is returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * The view must have been inflated from fate_holder_question_emotion, whose layout id selects
     * the binding class.
     */
    public static FateHolderQuestionEmotionBinding bind(@NonNull View view) {
        return (FateHolderQuestionEmotionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_question_emotion);
    }
}
