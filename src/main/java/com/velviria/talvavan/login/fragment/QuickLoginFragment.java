/*
 * One-tap login page. It shows the app icon and an optional title and description from an online
 * JSON parameter, and wires privacy links plus login, other-login and close buttons. The one-tap
 * flow starts as soon as the view is built, skipping the privacy check; the login button reruns it
 * but requires the box to be ticked. The flow shows a ProgressDialog and hands off to one of two
 * SDK wrappers, chosen by UserManager's OneKeyLoginType. Both report a result code to
 * handleOneKeyResult, which closes the dialog and the activity, optionally opening another login
 * page.
 */
package com.velviria.talvavan.login.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseLoginFragment;
import com.velviria.talvavan.login.core.OneKeyLoginType;

import java.util.Map;

import kotlin.Unit;

import oms.mmc.shanyan.ShanYanLogin;
import oms.mmc.util.ActivityUtil;
import oms.mmc.util.SafeClickListener;
import oms.mmc.uverify.UVerifyLogin;

import org.json.JSONObject;

import app.promo.OnlineParams;
import analytics2.AnalyticsEvents;

import user.UserManager;

//一键登录
public class QuickLoginFragment extends BaseLoginFragment {


    /**
     * Checked by getPhoneNumAndLogin except on the automatic first attempt, which passes isSkip
     * true.
     */
    private CheckBox privacyCheckBox;

