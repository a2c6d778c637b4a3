/*
 * Holds the views of the chart summary card, each found by id in the card's root, together with a
 * DataBean variable. setBean stores the bean and calls changed(), and getBean hands the same bean
 * back.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.almanac.fate.databinding.FateDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;

/** Data binding of elrevan_binder_mingpan: the chart summary card (birth chart, flow year, flow month). */
public class ElrevanBinderMingpanBinding extends FateDataBinding {
    public final ConstraintLayout clXianTian;
    public final TextView tvMingGong;
    public final TextView tvJiXiongPercent;
    public final ProgressBar pbXianTian;
    public final TextView tvTip1;
    public final ConstraintLayout clLiuNian;
    public final TextView tvLiuNian;
    public final TextView tvYunTitle;
    public final TextView tvTip2;
    public final ConstraintLayout clLiuYue;
    public final TextView tvLiuYue;
    public final TextView tvTip3;

    private DataBean bean;

    /**
     * Each field is looked up in root; an id absent from the layout leaves that field null.
     */
    private ElrevanBinderMingpanBinding(@NonNull View root) {
        super(root);
        clXianTian = root.findViewById(R.id.clXianTian);
        tvMingGong = root.findViewById(R.id.tvMingGong);
        tvJiXiongPercent = root.findViewById(R.id.tvJiXiongPercent);
        pbXianTian = root.findViewById(R.id.pbXianTian);
        tvTip1 = root.findViewById(R.id.tvTip1);
        clLiuNian = root.findViewById(R.id.clLiuNian);
        tvLiuNian = root.findViewById(R.id.tvLiuNian);
        tvYunTitle = root.findViewById(R.id.tvYunTitle);
        tvTip2 = root.findViewById(R.id.tvTip2);
        clLiuYue = root.findViewById(R.id.clLiuYue);
        tvLiuYue = root.findViewById(R.id.tvLiuYue);
        tvTip3 = root.findViewById(R.id.tvTip3);
    }

    @NonNull
    public static ElrevanBinderMingpanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is done by hand after
        // inflating. inflate with attach set to true would return the parent, not the card's own
        // root.
        View root = inflater.inflate(R.layout.elrevan_binder_mingpan, parent, false);
        // attachToParent with a null parent leaves the view detached without complaint.
        if (attachToParent && parent != null) parent.addView(root);
        return new ElrevanBinderMingpanBinding(root);
    }

    public DataBean getBean() {
        return bean;
    }

    public void setBean(DataBean bean) {
        this.bean = bean;
        changed();
    }

    @Override
    protected void bindVariables() {
        // the card's binder writes each view from the bean itself
    }

    /** The binding of a view inflated from the layout elsewhere (the module's data-binding mapper asks for it). */
    @NonNull
    public static ElrevanBinderMingpanBinding bind(@NonNull View root) {
        // Wraps a view that is already inflated; nothing is inflated or attached.
        return new ElrevanBinderMingpanBinding(root);
    }
}
