package mmc.qifumainview.view;

import android.app.Dialog;
import android.content.Context;

/** The prayer pages' plain dialog in their dialog style. */
public class QifuDialog extends Dialog {

    public QifuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