    /**
     * Created on the first UVERIFY attempt and reused afterwards, so the phone-info query runs
     * only once per fragment instance.
     */
    private UVerifyLogin uVerifyLogin;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_login_quick_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Logged on every view creation, including recreation.
        AnalyticsEvents.onEvent(getActivity(), "plug_enter_one_login");

    }

    private void initView(View view) {
        // This page draws its own header and close button, so the shared title bar is hidden.
        mLoginTitleBar.setVisibility(View.GONE);
        ImageView icon = view.findViewById(R.id.talvavan_quick_icon_iv);
        PackageManager pm = getActivity().getPackageManager();
        if (pm == null) {
            icon.setVisibility(View.GONE);
            // Returning here also skips everything below, including the button listeners and the
            // automatic login attempt.
            return;
        } else {
            try {
                // Throws if the package lookup fails; the catch leaves the layout's default image
                // in place.
                Drawable drawable = pm.getApplicationIcon(getActivity().getPackageName());
                icon.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView titleTv = view.findViewById(R.id.talvavan_quick_title_tv);
        TextView desTv = view.findViewById(R.id.talvavan_quick_des_tv);
        // Empty default means no override; a value must be a JSON object with "title" and "des".
        String tips = OnlineParams.getInstance().getParamWithContext(getActivity(), "talvavan_login_quick_tip", "");
        if (!TextUtils.isEmpty(tips)) {
            try {
                JSONObject jsonObject = new JSONObject(tips);
                // optString yields an empty string for a missing key, so a missing key clears that
                // text view; bad JSON is caught and leaves both texts as laid out.
                titleTv.setText(jsonObject.optString("title"));
                desTv.setText(jsonObject.optString("des"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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

        // Starts the one-tap flow at once with isSkip true, so the privacy box is not required for
        // this first attempt.
        checkPermissGetPhoneNumAndLogin(true);

        view.findViewById(R.id.talvavan_quick_login_btn).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                checkPermissGetPhoneNumAndLogin();
            }
        });
        view.findViewById(R.id.talvavan_quick_other_btn).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Logs the tap before handing off to the other-login page and closing this one.
                AnalyticsEvents.onEventWithSource(getActivity(), "plug_login_btn", "\u70b9\u51fb\u5176\u4ed6\u65b9\u5f0f\u767b\u5f55");
                UserManager.getInstance().getLoginMsgClick().goOtherLogin(getActivity());
                getActivity().finish();

            }
        });
        view.findViewById(R.id.talvavan_quick_close_iv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Finishes first and logs afterwards; the event still uses the activity reference,
                // which remains set while finishing.
                getActivity().finish();
                AnalyticsEvents.onEventWithSource(getActivity(), "plug_login_btn", "\u5173\u95ed");
            }
        });
    }


    // 是否同意隐私
    private void checkPermissGetPhoneNumAndLogin() {
        // Manual taps pass false, so this path requires the privacy box to be ticked; the methods
        // below only forward the flag.
        checkPermissGetPhoneNumAndLogin(false);
    }

    private void checkPermissGetPhoneNumAndLogin(boolean isSkip) {
        getPhoneNumAndLogin(isSkip);
    }

    private void getPhoneNumAndLogin() {
        // Used by onRequestPermissionsResult; always enforces the privacy check.
        getPhoneNumAndLogin(false);
    }

    private void getPhoneNumAndLogin(boolean isSkip) {
        // Without a tick and without isSkip only the toast is shown and no SDK call is made.
        if (!privacyCheckBox.isChecked() && !isSkip) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A new cancelable dialog per attempt; it is passed into every callback so each path
            // can dismiss its own dialog.
            ProgressDialog loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            if (UserManager.getInstance().getOneKeyLoginType() == OneKeyLoginType.SHANYAN) {
                // The SDK's other-login button is routed to this page's behaviour: close the
                // dialog, finish, and open the other login page.
                ShanYanLogin.getInstance().setOtherLoginClickListener(new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        loadingDialog.dismiss();
                        getActivity().finish();
                        UserManager.getInstance().getLoginMsgClick().goOtherLogin(getActivity());
                    }
                });
                ShanYanLogin.getInstance().login(getActivity(), new ShanYanLogin.OnLoginCallback() {
                    @Override
                    public void onLoginCallback(String result, Context context, String token) {
                        // Every result from this SDK goes through handleOneKeyResult along with
                        // the dialog created above.
                        handleOneKeyResult(loadingDialog, result, context, token);
                    }
                });
            } else if (UserManager.getInstance().getOneKeyLoginType() == OneKeyLoginType.UVERIFY) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (uVerifyLogin == null) {
                    // The Kotlin callback must return Unit, hence Unit.INSTANCE. When unavailable,
                    // the user is sent to the other login page and this activity finishes.
                    uVerifyLogin = new UVerifyLogin(getContext());
                    uVerifyLogin.getPhoneInfo(available -> {
                        if (available) {

                            oneKeyLogin(context, loadingDialog);

                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(getActivity(), "\u4e00\u952e\u767b\u5f55\u529f\u80fd\u4e0d\u53ef\u7528", Toast.LENGTH_LONG).show();
                            UserManager.getInstance().getLoginMsgClick().goOtherLogin(getActivity());
                            getActivity().finish();
                        }
                        return Unit.INSTANCE;
                    });
                } else {
                    // Phone info was already queried on an earlier attempt, so login starts
                    // directly.
                    oneKeyLogin(context, loadingDialog);
                }

            }
        }
    }


    private void oneKeyLogin(Context context, ProgressDialog loadingDialog) {
        // Only the result lambda leads anywhere; the three OnLoginCallback methods are empty, so
        // their errors, auth data and edit events get no handling on this page.
        uVerifyLogin.oneKeyLogin(context, (result, ctx, token) -> handleOneKeyResult(loadingDialog, result, ctx, token), new UVerifyLogin.OnLoginCallback() {
            @Override
            public void errorCallback(String errorCode, String errorMsg) {

            }

            @Override
            public void oneKeyLoginCallback(String errorCode, String errorMsg, String authData) {

            }

            @Override
            public void editOperation(String operation, Map<String, String> params) {

            }
        });
    }


    private void handleOneKeyResult(ProgressDialog loadingDialog, String result, Context context, String token) {
        // Skips all handling once the host activity has finished, so no dismiss or finish runs on
        // a dead activity.
        if (ActivityUtil.isActivityFinished(getActivity())) {
            return;
        }
        // "700000" only closes the dialog and the activity; "700001" also opens the other login
        // page. Any other code changes nothing here, leaving the dialog up and the page open.
        switch (result) {
            case "700000":
                loadingDialog.dismiss();
                getActivity().finish();
                break;
            case "700001":
                loadingDialog.dismiss();
                getActivity().finish();
                UserManager.getInstance().getLoginMsgClick().goOtherLogin(getActivity());
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the flow with the privacy check enforced, whatever the request code or grant
        // results, and then logs the tap.
        getPhoneNumAndLogin();
        AnalyticsEvents.onEventWithSource(getActivity(), "plug_login_btn", "\u4e00\u952e\u767b\u5f55");
    }
}
