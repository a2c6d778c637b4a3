package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.view.View;

/** The daily reward's dialog of the prayer module, with its button's listener under the name the old table sets. */
public class RewardDialog extends com.velviria.almanac.qifu.dialog.RewardDialog {

    public RewardDialog(Context context, boolean isLoggedIn) {
        super(context, isLoggedIn);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setGetRewardListener(listener);
    }
}
