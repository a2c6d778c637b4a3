package app.device;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Asks the launcher to pin a home-screen shortcut that opens the app, for launchers where a
 * widget can't be pinned from the app. Does nothing where the launcher can't pin shortcuts.
 */
public class ShortcutCreator {
    private final Context context;

    public ShortcutCreator(Context context) {
        this.context = context;
    }

    public void create() {
        if (context == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, "app_shortcut")
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(launch.setAction(Intent.ACTION_MAIN))
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
