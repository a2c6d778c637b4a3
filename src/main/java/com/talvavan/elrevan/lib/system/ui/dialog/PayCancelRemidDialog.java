/*
 * Shows a reminder after a payment is cancelled, with texts chosen by a type code read from the
 * arguments under KEY_REMIND_TYPE. onCreateView inflates the layout, keeps the text views, sends
 * clicks on the confirm text and the close icon to onClick, and then fills the texts through
 * setUpViewWithType. onStart makes the window transparent and full width. Each button dismisses
 * the dialog and then tells the listener given to setOnClickOpenListener, if one is set.
 */
package com.talvavan.elrevan.lib.system.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class PayCancelRemidDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvContent1;
    private TextView mTvContent2;
    private TextView mTvContent3;
    private TextView mTvContent4;
    private TextView mTvConfirm;

    /**
     * The type codes are matched in setUpViewWithType. TYPE_MONTH is also the fallback when the
     * argument key is absent.
     */
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MING_PANG = 2;

    public static final String KEY_REMIND_TYPE = "keyRemindType";

    /**
     * This field is optional. While it is null, either button only dismisses the dialog.
     */
    private PayCancelListener listener;

    /**
     * The view fields must already be set, so this runs only from onCreateView after the
     * findViewById calls. For a code other than the three constants, every text view is set to ""
     * and the visibility of mTvContent4 is left as it was.
     */
    private void setUpViewWithType(int remindType) {
        String title = "";
        String content1 = "";
        String content2 = "";
        String content3 = "";
        String content4 = "";
        String confirmText = "";

        // The month and ming pang types fill three content lines and hide the fourth. Only the
        // year type shows and fills mTvContent4.
        if (remindType == TYPE_MONTH) {
            mTvContent4.setVisibility(View.GONE);
            title = getResources().getString(R.string.elrevan_paycancel_liuyue_title);
            content1 = getResources().getString(R.string.elrevan_paycancel_liuyue_content1);
            content2 = getResources().getString(R.string.elrevan_paycancel_liuyue_content2);
            content3 = getResources().getString(R.string.elrevan_paycancel_liuyue_content3);
            confirmText = getResources().getString(R.string.elrevan_paycancel_liuyue_confirm);
        } else if (remindType == TYPE_YEAR) {
            mTvContent4.setVisibility(View.VISIBLE);
            title = getResources().getString(R.string.elrevan_paycancel_liunian_title);
            content1 = getResources().getString(R.string.elrevan_paycancel_liunian_content1);
            content2 = getResources().getString(R.string.elrevan_paycancel_liunian_content2);
            content3 = getResources().getString(R.string.elrevan_paycancel_liunian_content3);
            content4 = getResources().getString(R.string.elrevan_paycancel_liunian_content4);

            confirmText = getResources().getString(R.string.elrevan_paycancel_liunian_confirm);
        } else if (remindType == TYPE_MING_PANG) {
            mTvContent4.setVisibility(View.GONE);

            title = getResources().getString(R.string.elrevan_paycancel_mingpan_title);
            content1 = getResources().getString(R.string.elrevan_paycancel_mingpan_content1);
            content2 = getResources().getString(R.string.elrevan_paycancel_mingpan_content2);
            content3 = getResources().getString(R.string.elrevan_paycancel_mingpan_content3);

            confirmText = getResources().getString(R.string.elrevan_paycancel_mingpan_confirm);
        }

        mTvTitle.setText(title);

        mTvContent1.setText(content1);
        mTvContent2.setText(content2);
        mTvContent3.setText(content3);
        // For the non-year types content4 is still "", so the hidden view is also cleared.
        mTvContent4.setText(content4);

        mTvConfirm.setText(confirmText);
    }

    /**
     * This returns false before the dialog exists, after it is gone, or while it is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onClick(View view) {
        // The confirm text view doubles as the open-now button, so its id identifies that button
        // here.
        if (view.getId() == R.id.PayCancelRemind_tvOpenNow) {
            // In both branches the dialog is dismissed before the listener runs.
            dismiss();
            if (listener != null) {
                listener.onOpenNow();
            }
        } else if (view.getId() == R.id.PayCancelRemind_ivClose) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the title bar goes before the dialog gets its content
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_pay_cancel_remind, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.PayCancelRemind_tvTitle);
        mTvContent1 = (TextView) view.findViewById(R.id.PayCancelRemind_tvContent1);
        mTvContent2 = (TextView) view.findViewById(R.id.PayCancelRemind_tvContent2);
        mTvContent3 = (TextView) view.findViewById(R.id.PayCancelRemind_tvContent3);
        mTvContent4 = (TextView) view.findViewById(R.id.PayCancelRemind_tvContent4);

        mTvConfirm = (TextView) view.findViewById(R.id.PayCancelRemind_tvOpenNow);
        mTvConfirm.setOnClickListener(this);
        view.findViewById(R.id.PayCancelRemind_ivClose).setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            // If getArguments() is null, this block is skipped and the views keep the texts from
            // the layout. A bundle without the key gives TYPE_MONTH.
            int remimdType = args.getInt(KEY_REMIND_TYPE, TYPE_MONTH);

            setUpViewWithType(remimdType);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the layout's own shape show. setLayout makes the
                // window span the screen width while its height wraps the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Despite the method name, this one listener receives both the open and the close callbacks.
     */
    public void setOnClickOpenListener(PayCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Every method has a default, so a listener that overrides nothing still compiles and does
     * nothing. An implementer can override either onOpenNow and onClose or onOpen and onCancel.
     */
    public interface PayCancelListener {
        /** The open button; a listener may take it as onOpen (the month's reading). */
        default void onOpenNow() {
            onOpen();
        }

        /** The close button; a listener may take it as onCancel (the month's reading). */
        default void onClose() {
            onCancel();
        }

        /**
         * This empty body is reached only through the default onOpenNow.
         */
        default void onOpen() {
        }

        default void onCancel() {
        }
    }
}
