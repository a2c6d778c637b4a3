package app.login;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Helpers over the account's profile. */
public final class UserUtils {
    private UserUtils() {
    }

    /**
     * The birthday (seconds since 1970) as yyyy-MM-dd HH:mm in the user's timezone (hours from
     * UTC), or the fallback when none is set.
     */
    public static String formatBirthday(long birthday, int timezone, String fallback) {
        if (birthday <= 0) return fallback;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", timezone)));
        return format.format(new Date(birthday * 1000));
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Shows or hides the password's characters; the eye's state follows. */
    public static void setPasswordVisible(android.widget.EditText password, android.widget.ImageView eye, boolean visible) {
        password.setTransformationMethod(visible ? android.text.method.HideReturnsTransformationMethod.getInstance()
                : android.text.method.PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
        eye.setSelected(visible);
    }

    /** The profile still lacks what the app asks for after a login: a birthday or a known gender (2 is unknown). */
    public static boolean needsProfile(TalvavanUserInFo user) {
        return user.getBirthday() <= 0 || user.getGender() == 2;
    }
}
