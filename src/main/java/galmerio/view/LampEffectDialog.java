/*
 * Dialog showing a lamp's name, description, effect and usage. setInfo stores the four strings and
 * show fills the views just before displaying, so each show displays the strings from the latest
 * setInfo call.
 */
package galmerio.view;

import android.content.Context;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

public class LampEffectDialog extends DeclarationDialog {

    private String lampName = "";
    private String lampDesc = "";
    private String lampEffect = "";
    private String lampUsage = "";

    public LampEffectDialog(Context context) {
        super(context);
        setContentView(R.layout.qfmd_layout_gongxiao);
    }

    public void setInfo(String lampName, String lampDesc, String lampEffect, String lampUsage) {
        this.lampName = lampName;
        this.lampDesc = lampDesc;
        this.lampEffect = lampEffect;
        this.lampUsage = lampUsage;
    }

    /**
     * Each row except the name is a label from string resources followed by the stored text. With
     * no setInfo call only the labels show, and a null argument appends the text null through
     * string concatenation.
     */
    public void fillViews() {
        TextView qfmdDialogLampNameTv = (TextView) findViewById(R.id.tv_qifu_lamp_name);
        TextView qfmdDialogLampDescTv = (TextView) findViewById(R.id.tv_qifu_lamp_desc);
        TextView qfmdDialogLampGongxiaoTv = (TextView) findViewById(R.id.tv_qifu_lamp_effect);
        TextView qfmdDialogLampUsageTv = (TextView) findViewById(R.id.tv_qifu_lamp_detail);

        qfmdDialogLampNameTv.setText(lampName);
        qfmdDialogLampDescTv.setText(getContext().getString(R.string.qfmd_key_miaoshu) + lampDesc);
        qfmdDialogLampGongxiaoTv.setText(getContext().getString(R.string.qfmd_key_gongxiao) + lampEffect);
        qfmdDialogLampUsageTv.setText(getContext().getString(R.string.qfmd_key_shiyong) + lampUsage);
    }

    @Override
    public void show() {
        fillViews();
        super.show();
    }
}
