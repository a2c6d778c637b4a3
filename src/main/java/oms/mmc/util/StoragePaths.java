package oms.mmc.util;

import android.os.Environment;

import java.io.File;

/** Folders the app keeps on shared storage. */
public final class StoragePaths {
    /** Crash logs, one folder per analytics app key, until they are reported. */
    public static final String ERROR_LOG_ROOT =
            new File(Environment.getExternalStorageDirectory(), "mmc/errorlog").getAbsolutePath();

    private StoragePaths() {
    }
}
