/*
 * Serves two modes, binding a new phone number or changing the current one, chosen by a boolean
 * stored in the fragment arguments. In change mode an "old number" layout appears first, with its
 * own number field and country popup. The typed number, prefixed for non-first countries, must
 * equal the stored user phone before the bind layout is shown. The bind layout uses the inherited
 * phone, verification code and confirm button. Confirming sends a bind request through the login
 * UI helper; on success the new number is saved, returned to the calling activity as RESULT_OK,
 * and the activity finishes.
 */
package com.velviria.talvavan.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseToast;
import com.velviria.talvavan.login.http.LoginParser;
import com.velviria.talvavan.login.view.CountryListView;

import errors.ErrorParser;

import com.lzy.okgo.callback.StringCallback;

import com.lzy.okgo.model.Response;

import user.UserManager;

import validator.InputValidator;

public class PhoneFragment extends LoginCommonFragment {

    /**
     * Current user phone taken from UserManager in onViewCreated; shown in the change-mode tip and
     * compared with the typed old number before the bind step is revealed.
     */
    protected String mPhone;
    /**
     * Read from the "ext_data" argument in onViewCreated; it also picks the success toast text in
     * bindingHandle.
     */
    protected boolean binding;// true为绑定  false为修改
    protected LinearLayout mOldLayout;
    protected LinearLayout mBindLayout;
    protected Button mGoNextBtn;

    /**
     * Second area button, number field and popup state, used only by the old-number step and kept
     * apart from the inherited picker that serves the bind step.
     */
    protected Button mPhoneNumberAreaBtn2;
    protected EditText mPhoneNumberEt2;
    protected View mPhoneLayout2;

    protected PopupWindow mCountryWindow2;
    protected CountryListView mCountryListView2;
    protected int mCountryCode2;
    /**
     * Index into mCountryCodes and mCountryShownStrs; index 0 is treated as China by the
     * old-number check.
     */
    protected int mPosition2;
    protected BaseToast tipUtils = BaseToast.getInstance();

