package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.ResourceHelper2;

public class LockPrefs {

    private static SharedPreferences getPrefs(Context context){
        return ResourceHelper2.getSharedPreferences(context, "lock");
    }

    public static boolean isLockEnabled(Context context){
        // Returns true when "k_l_s" was never written to the "lock" preferences.
        return getPrefs(context).getBoolean("k_l_s", true);
    }

    /** Whether the user has paid to be rid of ads: the VIP expiry that the VIP check caches still lies ahead. */
    public static boolean isAdFree(Context context) {
        return AlmanacPrefs.getLongPrefInt(context, "key_vip_last_time", 0) > System.currentTimeMillis();
    }
}
