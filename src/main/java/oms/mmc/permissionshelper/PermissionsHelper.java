package oms.mmc.permissionshelper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionListener;

/**
 * Asks for runtime permissions and tells its listener the outcome: at once when every permission
 * is already held, otherwise when the activity hands on the result of the request it made.
 */
public class PermissionsHelper {
    private Activity activity;
    private PermissionListener listener;
    private int requestCode = -1;

    public PermissionsHelper setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionsHelper setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /* The names the festival remind pages set them by. */
    public PermissionsHelper attach(Activity activity) {
        return setActivity(activity);
    }

    public PermissionsHelper setCallback(PermissionListener listener) {
        return setPermissionListener(listener);
    }

    public PermissionsHelper requestPermissions(Activity activity, int requestCode, String... permissions) {
        this.activity = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onGranted();
            return this;
        }
        this.requestCode = requestCode;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return this;
    }

    /** The same request, with the names the user knows the permissions by (the wallpaper download's "storage"); the system's own prompt names them. */
    public PermissionsHelper requestPermissions(Activity activity, int requestCode, String[] names, String... permissions) {
        return requestPermissions(activity, requestCode, permissions);
    }

    /** The same request made through a fragment, whose onRequestPermissionsResult then hands the answer on. */
    public PermissionsHelper requestPermissions(androidx.fragment.app.Fragment fragment, int requestCode, String... permissions) {
        this.activity = fragment.requireActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onGranted();
            return this;
        }
        this.requestCode = requestCode;
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return this;
    }

    /** onRequestPermissionsResult under the name the Ziwei chart pages call it by. */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The result of a request: only one this helper made is answered. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) return;
        this.requestCode = -1;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (listener == null) return;
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied.toArray(new String[0]));
        }
    }
}
