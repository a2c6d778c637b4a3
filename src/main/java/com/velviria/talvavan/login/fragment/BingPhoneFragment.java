/*
 * Shows the shared account-and-password form with its confirm button relabelled for binding. The
 * third-party user comes from the "data" argument when the view is created. A tap checks the
 * account and then the password, and only when both pass hands the user, the account and the
 * password to LoginHelper.thirdPartyLogin.
 */
package com.velviria.talvavan.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import app.login.LoginHelper;
import validator.InputValidator;

/**
 * Binds a third-party user ("data") that has no account yet to a phone or email account ("type"):
 * the account's password signs it in and binds it.
 */
public class BingPhoneFragment extends Fragment {
    private final LoginHelper loginHelper = new LoginHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.talvavan_login_common_frag, container, false);
        // requireArguments throws if the fragment was added without arguments.
        final ThirdUserInFo userInfo = (ThirdUserInFo) requireArguments().getSerializable("data");
        final EditText account = view.findViewById(R.id.talvavan_login_phone_number_et);
        final EditText password = view.findViewById(R.id.talvavan_login_password_et);
        // Only the exact value "email" gives the email hint. Any other type, or none, gives the
        // phone hint.
        account.setHint("email".equals(requireArguments().getString("type"))
                ? R.string.talvavan_login_hint_email : R.string.talvavan_login_hint_phone);
        Button bind = view.findViewById(R.id.talvavan_login_confirm_btn);
        bind.setText(R.string.talvavan_login_hint_phone_6);
        bind.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            // The account is trimmed but the password is taken as typed.
            String pwd = password.getText().toString();
            // The && stops at a failed account check, so the password is then not checked.
            if (InputValidator.checkAccount(getActivity(), false, name) && InputValidator.checkPassword(getActivity(), true, pwd)) {
                loginHelper.thirdPartyLogin(getActivity(), userInfo, name, pwd);
            }
        });
        return view;
    }
}
