/*
 * Builds a popup over a horizontal list of pay points, with a pay button and a delivery button.
 * The constructor copies the given points into its own list, or the manager's points when none are
 * given. init inflates and wires the views and must run before the window shows. An item click
 * keeps the chosen point in a field that the pay button reads, and the two listeners carry the
 * user's choice out after the window closes.
 */
package uc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.GoodsChoseTaoCanAdapter;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;

import java.util.ArrayList;
import java.util.List;

import shengpin.ShengPinManager;

/**
 * The plans of a goods to choose from (the goods' own, else the app's plans of 30, 90 and 365 days), the first
 * chosen at the start; "invite" pays the chosen plan, and goods the shop sends home ([shopId] not 0) offer the
 * delivery form.
 */
public class TaoCanWindow extends PopupWindow {

    public interface OnPayListener {
        void goToPay(ShengPinPayPoint payPoint);
    }

    public interface OnSelectListener {
        void goToShowDialog();
    }

    private final Activity activity;
    private final List<ShengPinPayPoint> payPoints = new ArrayList<>();
    private final int shopId;
    private ShengPinPayPoint selected;
    private OnPayListener onPayListener;
    private OnSelectListener onSelectListener;

    public TaoCanWindow(Activity activity, List<ShengPinPayPoint> payPoints, int shopId) {
        super(activity);
        this.activity = activity;
        List<ShengPinPayPoint> points = payPoints;
        // A null or empty list falls back to the app's plans; if those are null too, the list
        // stays empty.
        if (points == null || points.isEmpty()) points = ShengPinManager.getInstance(activity).getPayPoints();
        if (points != null) this.payPoints.addAll(points);
        this.shopId = shopId;
    }

    public void init() {
        View content = LayoutInflater.from(activity).inflate(R.layout.cbg_taocan_window, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        RecyclerView list = content.findViewById(R.id.cbg_taocan_rv);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        final GoodsChoseTaoCanAdapter adapter = new GoodsChoseTaoCanAdapter(activity);
        adapter.setClickData(payPoints);
        adapter.setOnItemClickListener((v, id, model) -> {
            // Marks only the clicked point as selected, so at most one point in the list carries
            // the flag.
            for (ShengPinPayPoint point : payPoints) point.setSelected(point == model);
            selected = model;
        });
        list.setAdapter(adapter);
        adapter.setSeleted(0);
        content.findViewById(R.id.cbg_taocan_pay_btn).setOnClickListener(v -> {
            // Does nothing until an item click has set selected and a pay listener is set; the
            // window closes before the pay callback runs.
            if (selected != null && onPayListener != null) {
                dismiss();
                onPayListener.goToPay(selected);
            }
        });
        View deliver = content.findViewById(R.id.cbg_taocan_shiwu_btn);
        // Hidden when shopId is 0; its click closes the window whether or not a select listener is
        // set.
        deliver.setVisibility(shopId == 0 ? View.GONE : View.VISIBLE);
        deliver.setOnClickListener(v -> {
            dismiss();
            if (onSelectListener != null) onSelectListener.goToShowDialog();
        });
    }

    public void setAnimStyle(int style) {
        setAnimationStyle(style);
    }

    public void setOnPayListener(OnPayListener listener) {
        onPayListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
