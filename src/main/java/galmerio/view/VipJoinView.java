/*
 * Join-VIP prompt whose visibility is decided once while it is built. A logged-in VIP hides it;
 * others see it with an ask link and a join button that open the VIP page through LampManager's
 * callback. A disabled hint flag hides it in every case.
 */
package galmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import app.lamp.StatHelper;
import galmerio.LampManager;
import user.UserManager;

/**
 * 加入会员
 */

public class VipJoinView extends RelativeLayout {
    public VipJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.lingji_vip_join_view, this, true);


        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isVip()){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            // Listeners are attached only in this branch, so for a VIP the hidden view's links do
            // nothing.
            findViewById(R.id.tv_ask).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LampManager.getInstance().getCallback().openVipPage(context,"");
                }
            });
            findViewById(R.id.tv_join).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatHelper.reportStat(getContext(),
                            "明灯_灯_VIP：v1024_qfmd_qingdengge_diandeng_VIP");
                    LampManager.getInstance().getCallback().openVipPage(context,"1");
                }
            });
        }

        // Checked last, so it overrides the VISIBLE set above.
        if(!LampManager.getInstance().isShowHint()){
            setVisibility(GONE);
        }

    }

    /**
     * Replaces the ask link's text.
     */
    public void setText(String text) {
        ((TextView)findViewById(R.id.tv_ask)).setText(text);
    }

}
