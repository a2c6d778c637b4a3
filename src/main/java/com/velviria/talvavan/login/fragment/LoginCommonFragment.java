/*
 * Runs the shared phone form of registration and phone binding. onCreate builds the country list
 * and measures the screen. onViewCreated finds the views, shows the first area code and prepares a
 * pop-up country list that takes half the screen height. Taps on the area button, the send-code
 * button and the confirm button each hide the keyboard first. They then open the list, ask
 * LoginUIHelper to send a code to the number with its area code, or call the subclass's
 * confirmBtnClick. When a code has been sent, hasSendCode runs a one-minute countdown on the send
 * button, and the timer is cancelled when the view is destroyed.
 */
package com.velviria.talvavan.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseLoginFragment;
import com.velviria.talvavan.login.view.CountryListView;

import app.login.LoginHelper;
import app.login.LoginUIHelper;
import login.UserLoginListener;
import user.UserManager;

/**
 * The phone form that registration and phone binding share: the area code picked from the country list, the number,
 * a code sent to it (a button that counts down a minute once sent) and the confirm button, whose tap the page handles.
 */
public abstract class LoginCommonFragment extends BaseLoginFragment implements View.OnClickListener, LoginHelper.PicVerifyCallback {
    /**
     * Filled with the display size in onCreate; only its height is used, for the pop-up.
     */
    protected final Point mScreen = new Point();
    /**
     * The page's root view, the anchor the country pop-up is shown against.
     */
    protected View mScrollView;
    protected EditText mPhoneNumberEt;
    protected Button mPhoneNumberAreaBtn;
    protected View mmVerifyCodeLayout;
    protected EditText mVerifyCodeEt;
    protected Button mVerifyCodeBtn;
    protected Button mConfirmBtn;
    protected CheckBox privacyCheckBox;
    protected boolean passwordVisible;

    protected UserLoginListener mILoginMsgClick;
    protected LoginUIHelper mLoginUIHelper;
    protected InputMethodManager mInputMethodManager;

    /** The countries as listed, their area codes as the button shows them, and the codes; China first. */
    protected String[] mCountryStrs;
    protected String[] mCountryShownStrs;
    protected int[] mCountryCodes;
    /**
     * The chosen index into all three country arrays; 0 each time the view is created.
     */
    protected int mPosition;
    protected PopupWindow mCountryWindow;
    protected CountryListView mCountryListView;
    private CountDownTimer mCodeTimer;

    /** The page: 2 registration, 4 phone binding. */
    public abstract int getPageType();

    public abstract void confirmBtnClick();

