package com.velviria.talvavan.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.velviria.talvavan.login.R;

import app.login.LoginHelper;

/**
 * The account login: an account (phone number, email or user name) and its password. Shown over
 * a screen it closes itself after the login; hosted by LoginDisplayActivity it closes that screen.
 */
public class LoginCommonDialogFragment extends DialogFragment {
    private LoginHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginHelper(getShowsDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.talvavan_login_common_frag, container, false);
        final EditText account = view.findViewById(R.id.talvavan_login_phone_number_et);
        final EditText password = view.findViewById(R.id.talvavan_login_password_et);
        view.findViewById(R.id.talvavan_login_confirm_btn).setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            boolean isPhone = TextUtils.isDigitsOnly(name);
            loginHelper.login(getActivity(), name, password.getText().toString(), false, isPhone);
        });
        return view;
    }
}
