/*
 * Dialog form of quick login by phone and verification code. initView wires a privacy checkbox and
 * two privacy links that open privacy pages 1 and 2 through the login click handler. Confirming
 * first checks that the privacy box is ticked, then passes the inherited phone and code to the
 * helper's quickLogin. show ignores requests once the fragment manager can no longer commit.
 */
package com.velviria.talvavan.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.velviria.talvavan.login.R;

import oms.mmc.util.SafeClickListener;

import user.UserManager;

public class QuickLoginDialogFragment extends LoginCommonDialogFragment {

    /**
     * Never changed in this class, so quickLogin always receives true as its last argument.
     */
    private boolean isLoginDirect=true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_quick_login_dialog_layout,container,false);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);

        // Assigned to the inherited field so checkIsAgreePrivacy can read it later.
        privacyCheckBox = view.findViewById(R.id.talvavan_quick_checkbox);
        TextView privacyText1 = view.findViewById(R.id.talvavan_quick_privacy_text1);
        TextView privacyText2 = view.findViewById(R.id.talvavan_quick_privacy_text2);
        privacyText1.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UserManager.getInstance().getLoginMsgClick().openPrivacy(getActivity(), 1);
            }
        });
        privacyText2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UserManager.getInstance().getLoginMsgClick().openPrivacy(getActivity(), 2);

            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing commits a fragment transaction, which throws after state is saved or the manager
        // is destroyed; returning silently drops the dialog instead.
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void confirmBtnClick() {
        // An unchecked privacy box stops here after the toast in checkIsAgreePrivacy.
        if (!checkIsAgreePrivacy()) {
            return;
        }
        loginHandle();
    }

    private boolean checkIsAgreePrivacy() {
        // Reads the box without changing it; the user has to tick it and confirm again.
        boolean isChecked =privacyCheckBox.isChecked();
        if (!isChecked) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
        }
        return isChecked;
    }

    private void loginHandle(){
        String verifyCode = mVerifyCodeEt.getText().toString().trim();
        String phone = getPhone();
        // The third argument is always true here; phone and code come from the inherited inputs.
        mLoginUIHelper.quickLogin(getActivity(), phone, verifyCode,true,isLoginDirect);
    }

}