    public abstract void setPasswordVisiblity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginUIHelper = new LoginUIHelper();
        mILoginMsgClick = UserManager.getInstance().getLoginMsgClick();
        mInputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mCountryStrs = getResources().getStringArray(R.array.talvavan_login_country_names);
        mCountryCodes = getResources().getIntArray(R.array.talvavan_login_country_codes);
        // The names array must be at least as long as the codes array, or this loop runs past its
        // end.
        mCountryShownStrs = new String[mCountryCodes.length];
        for (int i = 0; i < mCountryCodes.length; i++) {
            mCountryShownStrs[i] = "+" + mCountryCodes[i];
            // mCountryStrs is rewritten in place. For example, code 44 makes the shown text "+44"
            // and the list entry "<name> +44".
            mCountryStrs[i] = mCountryStrs[i] + " " + mCountryShownStrs[i];
        }
        requireActivity().getWindowManager().getDefaultDisplay().getSize(mScreen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view here is the column built by BaseLoginFragment.
        mScrollView = view;
        View phoneLayout = view.findViewById(R.id.talvavan_login_phone_layout);
        // The number and the area button are looked up inside the phone layout, while the code
        // fields are looked up in the whole page.
        mPhoneNumberEt = phoneLayout.findViewById(R.id.talvavan_login_phone_number_et);
        mPhoneNumberAreaBtn = phoneLayout.findViewById(R.id.talvavan_login_phone_number_area_btn);
        mPhoneNumberAreaBtn.setOnClickListener(this);
        mmVerifyCodeLayout = view.findViewById(R.id.talvavan_login_verify_code_layout);
        mVerifyCodeEt = view.findViewById(R.id.talvavan_login_verify_code_et);
        mVerifyCodeBtn = view.findViewById(R.id.talvavan_login_get_code_btn);
        mVerifyCodeBtn.setOnClickListener(this);
        mConfirmBtn = view.findViewById(R.id.talvavan_login_confirm_btn);
        mConfirmBtn.setOnClickListener(this);

        mPosition = 0;
        mPhoneNumberAreaBtn.setText(mCountryShownStrs[mPosition]);
        mCountryWindow = new PopupWindow();
        mCountryWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height: on a display 2000 px tall, the list is 1000 px.
        mCountryWindow.setHeight((int) (mScreen.y * 0.5f));
        mCountryWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable, touchable outside and having a background together let a tap outside or
        // the back key close the list.
        mCountryWindow.setFocusable(true);
        mCountryWindow.setOutsideTouchable(true);
        mCountryListView = new CountryListView(getActivity());
        mCountryListView.setItemClick((parent, item, position, id) -> {
            // The list position indexes the shown codes and mCountryCodes too, so all three arrays
            // must keep the same order.
            mPosition = position;
            mPhoneNumberAreaBtn.setText(mCountryShownStrs[position]);
            mCountryWindow.dismiss();
        });
        mCountryListView.setItems(mCountryStrs);
        mCountryWindow.setContentView(mCountryListView);
    }

    @Override
    public void onClick(View view) {
        if (view == mPhoneNumberAreaBtn) {
            closeInput();
            mCountryWindow.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
        } else if (view == mVerifyCodeBtn) {
            closeInput();
            // The area code is sent without its "+", alongside the number from getFinalPhone.
            mLoginUIHelper.sendCode(getActivity(), String.valueOf(mCountryCodes[mPosition]), getFinalPhone(), this);
        } else if (view == mConfirmBtn) {
            closeInput();
            confirmBtnClick();
        }
    }

    /** Mainland China is the list's first entry. */
    protected boolean isChina() {
        return mPosition == 0;
    }

    protected String getPhone() {
        return mPhoneNumberEt.getText().toString().trim();
    }

    /** The number as the account server knows it: a mainland one as typed, one abroad as "00" + area code + number; an email address as typed. */
    protected String getFinalPhone() {
        String phone = getPhone();
        // An address with "@" passes unchanged at any position.
        if (isChina() || phone.contains("@")) return phone;
        // For example, area code 44 and number "7700" give "00447700".
        return "00" + mCountryCodes[mPosition] + phone;
    }

    protected void closeInput() {
        // Either field may hold the focus, so the keyboard is hidden for both.
        mInputMethodManager.hideSoftInputFromWindow(mPhoneNumberEt.getWindowToken(), 0);
        mInputMethodManager.hideSoftInputFromWindow(mVerifyCodeEt.getWindowToken(), 0);
    }

    @Override
    public void getPicVerifyCode(Bitmap picVerifyCode, String token) {
    }

    /** The code was sent: the button waits a minute before it sends another. */
    @Override
    public void hasSendCode() {
        // A timer left from an earlier send is stopped so that two countdowns cannot both write to
        // the button.
        if (mCodeTimer != null) mCodeTimer.cancel();
        mVerifyCodeBtn.setEnabled(false);
        // 60_000 ms in steps of 1000 ms. CountDownTimer ticks once right at start.
        mCodeTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds: 59 999 ms left shows 59.
                mVerifyCodeBtn.setText(getString(R.string.talvavan_login_quick_send_code, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mVerifyCodeBtn.setEnabled(true);
                // Back to the send label, with the button enabled again.
                mVerifyCodeBtn.setText(R.string.talvavan_login_quick_number_text);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Without this cancel, the timer would keep writing to the buttons of a destroyed view.
        if (mCodeTimer != null) mCodeTimer.cancel();
        super.onDestroyView();
    }
}
