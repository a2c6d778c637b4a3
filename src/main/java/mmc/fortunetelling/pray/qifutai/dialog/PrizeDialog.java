package mmc.fortunetelling.pray.qifutai.dialog;

import android.app.Activity;

import com.velviria.almanac.qifu.dialog.ConsecrateSuccessDialog;

/** A prize of a consecration (its title and picture): the prayer module's consecration dialog, with no tip. */
public class PrizeDialog extends ConsecrateSuccessDialog {

    public PrizeDialog(Activity activity, String title, String imageUrl) {
        super(activity, title, imageUrl, null);
    }
}
