package com.velviria.talvavan.login.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.velviria.talvavan.login.R;

import app.login.LoginHelper;
import app.login.LoginUIHelper;

/**
 * The account login: an account (phone number, email or user name) and its password. Shown over
 * a screen it closes itself after the login; hosted by LoginDisplayActivity it closes that screen.
 * Its forms (this one, the phone-and-code login) share the views found in initView: the phone or account,
 * the code with its send button, the privacy box and the confirm button.
 */
public class LoginCommonDialogFragment extends DialogFragment implements LoginHelper.PicVerifyCallback {
    private LoginHelper loginHelper;
    protected LoginUIHelper mLoginUIHelper;
    protected EditText mPhoneNumberEt;
    protected EditText mVerifyCodeEt;
    protected CheckBox privacyCheckBox;
    private EditText mPasswordEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginHelper(getShowsDialog());
        mLoginUIHelper = new LoginUIHelper(getShowsDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_login_common_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
        mPhoneNumberEt = view.findViewById(R.id.talvavan_login_phone_number_et);
        mPasswordEt = view.findViewById(R.id.talvavan_login_password_et);
        mVerifyCodeEt = view.findViewById(R.id.talvavan_login_verify_code_et);
        View sendCode = view.findViewById(R.id.talvavan_login_get_code_btn);
        if (sendCode != null) {
            sendCode.setOnClickListener(v -> mLoginUIHelper.sendCode(getActivity(), null, getPhone(), this));
        }
        view.findViewById(R.id.talvavan_login_confirm_btn).setOnClickListener(v -> confirmBtnClick());
    }

    protected String getPhone() {
        return mPhoneNumberEt.getText().toString().trim();
    }

    public void confirmBtnClick() {
        String name = getPhone();
        boolean isPhone = TextUtils.isDigitsOnly(name);
        loginHelper.login(getActivity(), name, mPasswordEt.getText().toString(), false, isPhone);
    }

    @Override
    public void getPicVerifyCode(Bitmap picVerifyCode, String token) {
    }

    @Override
    public void hasSendCode() {
    }
}
