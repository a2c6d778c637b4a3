/*
 * Bottom banner inviting the user to join VIP, hidden when LampManager disables hints or the user
 * is a logged-in VIP. Its question icon and join button both open the VIP page through
 * LampManager's callback, with an empty string or "1" as the second argument, and each logs a
 * Umeng event labelled with the current title. setData fills the title, message and price and logs
 * a display event for users who aren't VIP.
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
import app.promo.UmengHelper;
import galmerio.LampManager;
import user.UserManager;

/**
 * 加入会员
 *
 */

public class VipBottomView extends RelativeLayout {
    private Context context;
    private final String statTag = "V10.0.0_vip_bottom";//统计标记

    /**
     * Extra stat key reported on join clicks; while it is null, only the Umeng event is sent.
     */
    private String joinBtnUmeng = null;//加入按钮加入的友盟

    public VipBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.lingji_qifutai_vip_view, this, true);
        final TextView title = (TextView)findViewById(R.id.tv_title);
        findViewById(R.id.iv_ask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LampManager.getInstance().getCallback().openVipPage(context,"");
                // The title is read at click time, so the label carries whatever setData last set.
                UmengHelper.onEventWithLabel(context,statTag,"点击问号："+title.getText().toString());
            }
        });
        findViewById(R.id.tv_join).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LampManager.getInstance().getCallback().openVipPage(context,"1");
                UmengHelper.onEventWithLabel(context,statTag,"点击加入会员："+title.getText().toString());
                if (joinBtnUmeng!=null){
                    StatHelper.reportStat(context,joinBtnUmeng);
                }
            }
        });

        updateVisibility();
    }

    public void setData(String title, String msg, String price) {
        TextView mDstcTv = (TextView) findViewById(R.id.tv_title);
        TextView mBtnInfoTv = (TextView) findViewById(R.id.tv_msg);
        TextView mPriceTv = (TextView) findViewById(R.id.tv_price);

        mDstcTv.setText(title);
        mBtnInfoTv.setText(msg);
        mPriceTv.setText(price);

        // The display event is logged when the user is logged out or not VIP, whether or not the
        // view is currently visible.
        if (!UserManager.getInstance().isLogin() || !UserManager.getInstance().getUserInfo().isVip()){
            UmengHelper.onEventWithLabel(context,statTag,"显示："+title);
        }
    }

    /**
     * Construction runs this once; calling it again re-reads the hint flag and the login and VIP
     * state.
     */
    public void updateVisibility(){
        if(!LampManager.getInstance().isShowHint()){
            setVisibility(GONE);
            return;
        }
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isVip()){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    public void setJoinBtnUmeng(String adUmeng) {
        this.joinBtnUmeng = adUmeng;
    }
}
