/*
 * Registration page built on the inherited phone and code inputs plus a password field. The
 * device's country code is checked once. An exact case-insensitive match with "CN" gives a phone
 * keypad with an area button; anything else gives a text field with a different hint and no area
 * button. Confirming requires the privacy box to be ticked, then sends phone, code, password and
 * both country flags to the login UI helper. Other links open the login page or privacy pages
 * through the shared click handler.
 */
package com.velviria.talvavan.login.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseToast;

import oms.mmc.util.SafeClickListener;

import user.UserManager;

import utils.CountryUtils;
import app.promo.UmengHelper;
import app.login.UserUtils;

public class RegisterFragment extends LoginCommonFragment implements CompoundButton.OnCheckedChangeListener {


    protected EditText mPasswordEt;
    protected ImageView mPasswordIv;

    protected Button mLoginOther;
    /**
     * Set once in onViewCreated; the negated value is the last argument of the register call.
     */
    private boolean cn;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_register_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar();
        // The literal comes first, so a null country code gives false rather than an exception.
        cn = "CN".equalsIgnoreCase(CountryUtils.getCountryCode(getActivity()));
        getView(view, cn);
        UmengHelper.onEvent(getActivity(), "plug_enter_register");

    }

    protected void getView(View view, boolean isChina) {

        mConfirmBtn.setText(R.string.talvavan_login_login_regist);
        if (isChina) {
            mPhoneNumberEt.setInputType(InputType.TYPE_CLASS_PHONE);
            mPhoneNumberAreaBtn.setVisibility(View.VISIBLE);
            // Both branches show the verification code layout, so registration always asks for a
            // code.
            mmVerifyCodeLayout.setVisibility(View.VISIBLE);
        } else {
            // Plain text input and no area button for other regions, so the whole value is typed
            // into one field.
            mPhoneNumberEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mPhoneNumberEt.setHint(R.string.talvavan_login_hint_phone1);
            mPhoneNumberAreaBtn.setVisibility(View.GONE);
            mmVerifyCodeLayout.setVisibility(View.VISIBLE);
        }

        mPasswordEt = view.findViewById(R.id.talvavan_login_password_et);
        mPasswordIv = view.findViewById(R.id.talvavan_login_password_iv);
        mPasswordIv.setOnClickListener(this);
        mPasswordEt.setHint(R.string.talvavan_login_hint_password_2);

        // The inherited checkbox gets this class as listener, but onCheckedChanged is empty, so
        // only confirmBtnClick reads it.
        privacyCheckBox = view.findViewById(R.id.talvavan_login_accept_ck);
        privacyCheckBox.setOnCheckedChangeListener(this);
        mLoginOther = view.findViewById(R.id.talvavan_login_other_account_btn);
        mLoginOther.setOnClickListener(this);

        TextView privacyText1 = view.findViewById(R.id.talvavan_quick_privacy_text1);
        TextView privacyText2 = view.findViewById(R.id.talvavan_quick_privacy_text2);
        // Privacy links are looked up with null checks, so a layout without them still works.
        if (privacyText1 != null) {
            privacyText1.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    UserManager.getInstance().getLoginMsgClick().openPrivacy(getActivity(), 1);
                }
            });
        }
        if (privacyText2 != null) {
            privacyText2.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    UserManager.getInstance().getLoginMsgClick().openPrivacy(getActivity(), 2);

                }
            });
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.talvavan_login_password_iv) {
            // Flips the inherited flag and reapplies it to the password field and its icon.
            passwordVisible = !passwordVisible;
            setPasswordVisiblity();
        } else if (view.getId() == R.id.talvavan_login_other_account_btn) {
            // Does nothing when no click handler is set; otherwise opens the login page and closes
            // this one.
            if (mILoginMsgClick != null) {
                mILoginMsgClick.goToLogin(getActivity());
                getActivity().finish();
            }
        }
    }

    @Override
    public void setPasswordVisiblity() {
        // Applies the current flag to both the field and its eye icon in one call.
        UserUtils.setPasswordVisible(mPasswordEt, mPasswordIv, passwordVisible);
    }

    @Override
    protected void closeInput() {
        super.closeInput();
        // Also hides the keyboard opened from the password field, which the base class does not
        // track.
        mInputMethodManager.hideSoftInputFromWindow(mPasswordEt.getWindowToken(), 0);
    }

    protected void setTitleBar() {
        getLoginTitleBar().setTitle(R.string.talvavan_login_login_regist_text);
        // Back on this title bar closes the whole activity rather than popping a fragment.
        getLoginTitleBar().setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void confirmBtnClick() {
        // An unchecked privacy box shows a toast and stops; nothing is sent.
        if (!privacyCheckBox.isChecked()) {
            BaseToast.getInstance().showToast(getActivity(), R.string.talvavan_privacy_tip_txt);
            return;
        }
        registerHandle();
    }

    protected void registerHandle() {
        String verifyCode = mVerifyCodeEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // getFinalPhone and isChina come from the base class's picker state; !cn is true for
        // devices outside "CN".
        mLoginUIHelper.register(getActivity(), getFinalPhone(), verifyCode, password, isChina(), !cn);
    }

}