    /**
     * onViewCreated reads "ext_data" from getArguments(), so creating the fragment without this
     * factory leaves the arguments null and fails there.
     */
    public static PhoneFragment newInstance(boolean binding) {
        PhoneFragment fragment = new PhoneFragment();
        Bundle args = new Bundle();
        args.putBoolean("ext_data", binding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPageType() {
        return 4;
    }


    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before setTitleBar and the visibility branches below, which all depend on
        // it.
        binding = getArguments().getBoolean("ext_data");


        setTitleBar(binding);

        mOldLayout = view.findViewById(R.id.talvavan_login_binding_old_container);
        mBindLayout = view.findViewById(R.id.talvavan_login_binding_container);
        TextView phoneTipTv = view.findViewById(R.id.talvavan_login_binding_phone_tip_tv);
        mPhoneNumberEt.setHint(R.string.talvavan_login_hint_phone_8);
        mPhone = UserManager.getInstance().getPhone();
        if (binding) {
            mBindLayout.setVisibility(View.VISIBLE);
            mOldLayout.setVisibility(View.GONE);
            phoneTipTv.setText(R.string.talvavan_login_hint_phone_10);
        } else {
            mBindLayout.setVisibility(View.GONE);
            mOldLayout.setVisibility(View.VISIBLE);
            // The stored phone is inserted into the tip string so the user can see which number is
            // being replaced.
            phoneTipTv.setText(getString(R.string.talvavan_login_hint_phone_11, mPhone));
        }

        if (binding) {
            mConfirmBtn.setText(R.string.talvavan_login_hint_phone_6);
        } else {
            mConfirmBtn.setText(R.string.talvavan_login_hint_phone_7);
        }

        mPhoneLayout2 = view.findViewById(R.id.talvavan_login_phone_old_layout);
        mPhoneNumberEt2 = mPhoneLayout2
                .findViewById(R.id.talvavan_login_phone_number_et);
        mPhoneNumberEt2.setHint(R.string.talvavan_login_hint_phone);

        mPhoneNumberAreaBtn2 = mPhoneLayout2.findViewById(R.id.talvavan_login_phone_number_area_btn);
        mPhoneNumberAreaBtn2.setOnClickListener(this);

        // Looked up inside mOldLayout, so this button exists only in the old-number step.
        mGoNextBtn = mOldLayout.findViewById(R.id.talvavan_login_old_confirm_btn);
        mGoNextBtn.setOnClickListener(this);
        mGoNextBtn.setText("\u4e0b\u4e00\u6b65");

        // The null checks create the popup and list once and reuse them if the view is created
        // again while the fragment instance lives on.
        if (mCountryWindow2 == null) {
            mCountryWindow2 = new PopupWindow();
            mCountryWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Half the screen height, e.g. mScreen.y of 2000 gives a 1000 px popup.
            mCountryWindow2.setHeight((int) (mScreen.y * 0.5f));
            // A non-null background together with focusable and outside-touchable lets a tap
            // outside close the popup.
            mCountryWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mCountryWindow2.setFocusable(true);
            mCountryWindow2.setOutsideTouchable(true);
        }
        if (mCountryListView2 == null) {
            mCountryListView2 = new CountryListView(getActivity());
        }
        // Each view creation resets the old-number picker to the first country.
        mPosition2 = 0;
        mCountryCode2 = mCountryCodes[mPosition];

        // A pick stores the index and code, shows the short label on the area button, and closes
        // the popup.
        mCountryListView2.setItemClick(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition2 = position;
                mCountryCode2 = mCountryCodes[position];
                mPhoneNumberAreaBtn2.setText(mCountryShownStrs[position]);
                mCountryWindow2.dismiss();
            }

        });
        mCountryListView2.setItems(mCountryStrs);
        mCountryWindow2.setContentView(mCountryListView2);

    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the checks below only match the old-number
        // step's controls.
        super.onClick(view);
        if (view == mPhoneNumberAreaBtn2) {
            closeInput();
            // Anchored to the inherited scroll view and pinned to the bottom of the window.
            mCountryWindow2.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
        } else if (view == mGoNextBtn) {
            closeInput();
            boolean isChina = mPosition2 == 0;
            String phone = mPhoneNumberEt2.getText().toString().trim();
            if (!isChina) {
                // Non-first countries are turned into an international form, e.g. code 852 and
                // "12345678" become "0085212345678", so the stored phone must use the same format
                // to match.
                phone = "00" + mCountryCode2 + phone;
            }
            // Validation rules depend on the China flag; on failure the validator is left to
            // report the problem and nothing else happens.
            if (InputValidator.checkPhone(getActivity(), mPosition2 == 0, phone)) {
                // Exact string match against the stored phone; only then is the bind layout
                // revealed.
                if (phone.equals(mPhone)) {
                    //下一步
                    mOldLayout.setVisibility(View.GONE);
                    mBindLayout.setVisibility(View.VISIBLE);
                } else {
                    BaseToast.getInstance().showMessage(getActivity(), "\u8f93\u5165\u7684\u539f\u624b\u673a\u53f7\u7801\u4e0d\u5bf9");
                }
            }
        }
    }

    @Override
    protected void closeInput() {
        super.closeInput();
        // Also hides the keyboard opened from the old-number field, which the base class does not
        // know about.
        mInputMethodManager.hideSoftInputFromWindow(mPhoneNumberEt2.getWindowToken(), 0);
    }


    protected void setTitleBar(boolean binding) {
        if (binding) {
            getLoginTitleBar().setTitle(R.string.talvavan_login_hint_phone_4);
        } else {
            getLoginTitleBar().setTitle(R.string.talvavan_login_hint_phone_5);
        }

    }

    @Override
    public void confirmBtnClick() {
        bindingHandle();
    }


    protected void bindingHandle() {
        // Phone and country flag come from the inherited bind-step fields; phone is final so the
        // success callback can hand it to setResult.
        final String phone = getFinalPhone();
        String verifyCode = mVerifyCodeEt.getText().toString().trim();
        // The loading indicator is dismissed in both callbacks, so every request outcome clears
        // it.
        mLoginUIHelper.showLoading(getActivity());
        mLoginUIHelper.bindPhone(getActivity(), isChina(), phone, verifyCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mLoginUIHelper.dismissLoading();
                if (binding) {
                    tipUtils.showToast(getActivity(), R.string.talvavan_login_hint_binding_succ);
                } else {
                    tipUtils.showToast(getActivity(), R.string.talvavan_login_hint_change_succ);
                }
                setResult(phone);
            }

            @Override
            public void onError(Response<String> response) {
                mLoginUIHelper.dismissLoading();
                // Server or network errors are turned into a readable message by ErrorParser and
                // shown without leaving the page.
                tipUtils.showMessage(getActivity(), ErrorParser.parse(response).getMessage());
            }

        });
    }

    /**
     * Stores the new number locally, returns it under "ext_data" with RESULT_OK, and finishes the
     * host activity.
     */
    protected void setResult(String phone) {
        LoginParser.updatePhone(getActivity(), phone);
        Intent intent = new Intent();
        intent.putExtra("ext_data", phone);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Empty because this page has no password field to toggle.
     */
    @Override
    public void setPasswordVisiblity() {
    }

}
