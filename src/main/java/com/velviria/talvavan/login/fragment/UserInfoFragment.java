/*
 * Builds the profile page in code from the profile UserManager holds: the account as plain text,
 * then the nickname, the sex buttons and the birthday, which can be changed only when the
 * "editable" argument is true. The birthday is edited through a date picker into two one-element
 * arrays that the save button reads. Saving writes the edits into the held profile object and
 * sends it with LoginHelper.updateUserInfo. The page then closes only when the server hands back a
 * profile.
 */
package com.velviria.talvavan.login.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.Calendar;
import java.util.TimeZone;

import app.login.LoginHelper;
import app.login.UserUtils;
import user.UserManager;

/**
 * The signed-in user's profile (UserLoginListener.openUserInfo): the account, the nickname, the sex and the birthday;
 * when editable, saved to the account server (LoginHelper.updateUserInfo), which hands back the stored profile.
 */
public class UserInfoFragment extends Fragment {
    public static final String EXTRA_EDITABLE = "editable";

    private final LoginHelper loginHelper = new LoginHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TalvavanUserInFo info = UserManager.getInstance().getUserInfo();
        // Without arguments the page is read-only.
        boolean editable = getArguments() != null && getArguments().getBoolean(EXTRA_EDITABLE);
        // signed out, or the profile of a new sign-in not fetched yet: nothing to show
        if (info == null) {
            requireActivity().finish();
            // The activity is already finishing, so a blank view is enough to satisfy
            // onCreateView.
            return new View(inflater.getContext());
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: with a density of 2.0 the padding is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView account = new TextView(inflater.getContext());
        // A null or empty phone falls back to the user name.
        account.setText(info.getPhone() != null && !info.getPhone().isEmpty() ? info.getPhone() : info.getUserName());
        root.addView(account);

        EditText nick = new EditText(inflater.getContext());
        nick.setId(R.id.talvavan_user_nick);
        nick.setHint(R.string.talvavan_login_user_nick);
        nick.setText(info.getNickName());
        nick.setEnabled(editable);
        root.addView(nick);

        RadioGroup gender = new RadioGroup(inflater.getContext());
        gender.setId(R.id.talvavan_user_gender);
        gender.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton male = new RadioButton(inflater.getContext());
        male.setId(R.id.talvavan_user_male);
        male.setText(R.string.talvavan_login_user_male);
        RadioButton female = new RadioButton(inflater.getContext());
        female.setId(R.id.talvavan_user_female);
        female.setText(R.string.talvavan_login_user_female);
        gender.addView(male);
        gender.addView(female);
        // 1 male, 0 female, 2 not told (neither checked)
        if (info.getGender() != 2) gender.check(info.getGender() == 1 ? male.getId() : female.getId());
        male.setEnabled(editable);
        female.setEnabled(editable);
        root.addView(gender);

        // the birthday is kept in seconds, with the hours of its time zone
        final long[] birthday = {info.getBirthday()};
        // One-element arrays let the picker and save lambdas change values they capture.
        final int[] timezone = {info.getTimezone()};
        TextView birth = new TextView(inflater.getContext());
        birth.setId(R.id.talvavan_user_birthday);
        // The label string is passed only here. After a pick, formatBirthday gets an empty one.
        birth.setText(UserUtils.formatBirthday(birthday[0], timezone[0], getString(R.string.talvavan_login_user_birthday)));
        if (editable) birth.setOnClickListener(v -> {
            Calendar day = Calendar.getInstance();
            // A birthday of 0 or less opens the picker on today.
            if (birthday[0] > 0) day.setTimeInMillis(birthday[0] * 1000);
            new DatePickerDialog(v.getContext(), (picker, year, month, dayOfMonth) -> {
                // This sets midnight local time but leaves the milliseconds from getInstance. The
                // division by 1000 below drops them.
                day.set(year, month, dayOfMonth, 0, 0, 0);
                birthday[0] = day.getTimeInMillis() / 1000;
                // The offset in whole hours: a zone 28 800 000 ms ahead gives 8.
                timezone[0] = TimeZone.getDefault().getOffset(day.getTimeInMillis()) / 3_600_000;
                birth.setText(UserUtils.formatBirthday(birthday[0], timezone[0], ""));
            }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
        });
        root.addView(birth);

        if (editable) {
            Button save = new Button(inflater.getContext());
            save.setId(R.id.talvavan_user_save);
            save.setText(R.string.talvavan_login_user_save);
            save.setOnClickListener(v -> {
                info.setNickName(nick.getText().toString().trim());
                int checked = gender.getCheckedRadioButtonId();
                // With no button checked, the gender is saved as 2.
                info.setGender(checked == male.getId() ? 1 : checked == female.getId() ? 0 : 2);
                info.setBirthday(birthday[0]);
                info.setTimezone(timezone[0]);
                loginHelper.updateUserInfo(v.getContext(), info, new LoginHelper.UserInfoCallback() {
                    @Override
                    public void onModifyFail() {
                    }

                    @Override
                    public void onReceivedUserInFo(TalvavanUserInFo userInFo) {
                        // The activity is finished only when a profile came back and the fragment
                        // is still attached.
                        if (userInFo != null && getActivity() != null) getActivity().finish();
                    }
                });
            });
            root.addView(save);
        }
        return root;
    }
}
