/*
 * Daily reward dialog whose texts, images and button label all depend on the isLoggedIn flag given
 * to the constructor. The constructor sets the layout and fills the views at once, so
 * setGetRewardListener works before show. The close button reports a statistic, sends an extra
 * MobclickAgent event when logged in, and dismisses. The reward button does nothing until a
 * listener is set.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.util.StatReporter;
import com.umeng.analytics.MobclickAgent;

public class RewardDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Fixed at construction. Changing the login state needs a new dialog, because the views are
     * filled only once.
     */
    private boolean isLoggedIn;
    private Button getRewardButton;
    public RewardDialog(Context context,boolean isLoggedIn) {
        super(context);
        this.isLoggedIn = isLoggedIn;
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.qifu_dailyreward_dialog);
        findViewById(R.ViewIds.qifu_close_reward).setOnClickListener(this);
        getRewardButton = (Button) findViewById(R.ViewIds.qifu_get_rewardbtn);
        // The button label comes from the same flag, with one string for logged in and one for
        // logged out.
        getRewardButton.setText(getContext().getString(isLoggedIn?R.string.qifu_get_reward_login:R.string.qifu_get_reward_nologin));
        bindRewardViews();
    }
    
    /**
     * Each view gets the logged-in or logged-out resource from a pair chosen by the flag. Go by
     * the ids, not the local names: jinTree views use the flower ids, jvzi views the xiang ids and
     * xiang views the fruit ids, and xiangTextView is given the qifu_jvzi strings.
     */
    private void bindRewardViews(){
        TextView tipTextView = (TextView) findViewById(R.ViewIds.qifu_tip_reward);
        TextView containTextView = (TextView) findViewById(R.ViewIds.qifu_libaotitle_reward);
        TextView jinTreeTextView = (TextView) findViewById(R.ViewIds.qifu_flowername_reward);
        TextView jvziTextView = (TextView) findViewById(R.ViewIds.qifu_xiangname_reward);
        TextView xiangTextView = (TextView) findViewById(R.ViewIds.qifu_fruitname_reward);
        TextView loginTipTextView = (TextView) findViewById(R.ViewIds.qifu_logintip_reward);
        ImageView libaoImageView = (ImageView) findViewById(R.ViewIds.qifu_libao_reward);
        ImageView jinTreeImageView = (ImageView) findViewById(R.ViewIds.qifu_flower_reward);
        ImageView jvziImageView = (ImageView) findViewById(R.ViewIds.qifu_xiang_reward);
        ImageView xiangImageView = (ImageView) findViewById(R.ViewIds.qifu_fruit_reward);
        tipTextView.setText(getStringRes(isLoggedIn ? R.string.qifu_text1_reward_login : R.string.qifu_text1_reward_nologin));
        containTextView.setText(getStringRes(isLoggedIn ? R.string.qifu_text2_reward_login : R.string.qifu_text2_reward_nologin));
        loginTipTextView.setText(getStringRes(isLoggedIn?R.string.qifu_text3_reward_login:R.string.qifu_text3_reward_nologin));

        jinTreeTextView.setText(getStringRes(isLoggedIn ? R.string.qifu_jintree_reward_login : R.string.qifu_jintree_reward_nologin));
        jvziTextView.setText(getStringRes(isLoggedIn?R.string.qifu_xiang_reward_login:R.string.qifu_xiang_reward_nologin));
        xiangTextView.setText(getStringRes(isLoggedIn ? R.string.qifu_jvzi_reward_login : R.string.qifu_jvzi_reward_nologin));
        libaoImageView.setImageResource(isLoggedIn?R.drawable.qifu_caiyun_dailreward:R.drawable.qifu_libao_dailyreward);
        jinTreeImageView.setImageResource(isLoggedIn?R.drawable.gp_1127_flower_tc:R.drawable.gp_1123_flower_tc);
        jvziImageView.setImageResource(isLoggedIn?R.drawable.gp_1129_xiang_tc:R.drawable.gp_1125_xiang_tc);
        xiangImageView.setImageResource(isLoggedIn?R.drawable.gp_1128_fruit_tc:R.drawable.gp_1124_fruit_tc);
    }

    public void setGetRewardListener(View.OnClickListener onClickListener) {
        // The button is assigned in the constructor, so this check matters only when the layout
        // has no qifu_get_rewardbtn.
        if (getRewardButton != null) {
            getRewardButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, so other clicks never reach it.
        if (v.getId() == R.ViewIds.qifu_close_reward) {
            StatReporter.onEvent("祈福台领取贡品弹窗关闭：v1024_qifutai_gongpin_close");
            // The extra MobclickAgent event, labelled with the close text, is sent only for
            // logged-in users; the StatReporter event above is sent in both cases.
            if(isLoggedIn) {
                MobclickAgent.onEvent(getContext(), "V550_qifu_denglulibaotanchuang_click", "关闭");
            }
            dismiss();
        }
    }
}
