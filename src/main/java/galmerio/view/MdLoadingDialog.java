package galmerio.view;

import android.content.Context;

/** The lamp pages' wait dialog (LoadingDialog). */
public class MdLoadingDialog extends LoadingDialog {
    public MdLoadingDialog(Context context) {
        super(context);
    }
}
