package com.velviria.talvavan.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.R;

/** Shown when the account server refuses a login of an account it has locked (304025). */
public class SendErrorFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText(R.string.talvavan_login_send_error_tip);
        return tip;
    }
}
