/*
 * Shows the order-record list in a full dialog. It inflates a container layout, puts an
 * ElrevanPayRecordFragment into its content slot through the child fragment manager, and makes the
 * cancel icon dismiss the dialog.
 */
package com.talvavan.elrevan.lib.system.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanPayRecordFragment;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/**
 * Description: 订单记录
 */

public class ElrevanPayRecordDialog extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, so it runs in
        // onCreate. It drops the title bar and applies the translucent theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OMSMMCTRANSLUCENTDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.elrevan_layout_dialog_order_record, container, false);
        // The child manager ties the embedded list fragment's lifecycle to this dialog, not to the
        // host activity.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ElrevanPayRecordFragment fragment = new ElrevanPayRecordFragment();
        // replace swaps out any fragment already in fly_content, so fly_content holds one list
        // fragment at a time.
        transaction.replace(R.id.fly_content, fragment);
        // commit() runs the transaction later, after this method has returned the view that
        // contains fly_content.
        transaction.commit();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
