package validator;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseToast;

import java.util.regex.Pattern;

/**
 * The login forms' input rules. Each check shows its hint as a toast and answers false when the
 * input breaks the rule, so that callers only return.
 */
public final class InputValidator {
    /** A mainland number: 11 digits starting with 1. */
    private static final Pattern CHINA_PHONE = Pattern.compile("1\\d{10}");
    /** Any number, with the "00" + area code form of numbers abroad. */
    private static final Pattern PHONE = Pattern.compile("\\+?\\d{5,17}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private InputValidator() {
    }

    private static boolean fail(Context context, int hint) {
        BaseToast.getInstance().show(context, hint);
        return false;
    }

    /** A phone number (a mainland one when checkRegion) or an email address. */
    public static boolean checkAccount(Context context, boolean checkRegion, String account) {
        if (TextUtils.isEmpty(account)) return fail(context, R.string.talvavan_login_hint_account_empty);
        if (EMAIL.matcher(account).matches()) return true;
        Pattern phone = checkRegion ? CHINA_PHONE : PHONE;
        return phone.matcher(account).matches() || fail(context, R.string.talvavan_login_hint_account_invalid);
    }

    public static boolean checkUsername(Context context, String username) {
        return !TextUtils.isEmpty(username) || fail(context, R.string.talvavan_login_hint_account_empty);
    }

    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) return fail(context, R.string.talvavan_login_hint_account_empty);
        return PHONE.matcher(phone).matches() || fail(context, R.string.talvavan_login_hint_account_invalid);
    }

    /** A mainland number where [isChina], else any number. */
    public static boolean checkPhone(Context context, boolean isChina, String phone) {
        if (TextUtils.isEmpty(phone)) return fail(context, R.string.talvavan_login_hint_account_empty);
        return (isChina ? CHINA_PHONE : PHONE).matcher(phone).matches() || fail(context, R.string.talvavan_login_hint_account_invalid);
    }

    /** 6 to 20 characters for a phone or email account; an older user-name account only needs one. */
    public static boolean checkPassword(Context context, boolean isPhone, String pwd) {
        if (TextUtils.isEmpty(pwd)) return fail(context, R.string.talvavan_login_hint_password_empty);
        return !isPhone || (pwd.length() >= 6 && pwd.length() <= 20)
                || fail(context, R.string.talvavan_login_hint_password_length);
    }

    public static boolean checkVerifyCode(Context context, String code) {
        return !TextUtils.isEmpty(code) || fail(context, R.string.talvavan_login_hint_code_empty);
    }

    public static boolean checkPasswordMatch(Context context, String pwd, String verifyPwd) {
        return TextUtils.equals(pwd, verifyPwd) || fail(context, R.string.talvavan_login_hint_password_match);
    }
}
