/*
 * Shows a non-cancelable dialog asking why a purchase was cancelled and reports the answer through
 * CancelCountStats, tagged with second_type. One shared click listener handles all six buttons.
 * The four reason views act as a single-choice group: clicking one unchecks the other three.
 * Confirm reports the first checked reason in list order, and cancel reports a plain cancel.
 */
package oms.mmc.fu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import om.CancelCountStats;

import oms.mmc.fu.R;
import oms.mmc.util.ViewUtils;
import oms.mmc.widget.BaseDialog;

/**
 * 取消购买窗口
 */
public class CancelCountDialog extends BaseDialog {
    public CancelCountDialog(Context context, int second_type) {
        super(context, R.style.FyCountDialog);
        setContentLayout(R.layout.fy_layout_fu_dialog_cancelcount);
        final View view = getContentView();
        // Holds only the four reason views, in the order price, software, mistake, other. That
        // order decides which reason confirm reports. Each must implement Checkable, because the
        // listener casts them.
        final List<View> viewList = new ArrayList<>();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fy_fu_dialog_count_cancel) {
                    CancelCountDialog.this.dismiss();
                    CancelCountStats.reportCancel(context, second_type);
                } else if (v.getId() == R.id.fy_fu_dialog_count_ok) {
                    CancelCountDialog.this.dismiss();
                    // The list is scanned in insertion order and the loop returns after the first
                    // checked view. If nothing is checked, confirm dismisses the dialog and
                    // reports nothing.
                    Iterator it = viewList.iterator();
                    while (it.hasNext()) {
                        View view = (View) it.next();
                        if (((Checkable) view).isChecked()) {
                            // 只处理第一个选中的原因
                            if (view.getId() == R.id.fy_fu_dialog_count_price) {
                                CancelCountStats.reportPrice(context, second_type);
                            } else if (view.getId() == R.id.fy_fu_dialog_count_soft) {
                                CancelCountStats.reportSoftware(context, second_type);
                            } else if (view.getId() == R.id.fy_fu_dialog_count_mistake) {
                                CancelCountStats.reportMistake(context, second_type);
                            } else if (view.getId() == R.id.fy_fu_dialog_count_other) {
                                CancelCountStats.reportOther(context, second_type);
                            }
                            return;
                        }
                    }
                } else {
                    // This branch is reached only by the four reason views. Every reason except
                    // the clicked one is unchecked; the clicked view keeps the state its own click
                    // gave it.
                    Iterator it = viewList.iterator();
                    while (it.hasNext()) {
                        View item = (View) it.next();
                        if (item != v) {
                            ((Checkable) item).setChecked(false);
                        }
                    }
                }
            }
        };
        ViewUtils.setClick(view, R.id.fy_fu_dialog_count_cancel, listener);
        ViewUtils.setClick(view, R.id.fy_fu_dialog_count_ok, listener);
        // ViewUtils.setClick returns the view it wired up, which is how the reason views are
        // collected.
        viewList.add(ViewUtils.setClick(view, Integer.valueOf(R.id.fy_fu_dialog_count_price), listener));
        viewList.add(ViewUtils.setClick(view, Integer.valueOf(R.id.fy_fu_dialog_count_soft), listener));
        viewList.add(ViewUtils.setClick(view, Integer.valueOf(R.id.fy_fu_dialog_count_mistake), listener));
        viewList.add(ViewUtils.setClick(view, Integer.valueOf(R.id.fy_fu_dialog_count_other), listener));
        // With back and outside touches disabled, the dialog can only close through cancel or
        // confirm, so one of the two report paths runs.
        setCancelable(false);

    }
}
