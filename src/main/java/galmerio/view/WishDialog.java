package galmerio.view;

import android.app.Activity;

import galmerio.model.LampDetailData;

/** The lamp's wish dialog (LampEventDialog) under the name the lamp detail page opens it by. */
public class WishDialog extends LampEventDialog {
    public WishDialog(Activity context, LampDetailData data) {
        super(context, data);
    }
}
