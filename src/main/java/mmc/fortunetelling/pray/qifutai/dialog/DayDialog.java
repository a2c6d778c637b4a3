package mmc.fortunetelling.pray.qifutai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.QifuDatabase;

/**
 * A set meal offered to a god (the prayer table's answer to the set meals' page): the god, the days it was offered
 * for and the merit it earned; its button closes it.
 */
public class DayDialog extends Dialog {

    public DayDialog(Context context, int theme, UserGod userGod, int days, int prizeScore) {
        super(context, theme);
        setContentView(R.layout.qifu_day_dialog);
        God god = userGod == null ? null : QifuDatabase.queryGodById(userGod.getGodid());
        String name = god == null || god.getName() == null ? "" : god.getName();
        ((TextView) findViewById(R.id.qifu_day_dialog_text)).setText(context.getString(R.string.qifu_day_dialog_text, name, days, prizeScore));
        findViewById(R.id.qifu_day_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
