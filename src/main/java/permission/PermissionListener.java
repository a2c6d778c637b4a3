package permission;

/** The answer to a runtime permission request: all granted, or the permissions that were refused. */
public interface PermissionListener {
    void onGranted();

    void onDenied(String[] deniedPermissions);
}
