/*
 * Hand-written binding for the record's summary card. inflate or bind wraps a root view, and the
 * private constructor looks up each view by id into public final fields. setBean stores the record
 * and calls FateDataBinding's changed(). bindVariables reads the record's user, ruling-star label,
 * the chart's middle part and the daily list, writing null or an empty string wherever a part is
 * missing. This class does not write the gender, birthday and enter views or the LinearLayout
 * rows.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvavan.elrevan.lib.system.bean.YunShiUserBean;
import com.velviria.almanac.fate.databinding.FateDataBinding;

import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean;

/**
 * Data binding of yunshi_top_message_item: the record's name, its ruling stars, the life palace's lucky and
 * unlucky stars and its score, and today's scores of love, career, wealth and health.
 */
public class YunshiTopMessageItemBinding extends FateDataBinding {
    public final ImageView ivGender;
    public final TextView tvName;
    public final TextView tvBirthday;
    public final ImageView ivEnter;
    public final LinearLayout llZhuXing;
    public final TextView tvZhuXing;
    public final LinearLayout llJiXing;
    public final TextView tvJiXing;
    public final LinearLayout llXiongXing;
    public final TextView tvXiongXing;
    public final LinearLayout llJiXiong;
    public final TextView tvJiXiong;
    public final LinearLayout llGanQing;
    public final TextView tvGanQing;
    public final LinearLayout llShiYe;
    public final TextView tvShiYe;
    public final LinearLayout llCaiYun;
    public final TextView tvCaiYun;
    public final LinearLayout llHealth;
    public final TextView tvHealth;

    /**
     * The record last passed to setBean. While it is null, bindVariables leaves every view
     * unchanged.
     */
    private YunShiUserBean bean;

    private YunshiTopMessageItemBinding(@NonNull View root) {
        super(root);
        ivGender = root.findViewById(R.id.ivGender);
        tvName = root.findViewById(R.id.tvName);
        tvBirthday = root.findViewById(R.id.tvBirthday);
        ivEnter = root.findViewById(R.id.ivEnter);
        llZhuXing = root.findViewById(R.id.llZhuXing);
        tvZhuXing = root.findViewById(R.id.tvZhuXing);
        llJiXing = root.findViewById(R.id.llJiXing);
        tvJiXing = root.findViewById(R.id.tvJiXing);
        llXiongXing = root.findViewById(R.id.llXiongXing);
        tvXiongXing = root.findViewById(R.id.tvXiongXing);
        llJiXiong = root.findViewById(R.id.llJiXiong);
        tvJiXiong = root.findViewById(R.id.tvJiXiong);
        llGanQing = root.findViewById(R.id.llGanQing);
        tvGanQing = root.findViewById(R.id.tvGanQing);
        llShiYe = root.findViewById(R.id.llShiYe);
        tvShiYe = root.findViewById(R.id.tvShiYe);
        llCaiYun = root.findViewById(R.id.llCaiYun);
        tvCaiYun = root.findViewById(R.id.tvCaiYun);
        llHealth = root.findViewById(R.id.llHealth);
        tvHealth = root.findViewById(R.id.tvHealth);
    }

    @NonNull
    public static YunshiTopMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the card itself is returned. It is added to the
        // parent by hand, and only when a parent exists.
        View root = inflater.inflate(R.layout.yunshi_top_message_item, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new YunshiTopMessageItemBinding(root);
    }

    public YunShiUserBean getBean() {
        return bean;
    }

    public void setBean(YunShiUserBean bean) {
        this.bean = bean;
        changed();
    }

    @Override
    protected void bindVariables() {
        // A null record keeps whatever the views already showed instead of clearing them.
        if (bean == null) return;
        tvName.setText(bean.getUserModel() == null ? null : bean.getUserModel().getName());
        tvZhuXing.setText(bean.getZhuXingLable() == null ? null : bean.getZhuXingLable().getZhuxing());
        // Each nested part is null-checked. A missing part yields null text, which TextView shows
        // as empty.
        ElreVanMingPanDetailBean.PartMidle life = bean.getMingPanData() == null ? null : bean.getMingPanData().getPart_midle();
        tvJiXing.setText(life == null ? null : life.getJi_xing());
        tvXiongXing.setText(life == null ? null : life.getXiong_xing());
        tvJiXiong.setText(life == null ? null : life.getGong_wei_ji_xiong());
        List<ElreVanDailyYunChengBean.SeftInfoBean> today = bean.getDailyYunCheng() == null ? null : bean.getDailyYunCheng().getSeft_info();
        // Index 0 of the daily list is skipped; indexes 1 to 4 fill the four score views. For
        // example, a list of three entries fills tvGanQing and tvShiYe and leaves tvCaiYun and
        // tvHealth empty.
        tvGanQing.setText(score(today, 1));
        tvShiYe.setText(score(today, 2));
        tvCaiYun.setText(score(today, 3));
        tvHealth.setText(score(today, 4));
    }

    /** Today's score of the field at [index] (overall, love, career, wealth, health). */
    private static String score(List<ElreVanDailyYunChengBean.SeftInfoBean> today, int index) {
        // The size check keeps get(index) in range. A null list, or a list with no more than index
        // entries, gives an empty string; for index 3 the list needs at least four entries.
        return today == null || today.size() <= index ? "" : String.valueOf(today.get(index).getLuckyValue());
    }

    /** The binding of a view inflated from the layout elsewhere (the module's data-binding mapper asks for it). */
    @NonNull
    public static YunshiTopMessageItemBinding bind(@NonNull View root) {
        // Wraps the given root without inflating anything. It does not check which layout the root
        // came from.
        return new YunshiTopMessageItemBinding(root);
    }
}
