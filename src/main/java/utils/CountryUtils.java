package utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** The device's country: its SIM's, else its network's, else its locale's (ISO code, upper case). */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static String getCountryCode(Context context) {
        TelephonyManager manager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager == null ? null : manager.getSimCountryIso();
        if (TextUtils.isEmpty(code) && manager != null) code = manager.getNetworkCountryIso();
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
