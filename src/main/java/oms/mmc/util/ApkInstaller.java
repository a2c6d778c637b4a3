package oms.mmc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a downloaded APK to the system's package installer, through the app's file provider. */
public final class ApkInstaller {
    private ApkInstaller() {
    }

    public static void install(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, "oms.mmc.almanac.gm.provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
