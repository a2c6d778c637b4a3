/*
 * Wraps the views of the fate_holder_question_dec layout (a title, a list and a lock box) as typed
 * fields that a holder can use directly. Callers get an instance from one of the inflate methods,
 * which inflate the layout fresh, or from bind, which wraps a view already inflated from it. In
 * both cases the library picks the concrete subclass from the layout id.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_question_dec: a question's reading. */
public abstract class FateHolderQuestionDecBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final RecyclerView vRvContentList;
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * Receives the views the subclass has already looked up; _localFieldCount is the number of
     * observable fields the binding watches.
     */
    protected FateHolderQuestionDecBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView vRvContentList, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.vRvContentList = vRvContentList;
        this.vLockBox = vLockBox;
    }

    @NonNull
    public static FateHolderQuestionDecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderQuestionDecBinding>inflateInternal(inflater, R.layout.fate_holder_question_dec, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderQuestionDecBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and the view is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * The view must have been inflated from fate_holder_question_dec, because that layout id picks
     * the concrete binding.
     */
    public static FateHolderQuestionDecBinding bind(@NonNull View view) {
        return (FateHolderQuestionDecBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_question_dec);
    }
}
