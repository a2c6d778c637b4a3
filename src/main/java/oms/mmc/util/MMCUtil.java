package oms.mmc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/** The maker's helpers the older almanac calls: the reader's region and sharing a picture with a text. */
public final class MMCUtil {
    private MMCUtil() {
    }

    /** 0 mainland China, 1 Hong Kong (or Macao), 2 Taiwan, from the app's locale; -1 for any other. */
    public static int getCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (!"zh".equals(locale.getLanguage())) {
            return -1;
        }
        String country = locale.getCountry();
        if ("TW".equals(country)) {
            return 2;
        }
        if ("HK".equals(country) || "MO".equals(country)) {
            return 1;
        }
        return "Hant".equals(locale.getScript()) ? 2 : 0;
    }

    /** Offers the picture with its subject and text to the apps that take an image, under the chooser's title. */
    public static void goSharePhoto(Context context, File photo, String subject, String text, String title) {
        // Without a photo only the text is shared.
        Uri uri = photo == null ? null : FileProvider.getUriForFile(context, "oms.mmc.almanac.gm.provider", photo);
        Intent intent = new Intent(Intent.ACTION_SEND).setType(uri == null ? "text/plain" : "image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
