package oms.mmc.encryption;

import android.app.Activity;

/**
 * Stand-in for the maker's signing-certificate check (not served), which lets only a copy signed with the maker's
 * certificate be used. The maker's certificate is not in the project, so no copy passes: the check refuses, and the
 * screen that asked closes once the answer is in.
 */
public final class CertificateVerify {
    private CertificateVerify() {
    }

    public static void asyncVerify(final Activity activity) {
        new Thread(() -> {
            if (!verify(activity)) {
                activity.runOnUiThread(activity::finish);
            }
        }).start();
    }

    /** Whether this copy is signed with the maker's certificate; it never is here. */
    public static boolean verify(Activity activity) {
        return false;
    }
}
