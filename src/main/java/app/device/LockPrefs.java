package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import account.VipManager;
import com.velviria.almanac.util.res.ResourceHelper2;

public class LockPrefs {

    private static SharedPreferences getPrefs(Context context){
        return ResourceHelper2.getSharedPreferences(context, "lock");
    }

    public static boolean isLockEnabled(Context context){
        // Returns true when "k_l_s" was never written to the "lock" preferences.
        return getPrefs(context).getBoolean("k_l_s", true);
    }

    /** Whether the user has paid to be rid of ads (VIP or the ad-free service), as VipManager tells. */
    public static boolean isAdFree(Context context) {
        return VipManager.INSTANCE.isAdFree();
    }
}
